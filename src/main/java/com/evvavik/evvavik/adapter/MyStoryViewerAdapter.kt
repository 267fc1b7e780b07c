/*
 * Shows tracked story views from a Realm collection, one row per viewer, with the viewer's profile
 * picture, the story thumbnail and a title naming the viewer. onCreateViewHolder inflates the row
 * binding that MyViewHolder keeps, and onBindViewHolder passes that binding and the position to
 * setItemOneWayView, which fills the row from the item at that position and wires the picture tap
 * to the listener.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemMyStoryViewerBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class MyStoryViewerAdapter(
    internal var mContext: Context,
    data: OrderedRealmCollection<TrackedInstagramStoryView>?,
    autoUpdate: Boolean,
    internal var listener: (TrackedInstagramStoryView, ImageView) -> Unit
) : RealmRecyclerViewAdapter<TrackedInstagramStoryView, MyStoryViewerAdapter.MyViewHolder>(
    data,
    autoUpdate
) {
    /**
     * A null collection counts as zero rows, so the list shows nothing instead of failing.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    /**
     * The id is the row position, so an item that moves within the collection gets a different id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.apply {
            setItemOneWayView(itemViewersBinding, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_my_story_viewer,
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    private fun setItemOneWayView(holder: ItemMyStoryViewerBinding, i: Int) {
        // With a null collection nothing is set here, and the row keeps whatever it showed before.
        data?.get(i)?.let { trackedInstagramStoryViewObj ->
            with(trackedInstagramStoryViewObj) {
                // Null or empty picture URLs are not passed to Picasso, so no load starts for
                // them and the row keeps the default picture set first.
                Picasso.get().cancelRequest(holder.ivProfilePic)
                holder.ivProfilePic.setImageResource(R.drawable.profile_pic_default)
                trackedInstagramStoryViewObj.fromUser.highResolutionProfilePicUrl?.let {
                    if (it.isNotEmpty())
                        Picasso.get().load(it).into(holder.ivProfilePic)
                }

                trackedInstagramStoryViewObj.toStory?.thumbnailImage?.url?.let {
                    if (it.isNotEmpty())
                        Picasso.get().load(it).into(holder.ivStoryMedia)
                }

                // Html.FROM_HTML_MODE_LEGACY needs API 24 (N), so older devices use the
                // one-argument fromHtml; both turn the font tag into a colored span around the
                // username inside the title string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tvTitleText.text = Html.fromHtml(
                        mContext.getString(
                            R.string.x_viewed_your_story,
                            "<font color=#1ea1f3>${fromUser.username}</font>"
                        ),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    holder.tvTitleText.text = Html.fromHtml(
                        mContext.getString(
                            R.string.x_viewed_your_story,
                            "<font color=#1ea1f3>${fromUser.username}</font>"
                        )
                    )
                }

                // The listener is set again on every bind, so a recycled row reports the item it
                // now shows, not the one it was first bound to.
                holder.ivProfilePic.setOnClickListener {
                    listener(trackedInstagramStoryViewObj, holder.ivProfilePic)
                }
            }
        }
    }

    class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The cast holds because onCreateViewHolder always inflates item_my_story_viewer, whose
         * generated binding is this type; a binding of another layout would throw here.
         */
        val itemViewersBinding: ItemMyStoryViewerBinding = binding as ItemMyStoryViewerBinding

        fun bind() {
            itemViewersBinding.executePendingBindings()
        }
    }
}
