/*
 * Feeds a RecyclerView of story cells that start as shimmering placeholders and switch to real
 * content once setNewItems supplies a list. Until then getItemCount reports six cells so the
 * skeleton can fill the grid, and both setNewItems and setUserIsPremium redraw every cell through
 * notifyDataSetChanged. Binding runs through setItemOneWayView, which sizes each cell by whether
 * its position is even or odd and shows either the placeholder or the content. For content it
 * loads the avatar and the first story's cover with Picasso, blurs the cover unless the user is
 * premium, and picks one of three rings. A tap passes the item, its position and the avatar view
 * to the listener.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemStoriesBinding
import com.evvavik.evvavik.models.StoryUserItemModel
import com.evvavik.evvavik.utils.Constants

import jp.wasabeef.picasso.transformations.BlurTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class HomeStoriesAdapter(
    internal var mContext: Context,
    private var storyItem: List<StoryUserItemModel>? = null,
    private var removeSkeleton: Boolean = false,
    private var isPremium: Boolean = false,
    private val listener: (StoryUserItemModel, Int, view: ImageView) -> Unit,
) :
    RecyclerView.Adapter<HomeStoriesAdapter.MyViewHolder>() {

    /**
     * With no list, six placeholder cells are shown; an empty list gives zero cells.
     */
    override fun getItemCount() = storyItem?.size ?: 6

    /**
     * Any call, even with null, turns the skeleton off for good, since nothing in this class sets
     * removeSkeleton back to false.
     */
    fun setNewItems(items: List<StoryUserItemModel>? = null) {
        storyItem = items
        removeSkeleton = true
        notifyDataSetChanged()
    }

    /**
     * Rebinding every cell reloads each cover, so it switches between blurred and sharp.
     */
    fun setUserIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
        notifyDataSetChanged()
    }

    inner class MyViewHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast holds because onCreateViewHolder always inflates item_stories.
         */
        val itemStoriesBinding: ItemStoriesBinding = binding as ItemStoriesBinding
        fun bind() {
            itemStoriesBinding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemStoriesBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_stories,
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    private fun setItemOneWayView(holder: ItemStoriesBinding, position: Int) {
        // The transition name lets a shared-element transition find this image; without a list or
        // username the position is used instead, so cell 3 gets "3".
        ViewCompat.setTransitionName(
            holder.storyItemImageView,
            storyItem?.get(position)?.owner?.username ?: position.toString()
        )
        // The params are edited in place and then assigned back, which makes the view request a
        // new layout.
        val layoutParams = holder.parentLayoutOfStory.layoutParams as ConstraintLayout.LayoutParams
        //Set the height dynamically for small and big item in the layout/grid.
        if (position % 2 == 0) {
            // Even positions are tall and odd ones short, so 0 and 2 are big while 1 and 3 are
            // small.
            layoutParams.height =
                mContext.resources.getDimension(R.dimen.storiesItemBig).toInt()
        } else {
            layoutParams.height =
                mContext.resources.getDimension(R.dimen.storiesItemSmall).toInt()
        }
        holder.parentLayoutOfStory.layoutParams = layoutParams

        // In the placeholder phase only the shimmer is shown and animated; the content views keep
        // whatever visibility they already had.
        if (!removeSkeleton) {
            holder.shimmerSkeleton.visibility = View.VISIBLE
            holder.shimmerSkeleton.startShimmerAnimation()
        } else {
            // The animation is stopped before the view is hidden, so it does not keep running out
            // of sight.
            holder.shimmerSkeleton.stopShimmerAnimation()
            holder.shimmerSkeleton.visibility = View.GONE
            holder.storyItemProgressView.visibility = View.VISIBLE
            holder.storyItemImageView.visibility = View.VISIBLE
            holder.storyItemUserView.visibility = View.VISIBLE
            holder.storyItemTextView.visibility = View.VISIBLE
            // Inside run the list is this, so this[position] reads the list; a null list leaves
            // the cell with no listener and no images.
            storyItem?.run {
                //Handle the click listener for the story item
                holder.parentLayoutOfStories.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The position is the one captured at bind time, and the listener is given
                        // the avatar view, not the cover.
                        listener(this@run[position], position, holder.storyItemUserView)
                    }
                })
                // A cell without a picture or cover drops what a pending load or its last user left.
                if (this[position].owner?.profilePicUrl != null)
                    Picasso.get().load(
                        this[position].owner?.profilePicUrl
                    )
                        .into(holder.storyItemUserView)
                else {
                    Picasso.get().cancelRequest(holder.storyItemUserView)
                    holder.storyItemUserView.setImageResource(R.drawable.profile_pic_default)
                }
                // The cover is always cleared first, so a recycled cell never shows the previous
                // user's cover while loading or when this user has no story.
                Picasso.get().cancelRequest(holder.storyItemImageView)
                holder.storyItemImageView.setImageDrawable(null)
                // Only the first story's display_url serves as the cover; an empty story list or a
                // null url leaves the cover blank.
                if (!this[position].stories.isNullOrEmpty())
                    if (this[position].stories?.get(0)?.display_url != null) {
                        if (isPremium)
                            // Premium users get only rounded corners (radius 15, margin 0);
                            // everyone else also gets a blur of radius Constants.STORIES_BLUR with
                            // sampling 1, applied after the rounding.
                            Picasso.get()
                                .load(this[position].stories?.get(0)?.display_url ?: "")
                                .transform(
                                    RoundedCornersTransformation(
                                        15, 0
                                    )
                                )
                                .into(holder.storyItemImageView)
                        else
                            Picasso.get()
                                .load(this[position].stories?.get(0)?.display_url ?: "")
                                .transform(
                                    RoundedCornersTransformation(
                                        15, 0
                                    )
                                )
                                .transform(
                                    BlurTransformation(
                                        mContext,
                                        Constants.STORIES_BLUR,
                                        1
                                    )
                                )
                                .into(holder.storyItemImageView)
                    }
                // A missing owner sets the label to null, which clears the text left by a recycled
                // cell.
                holder.storyItemTextView.text = this[position].owner?.username
                //Ring state: close friend, all stories seen, or unseen
                when {
                    // The when takes the first match, so a close friend whose stories are all seen
                    // still shows the close-friend ring.
                    this[position].isBestFriend == true -> {
                        holder.closeFriendStoryItemProgressView.visibility = View.VISIBLE
                        holder.storyItemProgressView.visibility = View.INVISIBLE
                        holder.seenStoryItemProgressView.visibility = View.INVISIBLE
                    }
                    this[position].isSeenAll() == true -> {
                        holder.seenStoryItemProgressView.visibility = View.VISIBLE
                        holder.storyItemProgressView.visibility = View.INVISIBLE
                        holder.closeFriendStoryItemProgressView.visibility = View.INVISIBLE
                    }
                    else -> {
                        // This branch covers both false and null from isSeenAll.
                        holder.seenStoryItemProgressView.visibility = View.INVISIBLE
                        holder.storyItemProgressView.visibility = View.VISIBLE
                        holder.closeFriendStoryItemProgressView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
