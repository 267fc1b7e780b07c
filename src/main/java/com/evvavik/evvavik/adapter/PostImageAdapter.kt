/*
 * Backs a list of tracked Instagram activities, with one row per entry showing the sender's
 * high-resolution profile picture, the username and the text. getView reuses recycled rows through
 * a ViewHolder kept in the view's tag, so the child views are looked up only when a row is first
 * inflated. The text turns red for entries that have a deletion time and white for all others.
 */
package com.evvavik.evvavik.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.ui.CircleImageView

import java.util.ArrayList

class PostImageAdapter (var mContext: Context, var dataList: ArrayList<TrackedInstagramActivity>): BaseAdapter() {
    var inflater: LayoutInflater = LayoutInflater.from(mContext)


    @SuppressLint("ViewHolder")
    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        // Filled either from a freshly inflated row or from the tag of a recycled one, so both
        // branches leave it set before use.
        val holder: ViewHolder

        var currentView = view
        if (currentView == null) {
            currentView = View.inflate(mContext, R.layout.item_post_comments, null)!!
            holder = ViewHolder()
            holder.ivProfilePic = currentView.findViewById(com.magictouch.evvavik.R.id.ivProfilePic)
            holder.tvUsername = currentView.findViewById(R.id.tvUsername)
            holder.tvComment = currentView.findViewById(R.id.tvComment)
            currentView.tag = holder
        } else {

            holder = currentView.tag as ViewHolder
        }
        currentView.tag = holder

        Picasso.get().load(dataList[i].fromUser.highResolutionProfilePicUrl).into(holder.ivProfilePic

        )
        holder.tvUsername!!.text = dataList[i].fromUser.username
        holder.tvComment!!.text = dataList[i].text



        // Both branches set the colour, so a recycled row that last showed a deleted entry does
        // not stay red for the next one.
        if (dataList[i].deletedAt!=null){
            holder.tvComment!!.setTextColor(Color.parseColor("#FF0000"))
        }
        else{
            holder.tvComment!!.setTextColor(Color.parseColor("#FFFFFF"))
        }
        return currentView

    }

    override fun getItem(i: Int): TrackedInstagramActivity {
        return dataList[i]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * The id is just the position, so it does not stay with an entry if the list is reordered.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }
    class ViewHolder {

        var ivProfilePic: CircleImageView? = null
        var tvComment: TextView? = null
        var tvUsername: AppCompatTextView? = null

    }

}
