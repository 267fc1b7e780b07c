/*
 * Builds and shows three full-screen modal dialogs. Each dialog is kept in its own private
 * top-level variable, so a second call while that dialog is showing returns early. Each builder
 * follows the same order: request no title, size the window to the whole screen, optionally use a
 * blurred screenshot of the activity as background, set the layout, then look up views and attach
 * listeners before show(). The unfollow dialog runs a countdown from stored preferences, and the
 * countdown and the dialog each end the other. The other dialog fills a stored count once, shows
 * it, and reports cancellation through a callback.
 */
package com.evvavik.evvavik.utils

import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.utils.DialogBlurHelper

import java.util.concurrent.TimeUnit

import kotlin.random.Random

/**
 * Each reference holds the dialog last built for its function, and is set to null when that dialog
 * closes so the next call builds a fresh one.
 */
private var unfollowRequestDialog: Dialog? = null
private var whyDontYouTryDialog: Dialog? = null
private var infoForMyStoriesDialog: Dialog? = null

fun showUnfollowRequestEndedDialog(activity: Activity?) {
    if (unfollowRequestDialog != null) {
        if (unfollowRequestDialog!!.isShowing) {
            return
        }
    }

    if (activity == null) return

    unfollowRequestDialog = activity?.let { Dialog(it, R.style.DialogTheme) }
    // requestWindowFeature has to run before setContentView, because Android throws once content
    // has been added.
    unfollowRequestDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    unfollowRequestDialog?.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
    // Not cancelable, so back presses and outside touches are ignored; only the button or the end
    // of the timer closes this dialog.
    unfollowRequestDialog?.setCancelable(false)

    activity?.let {
        try {
            val screenShot = DialogBlurHelper.takeScreenShot(it)
            val blurred = DialogBlurHelper.fastblur(screenShot, 90)
            val background = BitmapDrawable(it.resources, blurred)
            unfollowRequestDialog?.window?.setBackgroundDrawable(background)
        } catch (e: Exception) {
            // blurred background is optional, keep the default one
        }
    }

    unfollowRequestDialog?.setContentView(R.layout.reached_follower_limit_dialog)

    val buttonOkey = unfollowRequestDialog?.findViewById<Button>(R.id.buttonOkey)
    val dialogTitle = unfollowRequestDialog?.findViewById<TextView>(R.id.dialogTitle)
    val dialogSubTitle = unfollowRequestDialog?.findViewById<TextView>(R.id.dialogSubTitle)

    buttonOkey?.setOnClickListener {
        if (unfollowRequestDialog != null) unfollowRequestDialog?.dismiss()
        unfollowRequestDialog = null
    }

    // Milliseconds left until the stored unfollow time plus the stored limit; for example,
    // unfollowed at 1,000,000 with a limit of 600,000 and checked at 1,300,000 leaves 300,000.
    val timerRemainingMillis = SharePref.getInstance().userUnfollowedTime +
            SharePref.getLongPreference(SharePref.FOLLOWER_REQUEST_TIME_LIMIT) - System.currentTimeMillis()

    dialogTitle?.text = activity?.getString(R.string.follower_limit_dialog_subtitle, Constants.MAX_USER_UNFOLLOWER_COUNT, 15)

    // Ticks every 1000 ms; onTick receives the time remaining, and onFinish closes the dialog when
    // the countdown reaches zero.
    val timer = object : CountDownTimer(Math.abs(timerRemainingMillis), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val timerText: Long = millisUntilFinished

            // Seconds left within the current minute: for 125,000 ms, 125 minus 2×60 gives 5,
            // shown next to 2 minutes.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timerText) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timerText))

            val minutes = TimeUnit.MILLISECONDS.toMinutes(timerText)

            // Above Constants.MINUTE_MILLIS the message shows minutes and seconds, otherwise only
            // seconds.
            if (timerText > Constants.MINUTE_MILLIS) {
                dialogSubTitle?.setHtml(activity?.getString(R.string.wait_for_message_in_minutes, minutes, seconds))
            } else {
                dialogSubTitle?.setHtml(activity?.getString(R.string.wait_for_message_in_seconds, seconds))
            }
        }

        override fun onFinish() {
            if (unfollowRequestDialog?.isShowing == true) unfollowRequestDialog?.dismiss()
            unfollowRequestDialog = null
        }
    }


    // Any dismissal (the button, onFinish or dismissUnfollowRequestEndedDialog) cancels the timer
    // so no more ticks write into the closed dialog's views, and clears the reference.
    unfollowRequestDialog?.setOnDismissListener {
        timer.cancel()
       unfollowRequestDialog = null
    }

    // The dismiss listener is attached before the timer starts, so every dismissal after this
    // point cancels it.
    timer.start()

    unfollowRequestDialog?.show()
}

