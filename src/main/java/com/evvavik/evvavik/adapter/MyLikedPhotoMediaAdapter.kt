/*
 * Backs a list of liked-photo thumbnails drawn from a list of TrackedInstagramActivity. Each row
 * reuses one item_media view through a ViewHolder kept in the view's tag. getView sizes the image
 * to a square a third of the screen wide, loads the post image with Picasso, and reports taps to
 * the listener with an empty string and the position.
 */
package com.evvavik.evvavik.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.interfaces.SingleClickListener

import java.util.ArrayList

class MyLikedPhotoMediaAdapter(
    var mContext: Context,
    dataList: ArrayList<TrackedInstagramActivity>,
    var listener: SingleClickListener
) :
    BaseAdapter() {
    /**
     * Variable definition for the layout inflater and the
     * data list that is passed to it.
     */
    private var dataList: ArrayList<TrackedInstagramActivity> = ArrayList()
    var inflater: LayoutInflater = LayoutInflater.from(mContext)

    init {
        // Only the reference is stored, so later changes to the caller's list appear here.
        this.dataList = dataList
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): TrackedInstagramActivity {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so an id follows a slot, not a particular activity.
        return position.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // A view and holder are created only when there is none to reuse; the holder is stored
            // in the tag so later calls skip findViewById.
            convertView = View.inflate(mContext, R.layout.item_media, null)
            val holder = ViewHolder()
            holder.ivUserMedia = convertView.findViewById(R.id.ivUserMedia)
            convertView.tag = holder
        }
        val holder = convertView!!.tag as ViewHolder
        // Display metrics are read again on every getView call.
        val metrics = DisplayMetrics()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                ).defaultDisplay.getMetrics(metrics)
        // Each thumbnail is a square a third of the screen wide
        val width = metrics.widthPixels / 3
        // Integer division drops the remainder, so a 1080 or 1081 px wide screen gives a 360 px
        // square.
        holder.ivUserMedia!!.layoutParams.width = width
        holder.ivUserMedia!!.layoutParams.height = width
        // Any exception while building or starting the load is swallowed, leaving the cell with
        // whatever image its recycled view last showed.
        try {
            Picasso.get()
                .load(getItem(position).toPost.image.url)
                .into(holder.ivUserMedia)
        } catch (ignored: Exception) {

        }
        // The listener is set again on every bind, so a recycled view reports its current
        // position, not the one it was created for.
        holder.ivUserMedia!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onSingleClick("", position)
            }
        })
        return convertView
    }


    /**
     * Class holding every reusable view used in the list.
     */
    internal class ViewHolder {
        /**
         * Nullable until the holder is filled in, right after its view is inflated.
         */
        var ivUserMedia: ImageView? = null
    }
}
