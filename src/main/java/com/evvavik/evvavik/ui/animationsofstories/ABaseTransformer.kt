/*
 * Serves as a base for ViewPager page transformers. Each transformPage call clamps the position
 * and resets the page's rotation, scale, pivot, translation and alpha. It then runs the subclass
 * transform and the optional extra effect, so every frame starts from the same baseline.
 */
package com.evvavik.evvavik.ui.animationsofstories

import android.view.View
import androidx.viewpager.widget.ViewPager

abstract class ABaseTransformer : ViewPager.PageTransformer {

    companion object

    /**
     * Limits the swipe offset to -1..1 and maps NaN to 0; for example, -1.7 becomes -1.
     */
    private fun clampPosition(pos: Float): Float {
        return when {
            pos < -1f -> -1f
            pos > 1f -> 1f
            else -> if (pos.isNaN()) 0f else pos
        }
    }

    protected abstract fun applyTransform(page: View, position: Float)

    protected open fun resetPage(page: View, position: Float) {
        page.rotationX = 0f
        page.rotationY = 0f
        page.rotation = 0f
        page.scaleX = 1f
        page.scaleY = 1f
        page.pivotX = 0f
        page.pivotY = 0f
        page.translationY = 0f
        // For a 400px page at position 0.5 this gives -200, which cancels the pager's own offset
        // so the page stays in place.
        page.translationX = if (isFixedPosition) 0f else -page.width * position
        if (shouldFadePage) {
            page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
            page.isEnabled = false
        } else {
            page.isEnabled = true
            page.alpha = 1f
        }
    }

    protected open fun applyCustomEffect(page: View, position: Float) {

    }

    override fun transformPage(page: View, position: Float) {
        val calculatedPosition = clampPosition(position)
        // reset page before transformation
        resetPage(page, calculatedPosition)

        applyTransform(page, calculatedPosition)
        applyCustomEffect(page, calculatedPosition)
    }

    protected open val isFixedPosition: Boolean
        get() = false
    protected open val shouldFadePage: Boolean
        get() = true
}
