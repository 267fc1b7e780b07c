/*
 * Lets the user search tracked Instagram users held in Realm and open a chosen one in a detail
 * screen with a shared-element transition. On create it loads every user into a
 * SearchFragmentAdapter, wires the result list, cancel button and search field, then focuses the
 * field and shows the keyboard. Each text change lowercases the input and passes it, with the
 * Realm instance, to the adapter's filter. A shared lastClickTime throttles both the cancel button
 * and result taps to one accepted action per 700 ms.
 */
package com.evvavik.evvavik.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.SearchFragmentAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import io.realm.RealmResults
import kotlinx.android.synthetic.main.fragment_search.*
import java.util.Locale

class SearchActivity : AppCompatActivity() {

    private  val realmResultsManager: RealmResultsManager  = RealmResultsManager()
    private var searchFragmentAdapter: SearchFragmentAdapter? = null
    private var allUsers: RealmResults<TrackedInstagramUser>? = null

    /**
     * Elapsed-realtime millis of the last accepted cancel or result tap; starting at 0 lets the
     * first tap through.
     */
    private var lastClickTime: Long = 0

    /**
     * An empty filter selects the unfiltered query and any other text selects the filtered one.
     */
    private fun getAllUsersForSearching(filterText: String) {
        allUsers =
                if (filterText.isEmpty())
                    realmResultsManager.getAllUsers()
                else
                    realmResultsManager.getAllUsersWithFilter(filterText)
    }

    private fun hideSoftKeyboard() {
        val mgr = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager?

        if (mgr != null) {
            // Returns early when no view is taking text input, so there is no keyboard to hide.
            if (!(mgr.isAcceptingText)) {
                return
            }
            mgr.hideSoftInputFromWindow(etSearch.windowToken, 0)

        }
    }

    private fun onBtnCancelClick() {
        // A tap 400 ms after the last accepted one is ignored, while one at 800 ms goes through;
        // the timestamp is set only after an accepted tap, so ignored taps do not extend the
        // window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return
        }

        onBackPressed()
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun openUserDetailPage(userModel: TrackedInstagramUser?, imageView: View) {
        val intent = Intent(this@SearchActivity, UserDetailActivity::class.java)
        intent.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(imageView))
        intent.putExtra("userId", userModel?.getUserId())
        intent.putExtra("userImage", userModel?.getProfilePicUrl())

        // The scene transition is built only when the image view has a transition name, the same
        // name sent as an extra above.
        val options =
                ViewCompat.getTransitionName(imageView)?.let {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            this@SearchActivity,
                            imageView,
                            it
                    )
                }
        startActivity(intent, options!!.toBundle())
    }

    private fun setupSearch() {
        etSearch.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                // Losing focus hides the result list; the next non-empty input shows it again.
                listLayout.setVisibility(View.GONE)

            }
        }

        etSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                var currentInput = etSearch.text.toString().toLowerCase(Locale.getDefault())
                // Only empty input matches the empty regex, so any typed text makes the list
                // visible.
                if (!currentInput.matches("".toRegex())) {
                    if (!listLayout.isShown) {
                        listLayout.visibility = View.VISIBLE
                    }
                }

                // Filtering runs on every change, including when the field is cleared.
                searchFragmentAdapter!!.filterResults(currentInput , realmResultsManager.getRealm()!!)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_search)

        getAllUsersForSearching("")

        // After a result opens the detail screen, the field is cleared one second later, which
        // fires afterTextChanged and refilters with empty text.
        searchFragmentAdapter = SearchFragmentAdapter(allUsers, true, this@SearchActivity) { item,
            userImageView ->
            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                return@SearchFragmentAdapter
            }

            hideSoftKeyboard()
            openUserDetailPage(item, userImageView)
            lastClickTime = SystemClock.elapsedRealtime()

            Handler().postDelayed({
                etSearch?.setText("")
            }, 1000)
        }

        val layoutManager = LinearLayoutManager(this)
        lvSearchResult.layoutManager = layoutManager
        lvSearchResult.itemAnimator = DefaultItemAnimator()
        lvSearchResult.adapter = searchFragmentAdapter

        btnCancel.setOnClickListener {

            onBtnCancelClick()
        }

        setupSearch()

        // Posting defers the focus and keyboard request until the posted runnable runs, after the
        // content view has been set up.
        etSearch?.post(
                Runnable {
                    etSearch.requestFocus()
                    val inputMethodManager =
                            getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as
                                    InputMethodManager?
                    inputMethodManager?.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
                }
        )
    }

    override fun onPause() {
        // Hides the keyboard whenever this screen leaves the foreground, for example when the
        // detail screen opens.
        hideSoftKeyboard()
        super.onPause()
    }

    override fun onResume() {

        super.onResume()
    }
}
