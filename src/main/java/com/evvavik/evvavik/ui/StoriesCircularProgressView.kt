/*
 * Draws a fixed circle outline at the view's centre. It holds no progress state, only a 3 dp
 * anti-aliased stroke in a set colour.
 */
package com.evvavik.evvavik.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The ring drawn around a story avatar.
 */
class StoriesCircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.rgb(225, 48, 108)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke lies outside the path, so the stroke width is subtracted. A 60 px view
        // at density 2 (6 px stroke) gets radius 27, which keeps the ring inside its bounds.
        val radius = (minOf(width, height) - paint.strokeWidth) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
