/*
 * Receives the Momentz itself with each segment start, so the listener can pause or resume
 * playback from there.
 */
package com.evvavik.evvavik.utils.moment

import android.view.View

/**
 * Told when a story segment starts (with its view and index) and when the last one has finished.
 */
interface MomentzCallback {
    fun done()
    fun onNextCalled(view: View, momentz: Momentz, index: Int)
}
