/*
 * Fills a grid with media thumbnails as square cells, three per row, and reports taps by position
 * through the listener lambda. getView reuses recycled cells through a holder kept in the view's
 * tag and sizes each image to a third of the screen width. It then loads the item's first image
 * candidate with Picasso. newDataReceived replaces the list, refreshes the grid and only then
 * clears UserDetailActivity.fetchingMediaOfUser.
 */
package com.evvavik.evvavik.adapter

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
import com.evvavik.evvavik.activities.UserDetailActivity
import com.evvavik.evvavik.models.MediaModel

/**
 * The listener receives the position of the tapped cell within dataList.
 */
class UserMediaAdapter(var mContext: Context, private var dataList: ArrayList<MediaModel.ItemsBean>, var listener: ((Int) -> Unit)) : BaseAdapter() {

    internal var inflater: LayoutInflater = LayoutInflater.from(mContext)


    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(i: Int): MediaModel.ItemsBean {
        return dataList[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {

        val cellView: View
        val holder: MyViewHolder?
        if (view == null) {
            holder = MyViewHolder()
            cellView = View.inflate(mContext, R.layout.item_media, null)
            holder.ivUserMedia = cellView.findViewById(R.id.ivUserMedia)
            cellView.tag = holder
        } else {
            cellView = view
            holder = view.tag as MyViewHolder
        }

        // The display metrics are read again on every getView call.
        val metrics = DisplayMetrics()
        ((mContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager).defaultDisplay.getMetrics(metrics)

        // Three square cells per row
        var width: Int = metrics.widthPixels
        // Integer division drops any remainder, e.g. 1080 px gives 360 and 1081 px also gives 360.
        width /= 3

        holder.ivUserMedia?.let { ivUserMedia ->
            ivUserMedia.layoutParams?.let { layoutParams ->
                layoutParams.width = width
            }
        }
        // Height gets the same value as width, so each cell is square.
        holder.ivUserMedia?.let { ivUserMedia ->
            ivUserMedia.layoutParams?.let { layoutParams ->
                layoutParams.height = width
            }
        }

        // Each nullable step and getOrNull ends the chain quietly, so no load starts when the
        // position, candidate list or URL is missing.
        dataList.getOrNull(position)?.let { itemsBean ->
            itemsBean.image_versions2?.candidates?.let { image_versions ->
                image_versions.getOrNull(0)?.url?.let { mediaUrl ->
                    Picasso.get().load(mediaUrl).into(holder.ivUserMedia)
                }

            }

        }


        // The listener is set on every bind, so a recycled cell reports its current position, not
        // the one it was created for.
        holder.ivUserMedia?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                println("Detail Fragment  =  usermedia setOnClickListener")
                listener.invoke(position)

            }
        })


        return cellView
    }

    fun newDataReceived(dataList: ArrayList<MediaModel.ItemsBean>) {
        this.dataList = dataList
        notifyDataSetChanged()
        // The fetching flag is cleared only after the new list is in place, which lets the
        // activity request more media again.
        UserDetailActivity.fetchingMediaOfUser = false
    }


    private class MyViewHolder {
        var ivUserMedia: ImageView? = null
    }

}
