/*
 * Binds a live Realm collection of tracked activity records to RecyclerView rows. Each row says
 * who unliked a photo or deleted a comment, how long ago, and shows the post and profile images.
 * onCreateViewHolder inflates a data-binding row wrapped in MyViewHolder. onBindViewHolder hands
 * that binding and the position to setItemOneWayView, which fills every field. The sender's name
 * at the start of the text is coloured and made clickable, reporting to the
 * OnDeletedItemClickListener, while a tap on the row reports only comment activities. With
 * autoUpdate set, the Realm base adapter refreshes rows as the collection changes.
 */
package com.evvavik.evvavik.adapter

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemDeletedBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.interfaces.OnDeletedItemClickListener
import com.evvavik.evvavik.utils.MyApplication

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class DeletedAdapter(
    data: OrderedRealmCollection<TrackedInstagramActivity>?,
    autoUpdate: Boolean,
    internal var mContext: FragmentActivity?,
    internal var listener: OnDeletedItemClickListener
) :
    RealmRecyclerViewAdapter<TrackedInstagramActivity, DeletedAdapter.MyViewHolder>(data, autoUpdate) {

    companion object {
        /**
         * activityType is compared with this value ignoring case; a match picks the unliked
         * wording, while any other or null type gets the deleted-comment wording.
         */
        private const val kInstagramActivityTypeLike = "like"
        /**
         * Only records of this type, ignoring case, make a row tap call onPostItemClicked.
         */
        private const val kInstagramActivityTypeComment = "comment"
    }

    internal var inflater: LayoutInflater? = null

    /**
     * Positions serve as ids, so an id tracks the slot rather than the record when the live
     * collection changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reads the record at position from the adapter's live data, and a null record leaves the row
     * unchanged. Text, images and time are set first. The text is then rebuilt with spans, so that
     * step relies on tvDeleteText already holding the plain message.
     */
    private fun setItemOneWayView(holder: ItemDeletedBinding, position: Int) {
        val item = data?.get(position)
        if (item != null) {
            // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
            // fromHtml; both branches format the same strings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (item.activityType != null && item.activityType.equals(
                        kInstagramActivityTypeLike,
                        true
                    )
                ) {
                    // The username string is formatted with the sender's name and the action
                    // phrase. The name has to come first, because the spans added below cover
                    // characters 0 to the name's length.
                    holder.tvDeleteText.text = Html.fromHtml(
                        mContext?.getString(
                            R.string.username,
                            item.fromUser.username,
                            mContext?.getString(
                                R.string.unliked_your_photo
                            )
                        ), Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    holder.tvDeleteText.text = Html.fromHtml(
                        mContext?.getString(
                            R.string.username,
                            item.fromUser.username,
                            mContext?.getString(
                                R.string.deleted_comment_on_photo
                            )
                        ), Html.FROM_HTML_MODE_LEGACY
                    )
                }
            } else {
                if (item.activityType != null && item.activityType.equals(
                        kInstagramActivityTypeLike,
                        true
                    )
                ) {
                    holder.tvDeleteText.text = Html.fromHtml(
                        mContext?.getString(
                            R.string.username,
                            item.fromUser.username,
                            mContext?.getString(
                                R.string.unliked_your_photo
                            )
                        )
                    )
                } else {
                    holder.tvDeleteText.text = Html.fromHtml(
                        mContext?.getString(
                            R.string.username,
                            item.fromUser.username,
                            mContext?.getString(
                                R.string.deleted_comment_on_photo
                            )
                        )
                    )
                }
            }

            // Each link in the chain is checked, so a record without a post or image starts no
            // media load.
            if (item.toPost != null && item.toPost.image != null && item.toPost.image.url != null) {
                Picasso.get().load(item.toPost.image.url).into(holder.ivMedia)
            }

            // Cancelling any pending load and resetting to the default picture stops a recycled
            // row from showing, or later receiving, the previous record's avatar.
            Picasso.get().cancelRequest(holder.ivProfilePic)
            holder.ivProfilePic.setImageResource(R.drawable.profile_pic_default)
            if (item.fromUser != null && item.fromUser.highResolutionProfilePicUrl != null) {
                Picasso.get().load(item.fromUser.highResolutionProfilePicUrl)
                    .into(holder.ivProfilePic)
            }

            if (item.deletedAt != null) {
                System.out.print("deleted at time is : " + item.deletedAt)
                val timeDiff =
                    MyApplication.getInstance().getMinutesSince(item.deletedAt.time)
                // Values from 1 to 59 are shown in minutes, 0 as the bare minute label. Other values
                // are turned into hours, and past 23 hours into days. For example, 3000 minutes is
                // 50 hours, and 50 / 24 is shown with the day abbreviation.
                if (timeDiff < 0 || 59 < timeDiff) {
                    val timeDiffHour = timeDiff / 60
                    if (timeDiffHour > 23) {
                        holder.tvTime.text =
                            (timeDiffHour / 24).toString() + " " + mContext?.resources?.getString(R.string.day_abbrev)
                    } else {
                        holder.tvTime.text =
                            timeDiffHour.toString() + " " + mContext?.resources?.getString(R.string.hour_abbrev)
                    }
                } else {
                    if (timeDiff < 1)
                        holder.tvTime.text =
                            mContext?.resources?.getString(R.string.minute_abbrev)
                    else
                        holder.tvTime.text =
                            timeDiff.toString() + " " + mContext?.resources?.getString(R.string.minute_abbrev)
                }
            }
            // toString drops the styling produced by fromHtml, so only the two spans added below
            // remain on the final text.
            val deletedText = holder.tvDeleteText.text.toString()
            val spannableDeletedText = SpannableString(deletedText)

            // onClick checks position against the current size again, because the live collection
            // may have shrunk since binding. It passes the item captured at bind time together
            // with the avatar view.
            val nameClickable: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    data?.let {
                        if (position < it.size) {
                            listener.onProfilePicItemClicked(item, holder.ivProfilePic)
                        }
                    }
                }

                // Keeps the default link drawing from super but turns the underline off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            spannableDeletedText.setSpan(
                nameClickable,
                0,
                item.fromUser.username.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // If mContext is null, the name falls back to white instead of the app colour.
            spannableDeletedText.setSpan(
                ForegroundColorSpan(mContext?.resources?.getColor(R.color.app_blue) ?: Color.WHITE),
                0,
                item.fromUser.username.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.tvDeleteText.text = spannableDeletedText
            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpan.
            holder.tvDeleteText.movementMethod = LinkMovementMethod.getInstance()


            // Row taps do nothing for like activities. Comment activities reach onPostItemClicked
            // only after the same size check as the name link.
            holder.rootview.setOnClickListener {
                data?.let {
                    if (position < it.size) {
                        if (item.activityType.equals(kInstagramActivityTypeComment, true))
                            listener.onPostItemClicked(item)
                    }
                }
            }

        }
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        setItemOneWayView(myViewHolder.itemDeletedBinding, position)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemDeletedBinding: ItemDeletedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.context),
            R.layout.item_deleted, viewGroup, false
        )
        return MyViewHolder(itemDeletedBinding)
    }

    /**
     * The binding is cast to ItemDeletedBinding, so only bindings inflated from item_deleted may
     * be passed in.
     */
    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemDeletedBinding: ItemDeletedBinding = binding as ItemDeletedBinding

        fun bind() {
             itemDeletedBinding.executePendingBindings()
        }
    }
}
