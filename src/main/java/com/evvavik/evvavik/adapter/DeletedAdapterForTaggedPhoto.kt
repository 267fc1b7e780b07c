/*
 * Shows a Realm-backed list of deleted tags on tracked Instagram posts, with one item_deleted row
 * per TrackedInstagramPostForTaggedPhoto. onCreateViewHolder inflates a data-bound row, and
 * onBindViewHolder passes that binding and the position to setItemOneWayView. That method fills in
 * the username sentence and loads the post image and profile picture with Picasso. It then turns
 * the username at the start of the text into a blue, non-underlined link. Tapping the link passes
 * the item to the OnDeletedItemClickListener given to the constructor, while the Realm base
 * adapter refreshes rows on collection changes when autoUpdate is true.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemDeletedBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto
import com.evvavik.evvavik.interfaces.OnDeletedItemClickListener

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class DeletedAdapterForTaggedPhoto(
    data: OrderedRealmCollection<TrackedInstagramPostForTaggedPhoto>?,
    autoUpdate: Boolean,
    internal var mContext: Context,
    internal var listener: OnDeletedItemClickListener
) :
    RealmRecyclerViewAdapter<TrackedInstagramPostForTaggedPhoto, DeletedAdapterForTaggedPhoto.MyViewHolder>(
        data,
        autoUpdate
    ) {

    internal var inflater: LayoutInflater? = null

    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast assumes every binding comes from onCreateViewHolder, which always inflates
         * R.layout.item_deleted.
         */
        val itemDeletedBinding: ItemDeletedBinding = binding as ItemDeletedBinding
        fun bind() {
            itemDeletedBinding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemDeletedBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_deleted,
                parent,
                false
            )
        )
    }

    /**
     * The position itself serves as the id, so an id belongs to a list slot rather than to a
     * particular post.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    private fun setItemOneWayView(holder: ItemDeletedBinding, i: Int) {
        data?.let {
            val taggedEvent = it[i]
            taggedEvent?.let {
                if (taggedEvent.getTrackedInstagramUser() != null) {
                    // The text starts with the username, so for username "abc" the name fills
                    // characters 0 to 2, then a space and the xx_deleted_tag string follow.
                    holder.tvDeleteText.setText(
                        taggedEvent.getTrackedInstagramUser().username + " " + mContext.getString(R.string.xx_deleted_tag)
                    )
                    if (taggedEvent.getImage() != null && taggedEvent.getImage().getUrl() != null) {
                        Picasso.get().load(taggedEvent.getImage().url)
                            .into(holder.ivMedia)
                    }
                }
                if (taggedEvent.getTrackedInstagramUser() != null &&
                    taggedEvent.getTrackedInstagramUser().highResolutionProfilePicUrl != null
                ) {
                    Picasso.get()
                        .load(taggedEvent.getTrackedInstagramUser().highResolutionProfilePicUrl)
                        .into(holder.ivProfilePic)
                }

                // This copies the text view's current plain text, so it must run after the setText
                // above to find the username at index 0.
                val spannableText = SpannableString(holder.tvDeleteText.text.toString())

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onItemClick(taggedEvent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Links are underlined by default. Turning that off leaves the blue
                        // foreground span as the only link styling.
                        ds.setUnderlineText(false)

                    }
                }
                // Both spans cover index 0 up to the username length. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps them from growing over text inserted at their edges.
                if (taggedEvent.getTrackedInstagramUser() != null) {
                    spannableText.setSpan(
                        clickableSpan,
                        0,
                        taggedEvent.getTrackedInstagramUser().username.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val blueColor = mContext.getResources().getColor(R.color.app_blue)
                    val foregroundSpan = ForegroundColorSpan(blueColor)

                    spannableText.setSpan(foregroundSpan, 0, taggedEvent.getTrackedInstagramUser().username.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    holder.tvDeleteText.setText(spannableText)
                    // A ClickableSpan's onClick is only reached when the TextView uses
                    // LinkMovementMethod.
                    holder.tvDeleteText.setMovementMethod(LinkMovementMethod.getInstance())
                }
            }

        }




    }

}
