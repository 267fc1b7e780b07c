/*
 * Builds the pages of a subscription pager from parallel arrays: each position takes an image and
 * a regular text, and every page after the first also takes a bold text. Each page view is
 * inflated, added to the container and returned as its own key. That is why isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.evvavik.evvavik.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.evvavik.evvavik.R

/**
 * strings and boldString are read at the same positions as images, so each must be at least as
 * long as images; the page count comes from images alone.
 */
class SubscribeAdapter(mContext: Context, private val images: IntArray, private val strings: Array<String>, private val boldString: Array<String>) : PagerAdapter() {
    internal var mContext:Context
    private val mLayoutInflater: LayoutInflater


    init {

        this.mContext = mContext
        this.mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = mLayoutInflater.inflate(R.layout.layout_subscribe, container, false)

       val img= itemView.findViewById<View>(R.id.imageView) as ImageView
       val tv = itemView.findViewById<View>(com.magictouch.evvavik.R.id.regularTextView) as AppCompatTextView
       val imageSubscribe= itemView.findViewById<View>(R.id.imageViewSubscribe) as ImageView
        img.setBackgroundResource(images[position])
       tv.text = strings[position]

        val boldTextView = itemView.findViewById<View>(R.id.regularTextViewBold) as TextView
        // The first page shows the subscribe image in place of the bold text. INVISIBLE keeps the
        // hidden view's space in the layout.
        if(position!=0){
            boldTextView.visibility=View.VISIBLE
            imageSubscribe.visibility = View.INVISIBLE




            // The bold text comes from a string resource formatted with boldString[position] and
            // parsed as HTML. API 24 and later use the overload that takes a mode flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boldTextView.text = Html.fromHtml(mContext.getString(R.string.purchase_plus_other_items_font,boldString[position]), Html.FROM_HTML_MODE_LEGACY)
            } else {
                boldTextView.text = Html.fromHtml(mContext.getString(R.string.purchase_plus_other_items_font,boldString[position]))
            }
        }
        else{
            boldTextView.visibility = View.INVISIBLE
            imageSubscribe.visibility = View.VISIBLE
        }

        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the root of layout_subscribe to be a ConstraintLayout.
        container.removeView(`object` as ConstraintLayout)
    }

    override fun finishUpdate(container: ViewGroup) {
        // A NullPointerException from the base class is caught and only printed, so the update
        // carries on without it.
        try {
            super.finishUpdate(container)

        } catch (nullPointerException: NullPointerException) {
            println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate")

        }
    }

}
