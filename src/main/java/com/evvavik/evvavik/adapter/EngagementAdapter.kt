/*
 * Shows a nullable list of tracked users as RecyclerView rows, with a profile picture, names,
 * follow badges and a count line whose content depends on the title held by DataManager.
 * onCreateViewHolder inflates the row through data binding and the holder casts it to
 * ItemEngagementBinding. onBindViewHolder hands that binding and the position to
 * setItemOneWayView, which both installs the click handler and fills every view of the row. A
 * click either toggles the user's isBoxChecked in multi-selection mode, capped by a SharePref
 * limit through itemSelectedCount, or passes the user and its picture view to the listener.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemEngagementBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.OnOneWayItemClickListener
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.SharePref

/**
 * A null data list shows no rows. The listener receives both plain clicks and check toggles.
 */
class EngagementAdapter(var data: List<TrackedInstagramUser>?,
                        internal var mContext: Context,
                        internal var listener: OnOneWayItemClickListener) :
    RecyclerView.Adapter<EngagementAdapter.MyViewHolder>() {
    /**
     * Read when a click happens, not when a row is bound, so changing it affects the next click
     * without rebinding.
     */
    var isMultiSelection = false
    private val drawable: Drawable
    /**
     * Starts at 1 rather than 0, so the limit test also counts the row being checked. With limit
     * 10 and 8 users already followed, the first check passes (10 < 9 is false) and the second
     * passes (10 < 10 is false), but the third is refused (10 < 11). This lets exactly 2 checks
     * through. Only the click handler below changes it.
     */
    var itemSelectedCount = 1

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The layout must produce
     * an ItemEngagementBinding, or the cast in MyViewHolder throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding= DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_engagement, parent, false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Holders are recycled, so each bind sets the click handler again and rewrites every view
        // field for the new position.
        setItemOneWayView(holder.itemEngagementBinding, position)

    }

    /**
     * Null data counts as zero rows.
     */
    override fun getItemCount(): Int = data?.size?:0

    inner class MyViewHolder(binding:ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The unchecked cast throws ClassCastException if the inflated binding is any other type.
         */
        val itemEngagementBinding: ItemEngagementBinding = binding as ItemEngagementBinding
        fun bind(){
            itemEngagementBinding.executePendingBindings()
        }
    }

    private fun setItemOneWayView(binding: ItemEngagementBinding, position: Int) {

        // The lambda keeps the position from bind time and reads data[position] only when the
        // click happens, so it acts on whatever item is at that index then.
        binding.parentLayout.setOnClickListener {
            val outgoingInstagramUser = data?.get(position)
            if (outgoingInstagramUser != null) {
                if (isMultiSelection) {
                    if (!outgoingInstagramUser.isBoxChecked) {
                        // The check is refused when the SharePref limit is lower than
                        // itemSelectedCount plus the followed count. Unchecking a row is never
                        // limited.
                        if (SharePref.getInstance().getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) < itemSelectedCount + SharePref.getInstance().getUserFollowedCount()) {
                            return@setOnClickListener
                        }
                        itemSelectedCount++
                    } else {
                        itemSelectedCount--
                    }
                    outgoingInstagramUser.isBoxChecked = !outgoingInstagramUser.isBoxChecked
                    // Rebinding the row lets the background show the new check state. The listener
                    // is told after the flag and counter are already updated.
                    notifyItemChanged(position)
                    listener.onItemChecked(position)
                } else {
                    listener.onItemClick(outgoingInstagramUser, binding.profilePicList)
                }
            }
        }
        // With null data nothing below runs, so a recycled row would keep its previous contents.
        val freshUser = data?.get(position)
        if (freshUser != null) {
            // A checked row loads a fresh selected drawable on every bind. An unchecked row reuses
            // the single drawable loaded in init.
            if (freshUser.isBoxChecked) {
                binding.parentLayout.background = ContextCompat.getDrawable(mContext,
                    R.drawable.buttonshape_list_selected
                )
            } else {
                binding.parentLayout.background = drawable
            }
            // The high-resolution URL is used only when profilePicUrl is null. An empty
            // profilePicUrl loads no picture at all: the row keeps the default one set first.
            Picasso.get().cancelRequest(binding.profilePicList)
            // Together with the cancel just above, this stops a recycled row from showing the
            // previous user's picture or receiving a load that finishes late.
            binding.profilePicList.setImageResource(R.drawable.profile_pic_default)
            if (freshUser.profilePicUrl != null) {
                if (!freshUser.profilePicUrl.equals("", ignoreCase = true)) Picasso.get().load(freshUser.profilePicUrl)
                    .into(binding.profilePicList)
            } else if (freshUser.highResolutionProfilePicUrl != null && !freshUser.highResolutionProfilePicUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) Picasso.get().load(freshUser.highResolutionProfilePicUrl)
                .into(binding.profilePicList)
            val userName = freshUser.username
            val fullName = freshUser.fullname
            // Both branches set the colour and both text fields, so a recycled row keeps nothing
            // from before. An empty full name makes the username white and clears the full-name
            // line.
            if (fullName.equals("", ignoreCase = true)) {
                binding.username.setTextColor(mContext.resources.getColor(R.color.White))
                binding.username.setText(userName)
                binding.fullname.setText("")
            } else {
                binding.username.setTextColor(mContext.resources.getColor(R.color.app_gray))
                binding.username.setText(userName)
                binding.fullname.setText(fullName)
            }
            // With an outgoing request, a user who does not follow back shows "requested" on
            // btnYouFollow instead of "you follow". For example, iFollow false and followsMe true
            // shows "requested" with btnFollowsYou visible.
            if (freshUser.outgoingRequest) {
                if (freshUser.iFollow && freshUser.followsMe) {
                    binding.btnYouFollow.setText(R.string.you_follow)
                    binding.btnFollowsYou.setText(R.string.follows_you)
                    binding.btnFollowsYou.visibility = View.VISIBLE
                    binding.btnYouFollow.visibility = View.VISIBLE
                } else if (freshUser.iFollow) {
                    binding.btnYouFollow.setText(R.string.you_follow)
                    binding.btnFollowsYou.visibility = View.GONE
                    binding.btnYouFollow.visibility = View.VISIBLE
                } else if (freshUser.followsMe && freshUser.outgoingRequest) {
                    binding.btnYouFollow.setText(R.string.requested)
                    binding.btnFollowsYou.visibility = View.VISIBLE
                    binding.btnYouFollow.visibility = View.VISIBLE
                } else {
                    binding.btnYouFollow.setText(R.string.requested)
                    binding.btnFollowsYou.visibility = View.GONE
                    binding.btnYouFollow.visibility = View.VISIBLE
                }
            } else {
                // With no outgoing request, a user who only follows me hides btnYouFollow and
                // shows btnFollowsYou. Neither flag set hides both.
                if (freshUser.iFollow && freshUser.followsMe) {
                    binding.btnYouFollow.setText(R.string.you_follow)
                    binding.btnFollowsYou.setText(R.string.follows_you)
                    binding.btnFollowsYou.visibility = View.VISIBLE
                    binding.btnYouFollow.visibility = View.VISIBLE
                } else if (freshUser.iFollow) {
                    binding.btnYouFollow.setText(R.string.you_follow)
                    binding.btnFollowsYou.visibility = View.GONE
                    binding.btnYouFollow.visibility = View.VISIBLE
                } else if (freshUser.followsMe) {
                    binding.btnYouFollow.setText(R.string.you_follow)
                    binding.btnFollowsYou.visibility = View.VISIBLE
                    binding.btnYouFollow.visibility = View.GONE
                } else {
                    binding.btnFollowsYou.visibility = View.GONE
                    binding.btnYouFollow.visibility = View.GONE
                }
            }
            // The title is compared, ignoring case, with localized strings, and the first match
            // wins. If none matches, tvCommentOrLikes keeps the visibility and text from the row's
            // previous bind.
            val currentTitle = DataManager.instance.currentTitle
            if (currentTitle.equals(mContext.resources.getString(R.string.earliest_followers), ignoreCase = true)) {
                binding.tvCommentOrLikes.visibility = View.GONE
            } else if (currentTitle.equals(mContext.resources.getString(R.string.latest_followers), true)) {
                binding.tvCommentOrLikes.visibility = View.GONE
            } else if (currentTitle.equals(mContext.resources.getString(R.string.all_lost_followers_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.GONE
            } else if (currentTitle.equals(mContext.resources.getString(R.string.users_unfollowed_by_me_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.GONE
            } else if (currentTitle.equals(mContext.resources.getString(R.string.my_secret_admirers), true)) {
                // Each count line fills its format string's placeholder with one of the user's
                // counters, for example x_likes with likesToMe.
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments_and_likes, freshUser
                        .commentsAndLikesToMe
                )
            } else if (currentTitle.equals(mContext.resources.getString(R.string.most_likes_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(R.string.x_likes, freshUser.likesToMe)
            } else if (currentTitle.equals(mContext.resources.getString(R.string.most_comments_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments, freshUser
                        .commentsToMe
                )
            } else if (currentTitle.equals(
                    mContext.resources.getString(R.string.most_comments_likes_nav), true
                )
            ) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments_and_likes, freshUser
                        .commentsAndLikesToMe
                )
            } else if (currentTitle.equals(mContext.resources.getString(R.string.least_likes_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(R.string.x_likes, freshUser.likesToMe)
            } else if (currentTitle.equals(mContext.resources.getString(R.string.least_comments_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments, freshUser
                        .commentsToMe
                )
            } else if (currentTitle.equals(mContext.resources.getString(R.string.no_comments_likes_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments_and_likes, freshUser
                        .commentsAndLikesToMe
                )
            } else if (currentTitle.equals(
                    mContext.resources.getString(R.string.my_recent_favourite_users_nav), true
                )
            ) {
                binding.tvCommentOrLikes.visibility = View.GONE
            } else if (currentTitle.equals(mContext.resources.getString(R.string.my_best_friends_nav), true)) {
                binding.tvCommentOrLikes.visibility = View.VISIBLE
                binding.tvCommentOrLikes.text = mContext.resources.getString(
                    R.string.x_comments_and_likes, freshUser
                        .commentsAndLikesToMe
                )
            } else if (currentTitle.equals(mContext.resources.getString(R.string.i_like_dont_follow_nav), true)) {
                // This title also hides both follow badges, overriding what the follow-state block
                // set above.
                binding.tvCommentOrLikes.visibility = View.GONE
                binding.btnFollowsYou.visibility = View.GONE
                binding.btnYouFollow.visibility = View.GONE
            }
        }
    }

    /**
     * Runs once per adapter, so every unchecked row shares this one Drawable instance. The
     * property has no initializer and is assigned only here.
     */
    init {
        drawable = mContext.resources.getDrawable(R.drawable.buttonshape_normal_extra)
    }
}
