/*
 * Shows a searchable list of tracked users drawn from Realm, narrows it as the user types, and
 * opens a user's detail page when a row is tapped. onViewCreated loads the unfiltered results,
 * builds the adapter around them, wires up the list and the cancel button, and only then calls
 * setupSearch, whose text watcher needs the adapter to exist. When the enter animation finishes,
 * the search field gets focus and the keyboard is shown; onPause hides the keyboard again.
 */
package com.evvavik.evvavik.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.SearchFragmentAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import io.realm.RealmResults
import org.droidparts.widget.ClearableEditText
import java.util.Locale

class SearchFragment : Fragment() {
    private var mActivity: MainActivity? = null
    private var searchFragmentAdapter: SearchFragmentAdapter? = null
    private val realmResultsManager = RealmResultsManager()
    private var allUsers: RealmResults<TrackedInstagramUser>? = null
    /**
     * Elapsed-realtime milliseconds of the last accepted tap. The cancel button and the result
     * rows share it, so an accepted tap on either one blocks both for the same window.
     */
    private var lastClickTime: Long = 0

    /**
     * An empty filter selects the unfiltered query and any other text selects the filtered one. It
     * is only ever called here with "".
     */
    private fun getAllUsersForSearching(filterText: String) {
        allUsers = if (filterText.isEmpty()) realmResultsManager.allUsers
        else realmResultsManager.getAllUsersWithFilter(filterText)
    }

    private fun hideSoftKeyboard() {
        val imm : InputMethodManager? = mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(requireView().findViewById<ClearableEditText>(R.id.etSearch)!!.windowToken, 0)
        }
    }

    private fun onBtnCancelClick() {
        // Ignores taps that come too soon after the last accepted one. For example, a tap 300 ms
        // after an accepted tap is dropped whenever BUTTONCLICKAGAINTIME is above 300.
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
            return
        }
        activity?.onBackPressed()
        // The timestamp is recorded only for taps that get through, so ignored taps do not extend
        // the window.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun setupSearch() {
        // When the field loses focus, the result list is hidden. Only the text watcher below makes
        // it visible again, and only for a non-empty query.
        requireView().findViewById<ClearableEditText>(R.id.etSearch)!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                requireView().findViewById<RelativeLayout>(R.id.listLayout)!!.visibility = View.GONE
            }
        }
        requireView().findViewById<ClearableEditText>(R.id.etSearch)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The query is lowercased with the default locale before it reaches the adapter.
                val text: String = requireView().findViewById<ClearableEditText>(R.id.etSearch)!!.text.toString().lowercase(Locale.getDefault())

                // An empty pattern matches only the empty string, so only a non-empty query shows
                // the list. An empty query still falls through to the filter call below.
                if (!Regex("").matches(text)) {
                    if (!requireView().findViewById<RelativeLayout>(R.id.listLayout)!!.isShown) {
                        requireView().findViewById<RelativeLayout>(R.id.listLayout)!!.visibility = View.VISIBLE
                    }
                }
                // The adapter is refiltered on every edit, including clearing, against the
                // manager's Realm instance.
                searchFragmentAdapter!!.filterResults(text, realmResultsManager.realm)
            }
        })
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The custom animation is built only for enter transitions that have an animation
        // resource. A resource id of 0 means there is none, so the default is used.
        if (enter && nextAnim != 0) {

            val anim = AnimationUtils.loadAnimation(mActivity, nextAnim)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // Focus and the implicit keyboard request wait until the slide-in has ended.
                override fun onAnimationEnd(animation: Animation) {
                    val etSearch: ClearableEditText? = requireView().findViewById(R.id.etSearch)
                    if (etSearch != null) {
                        etSearch.requestFocus()
                        val imm: InputMethodManager? = mActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        if (imm != null) {
                            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
                        }

                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            return anim
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_search, container, false)

        // This is set before onViewCreated runs. It supplies the input method service and opens
        // the detail page.
        mActivity = activity as MainActivity?

        return rootView
    }

    override fun onPause() {
        hideSoftKeyboard()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getAllUsersForSearching("")
        // The row-click callback applies the same debounce as the cancel button, hides the
        // keyboard, and then opens the detail page with the tapped row's image view.
        searchFragmentAdapter = SearchFragmentAdapter(allUsers, true, requireActivity()) { selectedUser: TrackedInstagramUser, imageView: ImageView ->
            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                return@SearchFragmentAdapter
            }
            hideSoftKeyboard()
            mActivity?.openUserDetailPage(selectedUser, imageView)
            lastClickTime = SystemClock.elapsedRealtime()

            // The Handler is bound to the calling thread's looper. One second later the field is
            // cleared, and that edit fires the text watcher, which refilters with an empty query.
            val handler = Handler()
            handler.postDelayed({
                requireView().findViewById<ClearableEditText>(R.id.etSearch)?.setText("")
            }, 1000)
        }
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.lvSearchResult)!!.layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.lvSearchResult)!!.itemAnimator = DefaultItemAnimator()

        requireView().findViewById<RecyclerView>(R.id.lvSearchResult)!!.adapter = searchFragmentAdapter
        requireView().findViewById<AppCompatTextView>(R.id.btnCancel)!!.setOnClickListener {
            onBtnCancelClick()
        }

        // This runs last because its watcher dereferences searchFragmentAdapter with !!.
        setupSearch()
    }
}
