/*
 * Lists TrackedInstagramStoryView records from Realm as rows with a profile picture and names, and
 * narrows the list by search text. onCreateViewHolder inflates the item binding. onBindViewHolder
 * passes it to setItemOneWayView, which takes the picture URL from the view's fromUser and the
 * names from fromUsername and fromUserfullname. filterResults builds a fresh Realm query and swaps
 * in its result through updateData, and later binds read from that result.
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
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView

import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

import java.util.Locale

class MyStoriesInsightsViewerAdapter(
    internal var mContext: Context,
    data: OrderedRealmCollection<TrackedInstagramStoryView?>?,
    autoUpdate: Boolean,
    internal var listener: (TrackedInstagramStoryView, ImageView) -> Unit
) :
    RealmRecyclerViewAdapter<TrackedInstagramStoryView?, MyStoriesInsightsViewerAdapter.MyViewHolder>(
        data,
        autoUpdate
    ) {

    override fun getItemCount(): Int {
        // A null collection counts as an empty list, so no rows are shown.
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemViewersBinding, position);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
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
            // A null entry leaves the recycled row showing its previous content.
            val trackedInstagramStoryView = this[position]
            trackedInstagramStoryView?.run {
                val highResolutionProfilePicUrl = fromUser!!.highResolutionProfilePicUrl
                // Cancelling any pending load and resetting to the default picture stops an image
                // requested for an earlier row from landing in this recycled one.
                Picasso.get().cancelRequest(holder.profilePicList)
                holder.profilePicList.setImageResource(R.drawable.profile_pic_default)
                if (highResolutionProfilePicUrl != null) {
                    if (highResolutionProfilePicUrl.isNotEmpty()) {
                        Picasso.get()
                            .load(highResolutionProfilePicUrl)
                            .into(holder.profilePicList)
                    }
                }

                val userName = fromUsername
                val fullName = fromUserfullname
                // Only an empty full name hides the username line; the username then fills the
                // full-name slot, padded with three spaces on each side.
                if (fullName.equals("", true)) {
                    holder.username.text = ""
                    holder.username.visibility = View.GONE
                    holder.fullname.text = "   $userName   "
                } else {
                    holder.username.text = "   $userName   "
                    holder.username.visibility = View.VISIBLE
                    holder.fullname.text = "   $fullName   "
                }

                // The listener is reassigned on each bind, so it always receives the story view
                // this row currently shows.
                holder.viewersRoot.setOnClickListener {
                    listener.invoke(
                        trackedInstagramStoryView,
                        holder.profilePicList
                    )
                }
            }
        }
    }

    // A null or blank filter shows every story view
    fun filterResults(text: String?, realm: Realm) {
        // Locale.ROOT keeps lowercasing independent of the device language. The trim removes
        // characters up to and including the space from both ends, so "  Ann\n" becomes "ann".
        val lowerCase = text?.lowercase(Locale.ROOT)
        val trimmedText = lowerCase?.trim { it <= ' ' }
        // The query starts with no condition, so unless one is added below, findAll returns every
        // stored story view.
        val query =
            realm.where(TrackedInstagramStoryView::class.java)

        // Both fields are matched as case-insensitive substrings joined by or(), so "ann" matches
        // a username "joanna" or a full name "Ann Lee".
        if (trimmedText != null && trimmedText != "") {
            query
                .contains("fromUsername", trimmedText, Case.INSENSITIVE)
                .or()
                .contains("fromUserfullname", trimmedText, Case.INSENSITIVE)
        }
        // updateData makes the adapter read from this new result and refreshes the list. The given
        // Realm must be open on the calling thread.
        updateData(query.findAll())
    }

    class MyViewHolder(itemViewBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
        /**
         * The cast holds because onCreateViewHolder always inflates this binding type.
         */
        val itemViewersBinding: ItemMyStoriesInsightsViewersBinding =
            itemViewBinding as ItemMyStoriesInsightsViewersBinding

        fun bind() {
            itemViewersBinding.executePendingBindings()
        }
    }
}
