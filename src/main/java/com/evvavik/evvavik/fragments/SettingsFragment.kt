/*
 * Drives a settings screen. onCreateView inflates the layout, creates the disposable container,
 * caches the host MainActivity and reads this app's package name and version. onViewCreated then
 * wires the rows to one shared click listener or to their own lambdas and hides two rows, and
 * onResume shows the upgrade row only to users not marked premium. Most rows pass a string tag to
 * MainActivity.onDrawerItemSelected, while others start activities, send a follow through one of
 * two tracking services, or wipe the local Realm data. One lastClickTime value is shared by the
 * row listener and the upgrade row, so a tap coming too soon after the last accepted one on either
 * is ignored.
 */
package com.evvavik.evvavik.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.pedant.SweetAlert.SweetAlertDialog

import com.magictouch.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.activities.OpenTicketActivity
import com.evvavik.evvavik.base.BaseFragment
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService
import com.evvavik.evvavik.instagram.api.WebApiTrackingService
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import zendesk.support.guide.HelpCenterActivity

class SettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView by casting the activity. Several listener branches dereference it with
     * !!, so those rows assume the host is a MainActivity.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Filled from PackageInfo in onCreateView and handed to playStore to build the store listing
     * address.
     */
    private var packageName = ""
    /**
     * Holds the versionName read in onCreateView, which onViewCreated formats into
     * settingsVersionText.
     */
    private var packageVersion = ""
    /**
     * Elapsed-realtime milliseconds of the last accepted tap. It starts at zero, so the first tap
     * passes whenever uptime already exceeds the debounce window.
     */
    private var lastClickTime: Long = 0
    /**
     * Created anew in each onCreateView and disposed in onDestroyView, so every view lifetime gets
     * its own container for follow requests.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Shared listener for most rows, choosing its action from the clicked view's id.
     */
    private val onItemsClicked:View.OnClickListener = View.OnClickListener { view ->
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
            return@OnClickListener
        }
        when (view.id) {
            R.id.btnTermsOfUse -> {
                mainActivity!!.onDrawerItemSelected(resources.getString(R.string.terms_of_use))
            }
            R.id.btnRestore -> {
                restorePurcahses()
            }
            R.id.btnPrivacyPolicy -> {
                mainActivity!!.onDrawerItemSelected(resources.getString(R.string.privacy_policy))
            }
            R.id.btnReportProblem -> {
                openTicketListScreen(true)
            }
            R.id.btnFeedback -> {
                openTicketListScreen(false)
            }
            R.id.btnHowItWorks -> mainActivity!!.onDrawerItemSelected(resources.getString(R.string.how_it_works))
            R.id.btnReview -> playStore(packageName)
            R.id.btnNotifications -> mainActivity!!.onDrawerItemSelected(resources.getString(R.string.notifications))
            R.id.btnFollowOnInstagram -> {
                val myApplication: MyApplication = MyApplication.getInstance()
                //check internet connection
                if (myApplication.isConnectingToInternet()) {
                    // Shows the progress bar only if the layout has one and it is not already
                    // showing. Both result callbacks below hide it again.
                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar_layout) != null && !requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.isShown) {
                        requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.setVisibility(View.VISIBLE)
                    }
                    // The stored cookie's userLoginWithInstagramWeb flag decides which service
                    // sends the follow request.
                    val selectedUserCookie = SharePref.getInstance().getSelectedUserCookie()

                    if(selectedUserCookie.userLoginWithInstagramWeb){
                        // The request is subscribed on the computation scheduler and observed on
                        // the main thread, where the bar is hidden. Success and error take the
                        // same path, and the returned value is not read.
                        compositeDisposable!!.add(
                            WebApiTrackingService().followUserWithWebApi("3964798269")
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ it ->
                                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar_layout) != null && requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.isShown()
                                    ) {
                                        requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.setVisibility(View.GONE)
                                    }
                                }, {
                                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar_layout) != null && requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.isShown()
                                    ) {
                                        requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.setVisibility(View.GONE)
                                    }
                                })
                        )
                    }
                    else{
                        // Same flow through PrivateApiTrackingService, used when the stored
                        // session is not flagged as a web login.
                        compositeDisposable!!.add(
                            PrivateApiTrackingService().followUserWithPrivateApi("3964798269")
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ it ->
                                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar_layout) != null && requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.isShown()
                                    ) {
                                        requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.setVisibility(View.GONE)
                                    }
                                }, {
                                    if (requireView().findViewById<ProgressBar>(R.id.progress_bar_layout) != null && requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.isShown()
                                    ) {
                                        requireView().findViewById<ProgressBar>(R.id.progress_bar_layout)!!.setVisibility(View.GONE)
                                    }
                                })
                        )
                    }

                } else {
                    // When offline, the error is shown and the handler returns before
                    // lastClickTime is updated, so an immediate retry is not debounced.
                    MyApplication.popErrorMsg(
                        getString(R.string.err_internet),
                        activity
                    )
                    return@OnClickListener
                }
            }
            R.id.knowledgeBaseScreenLL -> {
                // Opens the help center with its contact button hidden. This row itself is hidden
                // in onViewCreated.
                HelpCenterActivity.builder().withContactUsButtonVisible(false).show(context!!
                )
            }
            R.id.actionBarLogout -> mainActivity?.exitFromApp()
            R.id.btnClearHistory -> {
                clearHistoryDialog()
            }
        }
        // Reached after every branch except the offline return. It marks the tap as accepted for
        // both this listener and onLayoutUpgradeClick.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun restorePurcahses() {
        // The purchase screen queries the owned purchases once billing is set up and validates them
        // at the backend; a valid one makes the user premium and closes it.
        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
    }

    /**
     * The preference read here is appended to the keys reset below, so only the flags stored for
     * that value are touched. It is read once, before the transaction starts.
     */
    private fun clearHistory() {
        val prefUserName = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")

        // executeTransactionAsync runs the first lambda on a background Realm thread. It then
        // calls either the success or the error callback on the calling looper thread.
        Realm.getInstance(MyApplication.getConfig()).executeTransactionAsync({ realm ->
                        //  STEP 1: delete all
                        realm.deleteAll()
                        // STEP 2: clear preference and add new ones
            if (SharePref.getPreference("loading_stats_for_first_time" + prefUserName) == "false") {
                SharePref.getInstance().setPreference(
                    "loading_stats_for_first_time" + prefUserName,
                    "true"
                )
            }

            // Always marks the initial fetch as not completed for the same user key.
            SharePref.getInstance().setBooleanPreference(
                "completed_initial_fetch_" + prefUserName, false
            )
                }, {

                // After a successful wipe, the confirmation and the home reset run only if the
                // fragment still holds its MainActivity.
                mainActivity?.let {
                    SweetAlertDialog(it, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("")
                        .setContentText(it.getString(R.string.cleared_history_message))
                        .showCancelButton(true)
                        .setConfirmText(it.getString(R.string.yes))
                        .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                            sweetAlertDialog.dismissWithAnimation()
                        })
                        .show()
                    // Called right after show(), without waiting for the user to dismiss the
                    // confirmation.
                    it.clearHomeFragmentButtons()
                }


            }, { error ->
            SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("")
                .setContentText(getString(R.string.remind_me_later))
                .showCancelButton(true)
                .setConfirmText(getString(R.string.yes))
                .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                    sweetAlertDialog.dismissWithAnimation()
                })
                .show()

        })
    }

    /**
     * Asks for confirmation first. clearHistory runs only from the confirm button, after the
     * dialog has started dismissing, and cancel simply dismisses.
     */
    private fun clearHistoryDialog(){
        val text = getString(R.string.clear_history_warning_message)
        val confirmText = getString(R.string.yes)
        val header = getString(R.string.clear_history)

        SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
            .setTitleText(header)
            .setContentText(text)
            .showCancelButton(true)
            .setConfirmText(confirmText)
            .setCancelText(getString(R.string.cancel))

            .setCancelClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                sweetAlertDialog.dismissWithAnimation()
            })
            .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                sweetAlertDialog.dismissWithAnimation()
                clearHistory()

            })
            .show()
    }

    /**
     * Upgrade row handler. It shares the lastClickTime window with onItemsClicked, so a recent tap
     * on any wired row also blocks this one briefly, and the reverse holds too.
     */
    private fun onLayoutUpgradeClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
            return
        }
        // Records the settings screen as the place the purchase screen was opened from, before
        // navigating there.
        DataManager.instance.purchaseOpenedFrom = FireBaseEventProScreen().FREventSettings
        if (mainActivity != null) mainActivity!!.onDrawerItemSelected(
            resources.getString(
                R.string.tag_purchase
            )
        )
        lastClickTime = SystemClock.elapsedRealtime()
    }
    
    /**
     * Passes the flag to OpenTicketActivity as the "isReportAProblem" extra. The report branch
     * sends true and the feedback branch sends false.
     */
    private fun openTicketListScreen(isReportAProblem : Boolean){
        val ticketIntent = Intent(context, OpenTicketActivity::class.java)
        ticketIntent.putExtra("isReportAProblem", isReportAProblem)
        startActivity(ticketIntent)

    }

    /**
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException triggers the
     * https store page instead, and that second startActivity has no handler of its own.
     */
    private fun playStore(appPackageName: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackageName)))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)))
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI only matches email apps. If none is installed, a toast
     * is shown in place of the compose screen.
     */
    private fun sendMail() {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Followers+ Appr feedback")
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context,
                "There are no email client installed on your device.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Checks premium status again on every resume, so the upgrade row disappears after the user
     * has been marked premium elsewhere, for example by the purchase screen.
     */
    override fun onResume() {
        super.onResume()
        val isUserPremium: Boolean = SharePref.getInstance().getUserPremium()
        if (isUserPremium) {
            requireView().findViewById<ConstraintLayout>(R.id.settingsUpdateButton)!!.setVisibility(View.GONE)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.settingsUpdateButton)!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of these rows goes through onItemsClicked and its shared debounce.
        requireView().findViewById<ConstraintLayout>(R.id.btnTermsOfUse)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnRestore)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnPrivacyPolicy)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnReportProblem)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnHowItWorks)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnReview)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnFollowOnInstagram)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.knowledgeBaseScreenLL)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnNotifications)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<ConstraintLayout>(R.id.btnClearHistory)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.actionBarLogout)!!.setOnClickListener(onItemsClicked)
        // The upgrade row has its own lambda, which debounces inside onLayoutUpgradeClick.
        requireView().findViewById<ConstraintLayout>(R.id.settingsUpdateButton)!!
            .setOnClickListener(View.OnClickListener { v -> onLayoutUpgradeClick() })
        var logout = requireView().findViewById<AppCompatTextView>(R.id.actionBarLogout)!!
        logout.setVisibility(View.VISIBLE)
        requireView().findViewById<ImageButton>(R.id.btnBackFragment)!!
            .setImageResource(R.drawable.ic_settings_close)
        // Hidden right after getting its listener, so the report branch of onItemsClicked cannot
        // be reached from this row while it stays hidden.
        requireView().findViewById<ConstraintLayout>(R.id.btnReportProblem)!!.visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.knowledgeBaseScreenLL)!!.visibility = View.GONE

        // The feedback row calls sendMail directly and skips the shared debounce and the
        // lastClickTime update.
        requireView().findViewById<ConstraintLayout>(R.id.btnFeedback)!!.setOnClickListener(View.OnClickListener { v -> sendMail() })

        var version = requireView().findViewById<TextView>(R.id.settingsVersionText)!!
        // packageVersion was already set because onCreateView runs before onViewCreated.
        version.text = getString(R.string.version, packageVersion)



    }

    override fun setTitle(): String {
        return getString(R.string.settings)
    }

    /**
     * The container is disposed before the superclass tears the view down.
     */
    override fun onDestroyView() {
        // A follow still running ends with the view its answer updates; onCreateView makes a new container.
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_side_settings, container, false)
        // A new container is needed here because onDestroyView disposed the previous one, and a
        // disposed CompositeDisposable disposes anything added to it later.
        compositeDisposable = CompositeDisposable()
        // The cast yields null when the fragment has no activity, and the code below then skips
        // the package lookup.
        mainActivity = activity as MainActivity?
        var info: PackageInfo? = null
        // info stays null if there is no activity or the package lookup throws
        // NameNotFoundException, which is only printed.
        try {
            if (activity != null) {
                info =
                    activity!!.packageManager.getPackageInfo(
                        activity!!.packageName,
                        0
                    )
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Kotlin's assert is checked only when JVM assertions are enabled. Otherwise a null info
        // reaches the !! below and throws NullPointerException there.
        assert(info != null)
        packageName = info!!.packageName
        // versionName is nullable in PackageInfo, so !! throws if the package declares no version
        // name.
        packageVersion = info.versionName!!
        return view
    }

}
