/*
 * Shows tracked Instagram users from a Realm collection in a RecyclerView and lets the caller
 * filter them by a search text. filterResults builds a new Realm query and swaps the adapter's
 * data for its asynchronous result. onBindViewHolder then fills each row from whatever collection
 * is current. A tap on a row hands the bound user and its picture view to the listener given at
 * construction.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemOnewaySearchBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser

import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

class SearchFragmentAdapter(data: OrderedRealmCollection<TrackedInstagramUser>?, autoUpdate: Boolean, private val mContext: Context,
                            private val listener: (TrackedInstagramUser, ImageView) -> Unit)
    : RealmRecyclerViewAdapter<TrackedInstagramUser, SearchFragmentAdapter.MyViewHolder>(data, autoUpdate) {
    fun filterResults(text: String?, realm: Realm) {
        // A null text becomes empty. The text is then lowercased and trimmed of spaces and control
        // characters, so "  Ann " becomes "ann".
        var text:String = (text ?: "").toLowerCase()
        text = text.trim { it <= ' ' }

        var query = realm.where(TrackedInstagramUser::class.java)


            // With an empty text no condition is added, and the query matches every tracked user.
            if (null != text && "" != text) {
                // A user matches when either the full name or the username contains the text,
                // ignoring case; for "ann", both "Joanna" and "ann_1" would match.
                query.contains("fullname", text, Case.INSENSITIVE).or().contains("username",text, Case.INSENSITIVE)
            }



        // findAllAsync returns at once and its results fill in later; when auto-update is on, the
        // adapter refreshes the rows as they arrive.
        updateData(query.findAllAsync())
    }
    /**
     * The cast holds because onCreateViewHolder always inflates item_oneway_search through data
     * binding.
     */
    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemOneWaySearchBinding:ItemOnewaySearchBinding
        fun bind(){
            itemOneWaySearchBinding.executePendingBindings()
        }
        init {
            this.itemOneWaySearchBinding = binding as ItemOnewaySearchBinding
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemOneWaySearchBinding,position)


    }

    private fun setItemOneWayView(binding: ItemOnewaySearchBinding, position: Int) {
        // The item is taken at bind time, so a tap opens the user the row shows even when the
        // collection has changed since.
        val shown = data!![position]
        binding.parentLayout.setOnClickListener{listener(shown,binding.profilePicList)}

            val model=data?.get(position)
            model?.let {
                val profilePic = it.profilePicUrl
                val username = it.username
                val fullname = it.fullname

                // The small picture is used when it is non-empty. The high-resolution one is tried
                // only when the small URL is empty. If the small URL is null, nothing is loaded
                // and the row keeps the default picture set first.
                Picasso.get().cancelRequest(binding.profilePicList)
                // The default picture is set before any load, so a row whose user has no usable
                // URL does not keep the previous user's picture.
                binding.profilePicList.setImageResource(R.drawable.profile_pic_default)
                if (profilePic != null) {
                    if (!profilePic.equals("", ignoreCase = true)) {
                        Picasso.get().load(it.profilePicUrl)
                                .into(binding.profilePicList)
                    } else {
                        if (it.highResolutionProfilePicUrl != null && !it.highResolutionProfilePicUrl.equals("", ignoreCase = true)) {
                            Picasso.get().load(it.highResolutionProfilePicUrl)
                                    .into(binding.profilePicList)
                        }
                    }

                }
                // Each branch sets the colour, both texts and the visibility together, so a
                // recycled row keeps nothing from the user it showed before. A user with no full
                // name gets a white username and a hidden second line; otherwise the username
                // turns grey and the full name is shown.
                if (fullname.equals("", ignoreCase = true)) {
                    binding.username.setTextColor(ContextCompat.getColor(mContext, R.color.White))
                    binding.username.text = username
                    binding.fullname.text = ""
                    binding.fullname.visibility = View.GONE
                } else {
                    binding.username.setTextColor(ContextCompat.getColor(mContext, R.color.app_gray))
                    binding.username.text = username
                    binding.fullname.text = fullname
                    binding.fullname.visibility = View.VISIBLE
                }

            }

            // The follow-state buttons are hidden on every row, whatever the user.
            binding.btnFollowsYou.visibility = View.GONE
            binding.btnYouFollow.visibility = View.GONE


    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_oneway_search, parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Ids are positions, so they change whenever a new filter result reorders the rows.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }




}
