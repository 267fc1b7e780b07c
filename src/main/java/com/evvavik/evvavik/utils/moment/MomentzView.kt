package com.evvavik.evvavik.utils.moment

import android.view.View

/**
 * One story segment: the view handed back to the callback and how long its progress bar runs.
 */
class MomentzView(val view: View, val durationInMillis: Long)
