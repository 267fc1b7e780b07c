package com.evvavik.evvavik.base

import androidx.fragment.app.Fragment

import com.evvavik.evvavik.utils.setTitle

/**
 * A screen of MainActivity with a title of its own: each time it comes to the front, the title it
 * gives goes into the host's action bar.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setTitle(): String

    override fun onResume() {
        super.onResume()
        setTitle(setTitle())
    }
}
