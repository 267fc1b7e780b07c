/*
 * Construction builds the bars and a hidden loading spinner into the container and takes over the
 * container's touch listener. Nothing plays until start is called. Each segment then runs one
 * ValueAnimator whose end calls next, which either starts the following segment or, after the
 * last, fills the final bar and calls done. Only one animator exists at a time, because start
 * first cancels the previous one after removing its listeners.
 */
package com.evvavik.evvavik.utils.moment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * Story progress: one bar per MomentzView across the top of the container, filled in turn over
 * each view's duration. A tap on the left third goes back, elsewhere forward; holding pauses.
 * The callback hears of every segment shown and of the end of the last one.
 */
class Momentz(
    private val context: Context,
    private val momentzViewList: List<MomentzView>,
    private val container: ViewGroup,
    private val momentzCallback: MomentzCallback
) {
    /**
     * One bar per MomentzView in the same order, so one index addresses both lists.
     */
    private val progressBars = ArrayList<ProgressBar>()
    private val loader = ProgressBar(context)
    private var animator: ValueAnimator? = null
    private var currentIndex = 0
    private var pressTime = 0L

    init {
        val barLayout = LinearLayout(context)
        barLayout.orientation = LinearLayout.HORIZONTAL
        momentzViewList.forEach { _ ->
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            bar.max = MAX_PROGRESS
            // Width 0 with weight 1 makes all bars share the row's width equally.
            barLayout.addView(bar, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                // These margins are raw pixels, not dp.
                setMargins(4, 8, 4, 0)
            })
            progressBars.add(bar)
        }
        container.addView(barLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Starts hidden; pause(true) shows it.
        loader.visibility = ViewGroup.GONE
        container.addView(loader, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setUpTouch()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpTouch() {
        container.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressTime = System.currentTimeMillis()
                    // Every touch pauses first. A short tap is paused only until prev or next
                    // restarts a segment.
                    pause(false)
                }
                MotionEvent.ACTION_UP -> {
                    // Anything under 500 ms is a tap. Released after 300 ms at x=100 in a 900 px
                    // container, it lies in the left third (below 300) and goes back. Held for 800
                    // ms, it only resumes.
                    if (System.currentTimeMillis() - pressTime < LONG_PRESS_MILLIS) {
                        if (event.x < view.width / 3f) prev() else next()
                    } else {
                        resume()
                    }
                }
            }
            // Consuming the down event is what makes the container receive the matching up event.
            true
        }
    }

    /** Shows segment [index]: earlier bars full, later ones empty, then tells the callback. */
    fun start(index: Int) {
        if (momentzViewList.isEmpty()) return
        // Out-of-range indexes are clamped. prev on segment 0 asks for -1 and restarts segment 0.
        currentIndex = index.coerceIn(0, momentzViewList.size - 1)
        stopAnimator()
        // Resets every bar, so jumping back empties the bars after the new segment.
        progressBars.forEachIndexed { i, bar -> bar.progress = if (i < currentIndex) MAX_PROGRESS else 0 }
        val bar = progressBars[currentIndex]
        animator = ValueAnimator.ofInt(0, MAX_PROGRESS).apply {
            duration = momentzViewList[currentIndex].durationInMillis
            interpolator = LinearInterpolator()
            // ofInt produces Int values, hence the cast.
            addUpdateListener { bar.progress = it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Reached only when a segment runs its full duration, since stopAnimator
                    // strips this listener before any cancel.
                    next()
                }
            })
            start()
        }
        // The callback runs after the animator has started, so a callback that calls pause(true)
        // while content loads halts the bar that just began.
        momentzCallback.onNextCalled(momentzViewList[currentIndex].view, this, currentIndex)
    }

    fun pause(withLoader: Boolean) {
        // Does nothing before the first start or after done, when no animator exists.
        animator?.pause()
        loader.visibility = if (withLoader) ViewGroup.VISIBLE else ViewGroup.GONE
    }

    fun resume() {
        loader.visibility = ViewGroup.GONE
        animator?.resume()
    }

    private fun next() {
        if (currentIndex < momentzViewList.size - 1) {
            start(currentIndex + 1)
        } else {
            stopAnimator()
            // The last bar is filled explicitly because stopAnimator may have cut it short, for
            // example on a forward tap during the last segment.
            progressBars.lastOrNull()?.progress = MAX_PROGRESS
            momentzCallback.done()
        }
    }

    private fun prev() {
        start(currentIndex - 1)
    }

    private fun stopAnimator() {
        // Listeners go first because cancel also fires onAnimationEnd, which would otherwise call
        // next and skip a segment.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    companion object {
        /**
         * Counting to 1000 rather than 100 lets the fill advance in steps finer than whole
         * percents.
         */
        private const val MAX_PROGRESS = 1000
        private const val LONG_PRESS_MILLIS = 500L
    }
}
