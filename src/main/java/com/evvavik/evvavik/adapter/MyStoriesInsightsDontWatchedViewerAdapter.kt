/*
 * Shows a RecyclerView list of TrackedInstagramUser rows, each with a profile picture, names and a
 * click callback, backed by a Realm collection. onCreateViewHolder inflates the
 * item_my_stories_insights_viewers binding. onBindViewHolder passes that binding and the position
 * to setItemOneWayView, which reads the user at that index and fills the row. A click hands the
 * user and the row's picture view to the listener given at construction.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemMyStoriesInsightsViewersBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class MyStoriesInsightsDontWatchedViewerAdapter(
    internal var mContext: Context,
    data: OrderedRealmCollection<TrackedInstagramUser?>?,
    autoUpdate: Boolean,
    internal var listener: (TrackedInstagramUser, ImageView) -> Unit
) :
    RealmRecyclerViewAdapter<TrackedInstagramUser?, MyStoriesInsightsDontWatchedViewerAdapter.MyViewHolder>(
        data,
        autoUpdate
    ) {

    override fun getItemCount(): Int {
        // A null collection counts as an empty list, so the RecyclerView shows no rows.
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemViewersBinding, position);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return MyViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_my_stories_insights_viewers,
                parent,
                false
            )
        )
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun setItemOneWayView(
        holder: ItemMyStoriesInsightsViewersBinding,
        position: Int
    ) {
        data?.run {
            // A null entry at this index skips the whole block, so a recycled row keeps whatever
            // its previous binding left in it.
            val user = this[position]
            user?.run {
                val highResolutionProfilePicUrl = highResolutionProfilePicUrl
                // Picasso is only asked to load when the URL is present and non-empty; otherwise
                // the row keeps the default picture set first.
                Picasso.get().cancelRequest(holder.profilePicList)
                // Holders are recycled, so any pending load for an earlier row is cancelled and
                // the default picture is shown first; otherwise an old image could finish loading
                // into this row.
                holder.profilePicList.setImageResource(R.drawable.profile_pic_default)
                if (highResolutionProfilePicUrl != null) {
                    if (highResolutionProfilePicUrl.isNotEmpty()) {
                        Picasso.get()
                            .load(highResolutionProfilePicUrl)
                            .into(holder.profilePicList)
                    }
                }

                val userName = username
                val fullName = fullname
                // The ignore-case comparison with an empty string is true only for an empty full
                // name. In that case the username line is hidden and the username moves into the
                // full-name slot, so "ann" with no full name shows "   ann   " there.
                if (fullName.equals("", true)) {
                    holder.username.text = ""
                    holder.username.visibility = View.GONE
                    holder.fullname.text = "   $userName   "
                } else {
                    holder.username.text = "   $userName   "
                    holder.username.visibility = View.VISIBLE
                    holder.fullname.text = "   $fullName   "
                }

                // The listener is set again on every bind, so a recycled row always reports the
                // user it currently shows.
                holder.viewersRoot.setOnClickListener {
                    listener.invoke(user, holder.profilePicList)

                }
            }
        }
    }

    class MyViewHolder(itemViewBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
        /**
         * The cast holds because onCreateViewHolder only ever inflates this layout.
         */
        val itemViewersBinding: ItemMyStoriesInsightsViewersBinding =
            itemViewBinding as ItemMyStoriesInsightsViewersBinding

        fun bind() {
            itemViewersBinding.executePendingBindings()
        }
    }
}
