/*
 * Lists up to 20 tracked users in a RecyclerView, each row showing a 1-based rank, names and a
 * profile picture, with taps passing the user and picture view to the listener. When isPremium is
 * false and an entry has no rewardedTime, the names are blurred with BlurMaskFilter and the
 * picture with BlurTransformation. Otherwise, the filters are cleared. setIsPremium only changes
 * the field, so rows change when they are next bound.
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
import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser
import jp.wasabeef.picasso.transformations.BlurTransformation

class ViewerAdapter(val data: List<StalkersInstagramUser>?,
                    internal var mContext: Context,
                    internal var listener: ((StalkersInstagramUser, ImageView) -> Unit),
                    var isPremium: Boolean): RecyclerView.Adapter<ViewerAdapter.MyViewHolder>(){

    // At most 20 viewers are shown
    override fun getItemCount(): Int {
        data?.let {
            // For example, 35 users show as 20 rows and 7 users as 7, while a null list falls to
            // run and gives 0.
            return if(it.size > 20) 20 else it.size
        } ?: run {
            return 0
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyViewHolder {
        // create a new view
        val  itemViewersBinding =   DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_viewers, parent, false
        ) as ViewDataBinding




        return MyViewHolder(itemViewersBinding)
    }



    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val uri = data?.get(position)
        if (uri != null) {
            // Non-premium users see blurred names unless the entry was unlocked by a reward
            if(!isPremium && uri.rewardedTime == null){

                // Mask filters on text are not drawn under hardware acceleration on many Android
                // versions, so each text view is given a software layer first.
                holder.itemViewersBinding.username.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.itemViewersBinding.fullname.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                // The blur radius is half the text size, e.g. 40 px text gets a 20 px blur.
                val radius = holder.itemViewersBinding.username.textSize / 2
                val filter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                holder.itemViewersBinding.username.paint.maskFilter = filter

                val radius_name = holder.itemViewersBinding.fullname.textSize / 2
                val filter_name = BlurMaskFilter(radius_name, BlurMaskFilter.Blur.NORMAL)
                holder.itemViewersBinding.fullname.paint.maskFilter = filter_name

            }else{

                // Holders are recycled, so the filter is cleared on every bind. Without this, a
                // row that was blurred for an earlier entry would stay blurred.
                holder.itemViewersBinding.username.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.itemViewersBinding.username.paint.maskFilter  = null

                holder.itemViewersBinding.fullname.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                holder.itemViewersBinding.fullname.paint.maskFilter  = null
            }

            // Any pending load for this recycled view is cancelled and the default picture is
            // shown, so the previous user's picture never stays while the new one loads or when
            // there is no URL.
            Picasso.get().cancelRequest(holder.itemViewersBinding.profilePicList)
            holder.itemViewersBinding.profilePicList.setImageResource(R.drawable.profile_pic_default)
            uri.profilePicUrl?.let {
                if (it.isNotEmpty()) {
                    if(!isPremium && uri.rewardedTime == null) Picasso.get().load(it).transform( BlurTransformation(mContext, 50, 1)).into(holder.itemViewersBinding.profilePicList) else Picasso.get().load(it).into(holder.itemViewersBinding.profilePicList)
                }
                else{

                    // The high-resolution URL is tried only when profilePicUrl is non-null but
                    // empty; its blur radius is 25 instead of 50. When profilePicUrl is null, the
                    // default picture stays.
                    if(!uri.highResolutionProfilePicUrl.isNullOrEmpty()){

                        if(!isPremium && uri.rewardedTime == null) Picasso.get().load(uri.highResolutionProfilePicUrl).transform( BlurTransformation(mContext, 25, 1)).into(holder.itemViewersBinding.profilePicList) else Picasso.get().load(uri.highResolutionProfilePicUrl).into(holder.itemViewersBinding.profilePicList)

                    }
                }
            }

            val username = uri.username
            val fullname = uri.fullname
            // With an empty full name, the username view is hidden and the username is shown in
            // the full-name slot instead. Both names are padded with three spaces on each side.
            if(fullname.equals("", ignoreCase = true))
            {
                holder.itemViewersBinding.username.text = ""
                holder.itemViewersBinding.username.visibility = View.GONE
                holder.itemViewersBinding.fullname.text = "   " + username + "   "
            }
            else {
                holder.itemViewersBinding.username.text = "   " + username + "   "
                holder.itemViewersBinding.username.visibility = View.VISIBLE
                holder.itemViewersBinding.fullname.text = "   " + fullname + "   "
            }

            holder.itemViewersBinding.viewersRoot.setOnClickListener {
                // The tapped user and this row's picture view are handed to the caller.
                listener.invoke(uri, holder.itemViewersBinding.profilePicList)
            }



        }

        // The rank is set from position + 1 even when the entry is null, e.g. position 0 shows
        // "1.".
        holder.itemViewersBinding.countNumber.text = "${position + 1}."


    }
    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast succeeds because onCreateViewHolder always inflates item_viewers.
         */
        val itemViewersBinding = binding as ItemViewersBinding

        fun bind() {
            itemViewersBinding.executePendingBindings()
        }
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }


    /**
     * No notify call follows, so visible rows keep their current blur until rebound.
     */
    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }
}
