/*
 * Rotates pages up to 15 degrees about their vertical axis, hinged on the edge facing the centre,
 * while keeping the pager's normal sliding.
 */
package com.evvavik.evvavik.ui.animationsofstories

import android.view.View

class CubeOutTransformer : ABaseTransformer() {
    override fun applyTransform(page: View, position: Float) {
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = position * 15f
    }

    override val isFixedPosition: Boolean
        get() = true
}
