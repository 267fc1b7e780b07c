/*
 * Shows the privacy policy or the terms of use by downloading a web page and rendering part of its
 * HTML in a text view. onCreate reads the "title" extra (defaulting to the terms-of-use string),
 * sets the toolbar title and starts FetchHtml. The task chooses the URL in onPreExecute, downloads
 * and extracts the HTML in doInBackground, and sets the text in onPostExecute.
 */
package com.evvavik.evvavik.activities

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.Constants

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class PrivacyPolicyActivity : AppCompatActivity() {
    private val privacyURL = "https://www.policies.example/privacy-policy.html"
    private val termsURL = "https://www.policies.example/terms-of-use.html"
    /**
     * This must be set before FetchHtml runs, because onPreExecute compares it with the privacy
     * policy string to choose the URL.
     */
    private var title = ""
    private var pageUrl: String? = null

    private inner class FetchHtml : AsyncTask<Void?, Void?, Void?>() {
        internal var text: String? = null
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val document: Document = Jsoup.connect(pageUrl)
                        .get()
                // Takes the second div whose class attribute is exactly "container". If there are
                // fewer than two, the index throws; the catch below handles that and leaves text
                // null.
                val span = document.select("div[class=container]")[1]
                text = span.html()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * A null text, from a failed fetch or parse, leaves the view unchanged. API 24 and above
         * use the fromHtml overload that takes a mode flag.
         */
        override fun onPostExecute(v: Void?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text?.let {
                    findViewById<TextView>(R.id.regularBoldTextView5)?.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                }
            } else {
                text?.let {
                    findViewById<TextView>(R.id.regularBoldTextView5)?.text = Html.fromHtml(it)
                }
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // Any title other than the privacy policy string (ignoring case) loads the terms page.
            // Either URL is passed through Constants.local before it is fetched.
            pageUrl =
                    Constants.local(if (title.equals(resources.getString(R.string.privacy_policy), ignoreCase = true)) privacyURL else termsURL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_privacy_policy)
        title = intent?.extras?.getString("title") ?: getString(R.string.terms_of_use)

        findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        findViewById<AppCompatTextView>(R.id.toolBarTitleFragment)?.text = title

        FetchHtml().execute()
    }

}
