/*
 * Shows posts from a Realm collection as tiles, each with an image, a comment count and a like
 * count. The Realm base adapter holds the collection and, when autoUpdate is true, refreshes the
 * list as the collection changes. onBindViewHolder hands each row's binding and position to
 * setItemOneWayView. That method loads the image with Picasso and formats both counts using the
 * stored context.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.databinding.ItemPopularMediaBinding
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPost
import com.evvavik.evvavik.utils.MyApplication

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class PopularMediaRecyclerViewAdapter(
    data: OrderedRealmCollection<TrackedInstagramPost>?,
    autoUpdate: Boolean,
    mContext: Context?
) : RealmRecyclerViewAdapter<TrackedInstagramPost, PopularMediaRecyclerViewAdapter.MyViewHolder>(data, autoUpdate) {

    internal var inflater: LayoutInflater? = null
    internal var mContext: Context? = null

    /**
     * The context may be null. It is kept only to pass to MyApplication.getShorterCount for both
     * counts.
     */
    init {
        this.mContext = mContext
    }

    /**
     * If the collection is null, or the post at this position is null, the row keeps whatever it
     * showed when inflated or last bound.
     */
    private fun setItemOneWayView(binding: ItemPopularMediaBinding, position: Int) {
        this.data?.let { data ->
            data[position]?.let { trackedInstagramPost ->
                if (trackedInstagramPost.image != null && trackedInstagramPost.image!!.url != null) {
                    // fit() resizes the image to the view's measured size. The progress bar is
                    // hidden only on success, so after an error, or when there is no image URL, it
                    // keeps its previous visibility.
                    Picasso.get().load(trackedInstagramPost.image!!.url)
                        .fit()
                        .into(binding.ivImage, object : Callback {
                            override fun onSuccess() {
                                binding.populerMediaProgressBar.visibility = View.GONE
                            }

                            override fun onError(e: Exception?) {

                            }

                        })
                }
                binding.tvCommentCount.text = MyApplication.getShorterCount(
                    trackedInstagramPost.commentCount,
                    mContext
                )
                binding.tvLikeCount.text = MyApplication.getShorterCount(
                    trackedInstagramPost.likeCount,
                    mContext
                )
            }
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        setItemOneWayView(holder.itemPopularMediaBinding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_popular_media,
            parent, false
        )
        return MyViewHolder(binding)
    }

    /**
     * The id is the position itself. After an insert or delete, a post gets a new id, and another
     * post can take over its old one.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class MyViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemPopularMediaBinding: ItemPopularMediaBinding = binding as ItemPopularMediaBinding

        fun bind() {
            itemPopularMediaBinding.executePendingBindings()
        }

    }

}
