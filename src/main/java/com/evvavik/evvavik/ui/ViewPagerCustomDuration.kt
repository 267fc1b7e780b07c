/*
 * Swaps ViewPager's private scroller, by reflection, for one that ignores the requested duration
 * and uses its own, which setScrollDuration changes. With isSwipeable off, both touch handlers
 * return false, so drags are neither intercepted nor handled. Either handler records the down
 * position, and on ACTION_UP the horizontal travel decides whether to call the close listener
 * before normal paging runs.
 */
package com.evvavik.evvavik.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.evvavik.evvavik.interfaces.StoryProgressCloseListener

/**
 * A ViewPager whose page scroll takes a set time, whose swiping can be turned off, and which
 * tells its close listener when it is swiped out past the first or the last page.
 */
class ViewPagerCustomDuration @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isSwipeable: Boolean = true
    private var closeListener: StoryProgressCloseListener? = null
    private val scroller = DurationScroller(context)
    private var downX = 0f

    init {
        try {
            // The field is looked up on ViewPager itself, not on this subclass, because
            // getDeclaredField only sees fields declared by that exact class.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: Exception) {
            // the pager keeps its own scroller and default duration
        }
    }

    fun closeListener(listener: StoryProgressCloseListener) {
        closeListener = listener
    }

    fun setScrollDuration(duration: Int) {
        scroller.scrollDuration = duration
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeable) return false
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeable) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_UP -> {
                val dx = ev.x - downX
                // With no adapter, last is -1, so only the first-page check can match.
                val last = (adapter?.count ?: 0) - 1
                // The threshold is a quarter of the width. On a 1080 px pager, a rightward swipe
                // of more than 270 px on page 0 closes, and so does a leftward swipe of more than
                // 270 px on the last page.
                if ((currentItem == 0 && dx > width / 4f) || (currentItem == last && dx < -width / 4f)) {
                    closeListener?.closeStory()
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    private class DurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        var scrollDuration = 250

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration ViewPager passes in is dropped, so every page scroll, whether from a
            // swipe or from setCurrentItem, takes scrollDuration (250 ms unless changed).
            super.startScroll(startX, startY, dx, dy, scrollDuration)
        }
    }
}
