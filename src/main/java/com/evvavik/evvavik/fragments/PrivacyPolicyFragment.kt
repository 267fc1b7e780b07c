/*
 * Shows either the privacy policy or the terms of use, downloaded as HTML and displayed in a text
 * view. The title stored in the arguments sets the screen title and also picks the page. A title
 * equal to the privacy_policy string, ignoring case, loads the privacy page; any other title loads
 * the terms page. Each time the view is created, a new FetchHtml task runs in AsyncTask order. The
 * URL is chosen on the main thread, the page is downloaded and the second div with class
 * "container" is taken out in the background, and the main thread shows the text only if that step
 * worked.
 */
package com.evvavik.evvavik.fragments

import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.base.BaseFragment
import com.evvavik.evvavik.utils.Constants

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class PrivacyPolicyFragment : BaseFragment() {

    // MARK: - Variables
    companion object {

        private const val TITLE = "title"
        private const val termsURL = "https://www.policyhost.example/terms-of-use.html"
        private const val privacyURL = "https://www.policyhost.example/privacy-policy.html"

        /**
         * The title goes in the fragment's arguments, so each instance, and one restored from its
         * saved state, keeps its own.
         */
        fun newInstance(title: String): PrivacyPolicyFragment {
            val fragment = PrivacyPolicyFragment()
            fragment.arguments = Bundle().apply { putString(TITLE, title) }
            return fragment
        }
    }

    /**
     * If the argument is missing the title is empty, which selects the terms page.
     */
    private val title: String
        get() = arguments?.getString(TITLE) ?: ""

    /**
     * Set in onPreExecute, which runs before doInBackground reads it.
     */
    private lateinit var _url: String

    // MARK: - Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fetchHtml = FetchHtml()
        fetchHtml.execute()
    }

    // MARK: - Functions
    override fun setTitle(): String {
        return title
    }

    // MARK: - Inner classes
    private inner class FetchHtml : AsyncTask<Void, Void, Void>() {

        // MARK: - Variables
        internal var text: String? = null

        // MARK: - Functions
        override fun onPreExecute() {
            super.onPreExecute()
            // For example, a title of "privacy policy" matches the resource string whatever its
            // capitals and picks privacyURL. Any other title, including an empty one, picks
            // termsURL.
            _url = Constants.local(if (title.equals(resources.getString(R.string.privacy_policy), ignoreCase = true)) {
                privacyURL
            } else {
                termsURL
            })
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                val doc = Jsoup.connect(_url).get()
                // Matches only divs whose class attribute is exactly "container". get(1) takes the
                // second match, and fewer than two matches throws an exception that is caught
                // below.
                val elements = doc.select("div[class=container]")
                val element: Element = elements.get(1)
                element.select("p")
                // Keeps the element's inner HTML, which onPostExecute turns into styled text.
                text = element.html()
            } catch (ex: Exception) {
                // A network, parsing or missing-element failure is only logged. text stays null,
                // so nothing is shown.
                ex.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(v: Void?) {
            // The fragment's view may already be gone when the download finishes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 onward the flagged overload is used with legacy mode; older versions
                // fall back to the deprecated one-argument form.
                if (null != text)
                    view?.findViewById<TextView>(R.id.regularBoldTextView5)?.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                if (null != text)
                    @Suppress("DEPRECATION")
                    view?.findViewById<TextView>(R.id.regularBoldTextView5)?.text = Html.fromHtml(text)
            }
        }
    }

}
