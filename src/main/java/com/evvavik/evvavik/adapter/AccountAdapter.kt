/*
 * Supplies rows for a list widget from an in-memory list of SelfInfoModel entries. Each row shows
 * the username and, when a URL is present, a profile picture loaded with Picasso. getView looks
 * views up by id only when it inflates a new row, and reuses a recycled row through the ViewHolder
 * kept in its tag.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.AppCompatTextView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.models.SelfInfoModel
import com.evvavik.evvavik.ui.CircleImageView

import java.util.ArrayList

class AccountAdapter(var mContext:Context,private var userData:ArrayList<SelfInfoModel>) :
    BaseAdapter() {

    var inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(mContext)
    }


    override fun getCount(): Int {
        return userData.size
    }

    override fun getItem(position: Int): SelfInfoModel {
        return userData[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so an id follows the slot rather than the entry if userData is
        // reordered.
        return position.toLong()
    }

      class ViewHolder {
        var tvUsername:AppCompatTextView? = null
        var ivProfilePic: CircleImageView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.item_accounts, null)
            holder = ViewHolder()

            holder.ivProfilePic = view.findViewById(com.magictouch.evvavik.R.id.ivProfilePic)
            holder.tvUsername = view.findViewById(R.id.tvUsername)
            // The else branch casts convertView.tag back to ViewHolder, so every row handed back
            // for reuse must have been created here.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.tvUsername?.setText(userData.get(position).username)
        if (userData.get(position).profile_pic_url != null) {
            Picasso.get().load(userData.get(position).profile_pic_url).into(holder.ivProfilePic)
        }

        return view
    }
}
