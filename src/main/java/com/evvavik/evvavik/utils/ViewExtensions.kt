/*
 * Small view helpers: show or hide a ProgressBar, render an HTML string into a TextView, and set
 * the host activity's action bar title from a Fragment.
 */
package com.evvavik.evvavik.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun ProgressBar.show(){
    visibility = View.VISIBLE
}

fun ProgressBar.hide(){
    // GONE also frees the bar's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

/**
 * Null or empty text returns early and keeps the old text; otherwise the text is wrapped in CDATA
 * and parsed, using the flag-taking fromHtml on API 24 and later.
 */
fun TextView.setHtml(text: String?) {
    if (text == null || text.isEmpty()){
        return
    }
    val stringBuilder = StringBuilder()
    stringBuilder.append("<![CDATA[")
    stringBuilder.append(text)
    stringBuilder.append("]]>")
    val htmlAsString = stringBuilder.toString()
    val styledText: Spanned
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        styledText = Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        styledText = Html.fromHtml(htmlAsString)
    }
    this.text = styledText
}

/**
 * The host activity has to be an AppCompatActivity with a support action bar, or the cast or the
 * !! throws.
 */
fun Fragment.setTitle(title: String){
    (activity as AppCompatActivity).supportActionBar!!.title = title
}
