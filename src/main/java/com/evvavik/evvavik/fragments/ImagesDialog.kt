/*
 * Displays the user's images in a swipeable pager inside a title-less dialog, opened at the
 * position held in DataManager. onViewCreated wires the back button and then fills the pager from
 * DataManager.userImages; if that list is null, the pager is left without an adapter.
 */
package com.evvavik.evvavik.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.UserImagesAdapter
import com.evvavik.evvavik.models.MediaModel
import com.evvavik.evvavik.utils.DataManager

import java.util.ArrayList

class ImagesDialog : DialogFragment() {
    private var userImagesAdapter: UserImagesAdapter? = null

    private fun setImageData() {
        val listUserImages: ArrayList<MediaModel.ItemsBean>? = DataManager.instance.userImages
        if (listUserImages != null) {
            println("Detail Fragment  =  usermedia size " + listUserImages.size)
            // activity!! throws if the dialog is not attached when this runs.
            userImagesAdapter = UserImagesAdapter(activity!!).apply {
                setNewItems(listUserImages)
            }
            // The adapter is attached before setCurrentItem so the pager has pages to select;
            // ViewPager clamps a position outside the list range.
            requireView().findViewById<ViewPager>(R.id.imagePager)!!.setAdapter(userImagesAdapter)
            requireView().findViewById<ViewPager>(R.id.imagePager)!!.setCurrentItem(DataManager.instance.currentSelectedUserPosition)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title feature has to be requested before content is added to the dialog, which
        // happens only after this method returns.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Routes through the host activity's back handling rather than dismissing the
                // dialog directly.
                activity?.onBackPressed()
            }
        })

        setImageData()

    }

}
