/*
 * Lists the viewers of a story from a Realm collection and numbers each row from 1. The isPremium
 * flag controls how much of each viewer is shown. When it is false, the name views are drawn
 * through a blur mask and the profile picture through a blur transformation. When it is true, both
 * are shown plainly. The flag is read at bind time. Tapping a row passes the viewer and its image
 * view to the listener.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemViewersBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import jp.wasabeef.picasso.transformations.BlurTransformation

class MyStoriesViewerAdapter(
    internal var mContext: Context,
    data: OrderedRealmCollection<TrackedInstagramStoryView>?,
    autoUpdate: Boolean,
    internal var listener: (user: TrackedInstagramStoryView, ivProfile: ImageView) -> Unit,
    var isPremium:Boolean
) :
    RealmRecyclerViewAdapter<TrackedInstagramStoryView, MyStoriesViewerAdapter.MyViewHolder>(
        data,
        autoUpdate
    ) {
    /**
     * The item id is the position, so an id belongs to a slot in the list rather than to a
     * particular viewer.
     */
    override fun getItemId(position: Int) = position.toLong()

    fun filterWithStoryId(storyId:String?) {
    }

    /**
     * This only stores the flag and does not notify the adapter, so rows on screen keep their old
     * look until they are bound again.
     */
    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    private fun setItemOneWayView(holder: ItemViewersBinding, position: Int) {

        data?.get(position)?.let { viewer ->
            if(isPremium){
                // Both branches switch the views to a software layer because BlurMaskFilter is not
                // drawn with hardware acceleration. The premium branch clears the filter because a
                // recycled view may still carry one from a non-premium bind.
                holder.username.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.username.paint!!.maskFilter = null
                holder.fullname.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.fullname.paint!!.maskFilter = null
            }else{
                holder.username.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.fullname.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                // The blur radius is half the text size, so 40px text gets a 20px radius.
                val maskFilterToUserName = BlurMaskFilter(holder.username.textSize /2, BlurMaskFilter.Blur.NORMAL)
                holder.username.paint!!.maskFilter = maskFilterToUserName
                val maskFilterToFullName = BlurMaskFilter(holder.fullname.textSize / 2, BlurMaskFilter.Blur.NORMAL)
                holder.fullname.paint!!.maskFilter = maskFilterToFullName
            }
            val profilePicUrl = viewer.fromUser?.highResolutionProfilePicUrl
            // Cancelling and resetting first means a request still pending from the row's earlier
            // item cannot land here, and a viewer with no URL shows the default picture instead of
            // a stale one.
            Picasso.get().cancelRequest(holder.profilePicList)
            holder.profilePicList.setImageResource(R.drawable.profile_pic_default)
            if (!profilePicUrl.isNullOrEmpty()) {
                if(isPremium){
                    Picasso.get().load(profilePicUrl).into(holder.profilePicList)
                }else{
                    Picasso.get().load(profilePicUrl).transform(BlurTransformation(mContext, 50, 1)).into(holder.profilePicList)
                }
            }
            val username = viewer.fromUsername
            val fullName = viewer.fromUserfullname
            // With an empty full name, the username moves into the full-name view and the username
            // view is hidden, so only one line shows.
            if (fullName.equals("", ignoreCase = true)) {
                holder.username.text = ""
                holder.username.visibility = View.GONE
                holder.fullname.text = "   $username   "
            } else {
                holder.username.text = "   $username   "
                holder.username.visibility = View.VISIBLE
                holder.fullname.text = "   $fullName   "
            }
            holder.viewersRoot.setOnClickListener {
                listener(viewer, holder.profilePicList)
            }

        }

        // The number is 1-based and is set even when no item exists at this position, so position
        // 0 shows "1.".
        holder.countNumber.text = "${position + 1}."
    }

    class MyViewHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemViewersBinding = binding as ItemViewersBinding
        fun bind() {
            itemViewersBinding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemViewersBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ItemViewersBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_viewers,
            parent,
            false
        )
        return MyViewHolder(binding)
    }
}
