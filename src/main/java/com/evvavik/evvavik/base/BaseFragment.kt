/*
 * Subclasses supply only a title. The base class looks up btnBackFragment and toolBarTitleFragment
 * by id in the subclass layout and skips each step whose view is absent. The title is set in
 * onResume, so a screen that comes back into view after the one above it is popped puts its title
 * back.
 */
package com.evvavik.evvavik.base

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.setTitle

/**
 * A screen of MainActivity with a title of its own: each time it comes to the front, the title it
 * gives goes into the host's action bar and, as that bar is hidden, into the screen's own title
 * bar, whose X goes back.
 */
abstract class BaseFragment : Fragment() {

    abstract fun setTitle(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The X goes through the activity's back handling, so it pops the stack just like the
        // system back key.
        view.findViewById<View>(R.id.btnBackFragment)?.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // The String overload is the utils extension, and the abstract setTitle() is called once
        // for it and once for the screen's own title bar.
        setTitle(setTitle())
        view?.findViewById<TextView>(R.id.toolBarTitleFragment)?.text = setTitle()
    }
}
