package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.MyLikedImagesAdapter
import com.evvavik.evvavik.utils.DataManager

/**
 * Pager over the posts the shown user liked (DataManager.myLikedImages), opened at
 * DataManager's selected position: the likes-tab twin of ImagesDialog.
 */
class MyLikedImagesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener {
            activity?.onBackPressed()
        }
        val pager = view.findViewById<ViewPager>(R.id.imagePager)!!
        pager.adapter = MyLikedImagesAdapter(requireActivity(), DataManager.instance.myLikedImages)
        pager.currentItem = DataManager.instance.currentSelectedMyLikedImagePosition
    }
}
