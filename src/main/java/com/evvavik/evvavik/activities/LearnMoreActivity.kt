/*
 * Shows a full-screen screen with no title bar, whose background is a blurred copy of the login
 * background drawable, over a scroll view with a touch listener from BounceTouchListener. All
 * setup runs once in onCreate. The window feature and fullscreen flag are applied before
 * setContentView, because Android rejects requestWindowFeature once content has been set.
 */
package com.evvavik.evvavik.activities

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.utils.BounceTouchListener
import jp.wasabeef.blurry.Blurry

class  LearnMoreActivity :
    Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // hide status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_learn_more)

        // create bitmap of background image
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_login)
        // Blurry downsamples the bitmap by 8 before blurring it with radius 10, so the blur runs
        // on a much smaller image, and then draws the result into the ImageView.
        val blurry = Blurry.with(this)
            .radius(10)
            .sampling(8)
            .from(bitmap)
        // set background image
        val backgroundImage = findViewById<ImageView>(R.id.background_blur_image)
        blurry.into(backgroundImage!!)

        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        val listener = BounceTouchListener.create(scrollView, null)
        scrollView?.setOnTouchListener(listener)

        // The close image only finishes this activity and passes no result back.
        val closeButton = findViewById<ImageView>(R.id.imageView14)
        closeButton?.run {
            setOnClickListener{
                finish()
            }
        }
    }
}
