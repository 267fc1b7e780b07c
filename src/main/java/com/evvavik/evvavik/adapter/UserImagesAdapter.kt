/*
 * Shows a list of media items as ViewPager pages, each with a screen-width square image, like and
 * comment counts, a caption and a like icon. setNewItems swaps in a new list and calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager then destroys
 * every existing page and rebuilds it from the new list. instantiateItem inflates a page, attaches
 * it to the container and returns the view itself as the page key. isViewFromObject matches that
 * key by identity, and destroyItem detaches it.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.models.MediaModel
import com.evvavik.evvavik.utils.MyApplication

class UserImagesAdapter(internal var mContext: FragmentActivity) : PagerAdapter() {
    /**
     * Stays null until setNewItems supplies a list; until then getCount reports 0 pages.
     */
    private var userImages : List<MediaModel.ItemsBean>? = null
    private val mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return userImages?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false and then added by hand, so the page is already in the
        // container when instantiateItem returns it as the key.
        val itemView = mLayoutInflater.inflate(R.layout.item_user_images, container, false)
        container.addView(itemView)

        itemView?.let{

            userImages?.get(position)?.let { userImage ->

                val displayMetrics = mContext.resources.displayMetrics
                // The same width is passed to resize for both sides, so a 1080 px wide screen
                // gives a 1080 x 1080 image.
                val width = displayMetrics.widthPixels


                // Only the first image candidate of the item is loaded.
                Picasso.get().load(userImage.image_versions2.candidates[0].url).resize(width, width).into(it.findViewById<ImageView>(R.id.ivUserImage))
                it.findViewById<AppCompatTextView>(R.id.tvLikeCount)?.let { tvLikeCount ->
                    tvLikeCount.text = MyApplication.getShorterCount(userImage.like_count.toInt(), mContext)
                }

                it.findViewById<AppCompatTextView>(R.id.tvCommentCount)?.let { tvCommentCount ->
                    tvCommentCount.text = MyApplication.getShorterCount(userImage.comment_count.toInt(), mContext)
                }
                // Pages are always freshly inflated, not recycled, so a null caption just leaves
                // the layout's default text.
                if (userImage.caption != null) {
                    it.findViewById<AppCompatTextView>(R.id.tvCaption)?.let { tvCaption ->

                        tvCaption.text = userImage.caption.text

                    }
                }

                // Picks the filled or plain like drawable from the item's has-liked flag on every
                // build of the page.
                if (userImage.isHas_liked) {
                    it.findViewById<ImageView>(R.id.btnLike)?.let { btnLike ->

                        btnLike.setImageResource(R.drawable.icn_fav_touch)

                    }
                } else {
                    it.findViewById<ImageView>(R.id.btnLike)?.let { btnLike ->

                        btnLike.setImageResource(R.drawable.icn_fav)
                    }
                }
            }
        }


        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Casts the page key to RelativeLayout, so the root of item_user_images must be a
        // RelativeLayout.
        container.removeView(`object` as RelativeLayout)
    }


    /**
     * Calling it with no argument clears the list, and the pager drops all its pages.
     */
    fun setNewItems(_userImages: List<MediaModel.ItemsBean>? = null){
        userImages =_userImages
        notifyDataSetChanged()
    }

    // Forces all pages to be recreated on notifyDataSetChanged
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
