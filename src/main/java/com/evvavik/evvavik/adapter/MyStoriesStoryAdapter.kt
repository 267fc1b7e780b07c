/*
 * Shows the tracked stories from a Realm collection in a RecyclerView, with one empty placeholder
 * cell before the first story and one after the last. getItemCount adds those two cells, and
 * onBindViewHolder hands each row's binding to setItemOneWayView. That method hides the content
 * for the two end cells. For every other cell it shifts the position back by one to reach the
 * story, loads the thumbnail with rounded corners through Picasso and shows the viewer count.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemMyStoriesBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class MyStoriesStoryAdapter(
    data: OrderedRealmCollection<TrackedInstagramStory>?,
    internal var mContext: Context,
    private val listener: (position: Int) -> Unit,
    autoUpdate: Boolean
) :
    RealmRecyclerViewAdapter<TrackedInstagramStory, MyStoriesStoryAdapter.MyStoriesViewHolder>(
        data,
        autoUpdate
    ) {

    internal var inflater: LayoutInflater? = null

    override fun getItemCount(): Int {
        // The two extra cells are the placeholders, so 3 stories give 5 items and null data gives
        // 2 items, both of them placeholders.
        return (data?.size ?: 0) + 2
    }

    /**
     * Rows are recycled, so both branches set all three visibilities explicitly; otherwise a row
     * that was last bound as a placeholder would stay hidden when it shows a story.
     */
    private fun setItemOneWayView(holder: ItemMyStoriesBinding, position: Int) {
        // The first and last items are empty placeholders around the stories
        if (position == 0 || position == (data?.size ?: 0) + 1) {
            holder.storyItemImageView.visibility = View.GONE
            holder.viewersCount.visibility = View.GONE
            holder.viewersIcon.visibility = View.GONE
        } else {
            holder.storyItemImageView.visibility = View.VISIBLE
            holder.viewersIcon.visibility = View.VISIBLE
            holder.viewersCount.visibility = View.VISIBLE
            // This skips the leading placeholder, so adapter position 1 maps to data index 0, and
            // with 3 stories position 3 maps to index 2.
            val itemPosition = position - 1
            val item = data?.get(itemPosition)
            // The listener gets the adapter position, not the data index, so the receiver has to
            // subtract one to find the story.
            holder.parentLayoutOfMyStory.setOnClickListener {
                listener(position)
            }

            val thumbnailUrl =
                item?.thumbnailImage?.url

            // With no thumbnail URL no load starts and the image view is left as it was.
            if (thumbnailUrl != null) {
                Picasso.get().load(thumbnailUrl)
                    .transform(RoundedCornersTransformation(15, 0))
                    .into(holder.storyItemImageView)
            }

            // A missing item or viewer count shows "0".
            holder.viewersCount.text = (data?.get(itemPosition)?.viewerCount?.toString() ?: "0")
        }

    }

    class MyStoriesViewHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        /**
         * The cast holds because onCreateViewHolder always inflates item_my_stories.
         */
        val itemMyStoryBinding = binding as ItemMyStoriesBinding
        fun bind() {
            itemMyStoryBinding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: MyStoriesViewHolder, position: Int) {
        setItemOneWayView(holder.itemMyStoryBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyStoriesViewHolder {

        val binding: ItemMyStoriesBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_my_stories, parent, false
        )

        return MyStoriesViewHolder(
           binding
        )
    }
}
