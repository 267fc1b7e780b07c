package com.evvavik.evvavik.activities

import android.view.View

/**
 * Lets a lambda serve as a click listener; the lambda receives the clicked view.
 */
private class ViewClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