/**
 * Dismissing runs the dismiss listener above, which stops the countdown.
 */
fun dismissUnfollowRequestEndedDialog(activity: Activity?) {
    if(unfollowRequestDialog != null && unfollowRequestDialog?.isShowing == true){
        unfollowRequestDialog?.dismiss()
    }
}


fun showUserWhyDontYouBuy(activity: Activity?, dialogClosed: ()-> Unit) {
    // The seen flag is set on every call, even when the dialog turns out to be showing already.
    SharePref.getInstance().setBooleanPreference(SharePref.USER_SAW_WHY_DONT_YOU_PAGE, true)
    // The count is filled only while the stored value is 0; a follower count of 0 or 1 stores 0
    // again, so filling repeats on the next call.
    if(SharePref.getInstance().getIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT) == 0){

        val randomRange = DataManager.instance.currentUser?.follower_count!!
        // Branches take the first match, so 10 falls into 1..10 and 21 into 10..21; for example,
        // 40 followers hits 21..99 and stores Random.nextInt(10, 20), a value from 10 to 19.
        if (randomRange <=1){
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, 0)
        }else if (randomRange in 1..10){
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, Random.nextInt(1, 10))
        }else if (randomRange in 10..21){
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, Random.nextInt(1, randomRange.div(2)))
        }else if (randomRange in 21..99){
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, Random.nextInt(10, randomRange.div(2)))
        }else if (randomRange in 99..199){
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, Random.nextInt(10, randomRange.div(2)))
        }else{
            SharePref.getInstance().setIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT, Random.nextInt(10, 99))
        }
    }
    if (whyDontYouTryDialog != null) {
        if (whyDontYouTryDialog!!.isShowing) return
    }

    whyDontYouTryDialog = Dialog(activity!!, R.style.DialogTheme)
    whyDontYouTryDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    whyDontYouTryDialog?.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
        ActionBar.LayoutParams.MATCH_PARENT)
    whyDontYouTryDialog?.setContentView(R.layout.why_dont_you_try_popup_dialog)

    val closeBtn = whyDontYouTryDialog?.findViewById<ConstraintLayout>(R.id.buttonOkey)
    val usersUsingAppTV = whyDontYouTryDialog?.findViewById<TextView>(R.id.usersUsingAppTV)

    // %02d pads to two digits, so a stored 7 shows as 07.
    usersUsingAppTV?.text = String.format("%02d", SharePref.getInstance().getIntPreference(SharePref.USER_WHY_DONT_YOU_PAGE_COUNT))

    // cancel(), unlike dismiss(), fires the cancel listener, so this button also calls
    // dialogClosed.
    closeBtn?.setOnClickListener {
        if (whyDontYouTryDialog != null) whyDontYouTryDialog?.cancel()
        whyDontYouTryDialog = null
    }



    // A cancel (back press, outside touch or the close button) calls dialogClosed.
    whyDontYouTryDialog?.setOnCancelListener {
        dialogClosed()
        whyDontYouTryDialog = null
    }


    whyDontYouTryDialog?.show()
}

/**
 * dismiss() does not fire the cancel listener, so dialogClosed is not called from here.
 */
fun dismissUserWhyDontYouBuy(activity: Activity?) {
    if(whyDontYouTryDialog != null && whyDontYouTryDialog?.isShowing == true){
        whyDontYouTryDialog?.dismiss()
    }
}

/**
 * Follows the unfollow dialog's build order but stays cancelable and has no timer; the close icon
 * clears the reference.
 */
fun showAboutPageForMyStories(activity: Activity?) {
    if (infoForMyStoriesDialog != null) {
        if (infoForMyStoriesDialog!!.isShowing) return
    }

    if (activity == null) return

    infoForMyStoriesDialog = Dialog(activity, R.style.DialogTheme)
    infoForMyStoriesDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    infoForMyStoriesDialog?.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT)

    activity.let {
        try {
            val screenShot = DialogBlurHelper.takeScreenShot(it)
            val blurred = DialogBlurHelper.fastblur(screenShot, 90)
            val background = BitmapDrawable(it.resources, blurred)
            infoForMyStoriesDialog?.window?.setBackgroundDrawable(background)
        } catch (e: Exception) {
            // blurred background is optional, keep the default one
        }
    }

    infoForMyStoriesDialog?.setContentView(R.layout.info_for_mystories_dialog)

    val closeBtn = infoForMyStoriesDialog?.findViewById<ImageView>(R.id.buttonClose)


    closeBtn?.setOnClickListener {
        if (infoForMyStoriesDialog != null) infoForMyStoriesDialog?.dismiss()
        infoForMyStoriesDialog = null
    }



    infoForMyStoriesDialog?.show()
}
