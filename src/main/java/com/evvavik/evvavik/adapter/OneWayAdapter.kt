/*
 * Binds a list of tracked users into RecyclerView rows, each showing a profile picture, a
 * username, an optional full name and follow-status labels. onCreateViewHolder inflates a row, and
 * MyViewHolder casts its binding to ItemOnewayBinding. onBindViewHolder passes that binding and
 * the position to setItemOneWayView, which sets the model, the click handler, the background and
 * the texts. In multi-selection mode a click toggles the user's isBoxChecked flag, up to a follow
 * request limit read from SharePref, and then redraws every row. Otherwise the click goes to the
 * listener together with the picture view.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemOnewayBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.OnOneWayItemClickListener
import com.evvavik.evvavik.utils.SharePref

class OneWayAdapter(
    var data: List<TrackedInstagramUser>?,
    internal var mContext: Context,
    internal var listener: OnOneWayItemClickListener,
    private val title: String
) : RecyclerView.Adapter<OneWayAdapter.MyViewHolder>() {

    internal var inflater: LayoutInflater? = null
    private var isFromSearchingFragment = false

    /**
     * When true, a row click toggles the row's checked state instead of opening the user. The
     * adapter only reads this flag and never sets it.
     */
    var isMultiSelection = false

    /**
     * Loaded once when the adapter is built and shared as the background of every unchecked row.
     * Checked rows get a fresh selected drawable on each bind.
     */
    private val drawable =
        ContextCompat.getDrawable(mContext, R.drawable.buttonshape_normal_extra)

    /**
     * Running count of selections made through row clicks: a check raises it, an uncheck lowers
     * it, and the limit test adds it to the followed count. Starting at 1, with a limit of 10 and
     * 8 users followed, the first click passes (10 < 9 is false) and raises it to 2. The second
     * also passes (10 < 10 is false) and raises it to 3. The third is refused, since 10 < 11.
     */
    var itemSelectedCount = 1

    private fun setItemOneWayView(binding: ItemOnewayBinding, position: Int) {
        data?.let {
            // The click handler below reads the user back from the binding, so the model set here
            // is the one a click acts on. If data is null, getItemCount reports 0 rows, so no bind
            // reaches the data!! further down.
            binding.trackedInstagramUserModel = it[position]
        }

        // The position is captured when the row is bound and passed to onItemChecked on click.
        // Because a toggle calls notifyDataSetChanged, every row is rebound and gets a new
        // listener afterwards.
        binding.parentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isMultiSelection) {
                    binding.trackedInstagramUserModel?.let {
                        if (!it.isBoxChecked) {
                            // Do not allow selecting more users than the follow request limit
                            if (SharePref.getInstance()
                                    .getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) <
                                itemSelectedCount + SharePref.getInstance().userFollowedCount
                            ) {
                                // A refused click changes nothing: the flag, the count and the
                                // listener call are all skipped.
                                return
                            }
                            itemSelectedCount++
                        } else {
                            itemSelectedCount--
                        }
                        it.isBoxChecked = !it.isBoxChecked
                        // Rebinding all rows repaints this row's background from the flipped
                        // isBoxChecked. The flag lives on the model object, so it survives view
                        // recycling.
                        notifyDataSetChanged()
                        listener.onItemChecked(position)
                    }
                } else {
                    // Outside multi-selection, a click never touches isBoxChecked or
                    // itemSelectedCount.
                    binding.trackedInstagramUserModel?.let {
                        listener.onItemClick(it, binding.profilePicList)
                    }
                }
            }
        })

        data!![position]?.let { user ->
            if (user.isBoxChecked) {
                binding.parentLayout.background =
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.buttonshape_list_selected
                    )
            } else {
                binding.parentLayout.background = drawable
            }

            // The high-resolution URL is tried only when profilePicUrl is non-null but empty. A
            // null profilePicUrl loads no image: the row keeps the default one set first.
            Picasso.get().cancelRequest(binding.profilePicList)
            // Cancelling first and resetting to the default keeps a recycled row from showing, or
            // later receiving, the picture of the user it displayed before.
            binding.profilePicList.setImageResource(R.drawable.profile_pic_default)
            user.profilePicUrl?.let {
                if (!user.profilePicUrl.equals("", ignoreCase = true)) {
                    Picasso.get()
                        .load(user.profilePicUrl)
                        .into(binding.profilePicList)
                } else if (user.highResolutionProfilePicUrl != null && !user.highResolutionProfilePicUrl.equals(
                        "",
                        ignoreCase = true
                    )
                ) {
                    Picasso.get()
                        .load(user.highResolutionProfilePicUrl)
                        .into(binding.profilePicList)
                }
            }


            val username = user.username
            val fullname = user.fullname

            // An empty full name hides the second line and shows the username in white. Any other
            // value shows the full name below a gray username.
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

            // Both labels are hidden on the search screen, or when the title matches the
            // users-blocking-me screen title ignoring case. Otherwise their visibility follows the
            // request and follow flags below.
            if (!isFromSearchingFragment && !title.equals(
                    mContext.resources.getString(R.string.users_blocking_me_nav),
                    ignoreCase = true
                )
            ) {
                // With a pending outgoing request, a user I don't follow yet shows the requested
                // label instead of you-follow.
                if (user.outgoingRequest) {
                    // A mutual follow shows both labels even while a request is pending, because
                    // iFollow is tested before the requested label is chosen.
                    if (user.iFollow && user.followsMe) {
                        binding.btnYouFollow.setText(R.string.you_follow)
                        binding.btnFollowsYou.setText(R.string.follows_you)
                        binding.btnFollowsYou.visibility = View.VISIBLE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    } else if (user.iFollow) {
                        binding.btnYouFollow.setText(R.string.you_follow)
                        binding.btnFollowsYou.visibility = View.GONE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    } else if (user.followsMe && user.outgoingRequest) {
                        binding.btnYouFollow.setText(R.string.requested)
                        binding.btnFollowsYou.visibility = View.VISIBLE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    } else {
                        binding.btnYouFollow.setText(R.string.requested)
                        binding.btnFollowsYou.visibility = View.GONE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    }
                } else {
                    if (user.iFollow && user.followsMe) {
                        binding.btnYouFollow.setText(R.string.you_follow)
                        binding.btnFollowsYou.setText(R.string.follows_you)
                        binding.btnFollowsYou.visibility = View.VISIBLE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    } else if (user.iFollow) {
                        binding.btnYouFollow.setText(R.string.you_follow)
                        binding.btnFollowsYou.visibility = View.GONE
                        binding.btnYouFollow.visibility = View.VISIBLE
                    } else if (user.followsMe) {
                        // Only the follows-you label is visible here; the text set on the hidden
                        // button is not shown.
                        binding.btnYouFollow.setText(R.string.you_follow)
                        binding.btnFollowsYou.visibility = View.VISIBLE
                        binding.btnYouFollow.visibility = View.GONE
                    } else {
                        binding.btnFollowsYou.visibility = View.GONE
                        binding.btnYouFollow.visibility = View.GONE
                    }
                }
            } else {
                binding.btnFollowsYou.visibility = View.GONE
                binding.btnYouFollow.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemOnewayBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val onewayBinding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_oneway,
            parent, false
        )
        return MyViewHolder(onewayBinding)
    }

    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast holds because onCreateViewHolder always inflates item_oneway, whose generated
         * binding class is ItemOnewayBinding. Any other layout would throw ClassCastException
         * here.
         */
        val itemOnewayBinding: ItemOnewayBinding = binding as ItemOnewayBinding

        fun bind() {
            // Applies pending data-binding expressions, such as the model set in
            // setItemOneWayView, right away instead of on the next frame.
            itemOnewayBinding.executePendingBindings()
        }
    }
}
