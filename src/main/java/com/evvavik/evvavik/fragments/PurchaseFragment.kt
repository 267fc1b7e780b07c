/*
 * Shows a subscription paywall: a pager of feature pages and three subscription options (one, six
 * and twelve months) that start Google Play purchases. onCreateView builds the billing client and
 * connects, and a successful setup loads subscription SKU details into skuDetailList and checks
 * existing subscriptions. Both restored and new purchases are posted as raw JSON to a validation
 * service. Each validated result may send one-time revenue events, stores the product and expiry,
 * and sets the premium flag. A future expiry also closes the screen. Purchases cannot start until
 * skuDetailList is loaded, and boughtItemSkuId, set when a flow launches, decides which validated
 * purchase counts as new revenue.
 */
package com.evvavik.evvavik.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.magictouch.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.SubscribeAdapter
import com.evvavik.evvavik.instagram.api.MobileArtService
import com.evvavik.evvavik.models.InAppValidateModel
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType
import com.evvavik.evvavik.utils.billing.BillingConstants

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import java.util.HashMap

import me.relex.circleindicator.CircleIndicator

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Registered as both billing listeners: startConnection reports back through
 * onBillingSetupFinished and onBillingServiceDisconnected, and purchase flows report through
 * onPurchasesUpdated.
 */
class PurchaseFragment : Fragment(), PurchasesUpdatedListener, BillingClientStateListener {


    /**
     * Built in initPageAdapter from the three arrays below, which are parallel: index i of images,
     * strings and boldStrings describes the same page.
     */
    private var adapter: SubscribeAdapter? = null
    private var images: IntArray? = null
    private var strings: Array<String>? = null
    private var boldStrings: Array<String>? = null
    /**
     * When true, tapping the one-month option opens the vote dialog instead of buying directly.
     */
    private var settings_rt_enabled = false
    /**
     * Time of the last handled click, on the elapsedRealtime clock, used to debounce
     * onItemsClicked.
     */
    private var lastClickTime = 0L

    private lateinit var playStoreBillingClient: BillingClient
    private var sourceScreenName: String = ""
    /**
     * Set just before a billing flow is launched and later compared with the validated product id,
     * so only the product bought in this screen triggers revenue events.
     */
    private var boughtItemSkuId: String = ""
    /**
     * Stays null until querySkuDetailsAsync gets a non-empty OK response; until then
     * buySubscription launches nothing.
     */
    private var skuDetailList: List<SkuDetails>? = null
    /**
     * Kept so the Play Services warning is built once and not shown again while it is already
     * visible.
     */
    private var sweetAlertDialogForGooglePlayServices: SweetAlertDialog? = null

    /**
     * Title and message placed into the vote dialog by voteDialogBox.
     */
    private var settings_rt_title: String? = null
    private var settings_rt_message: String? = null
    private var isVoteIntentStarted = false
    /**
     * Delay in milliseconds before a failed validation is sent again. One value is shared by every
     * validation request of this fragment, so with three failures in a row the waits are 2000,
     * 4000 and 8000 ms.
     */
    var retryDelayTime = 2000L

    private var mainActivity: MainActivity? = null
    private var gson: Gson? = null
    private lateinit var mobileArtService: MobileArtService

    companion object {
        /**
         * Request code checked in onActivityResult to hide the progress overlay.
         */
        const val RC_REQUEST = 10001
    }


    /**
     * Clicks less than 700 ms after the last handled one are dropped. Example: a click at 1000 ms,
     * then one at 1500 ms, gives 500 < 700, so the second is ignored. lastClickTime is updated
     * after every click that passes, even if no id matches.
     */
    private val onItemsClicked = View.OnClickListener { view ->
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) return@OnClickListener
        when (view.id) {
            R.id.btnClose -> {
                if (activity != null) activity?.onBackPressed()
            }
            R.id.subscibe12_linearLayout -> {
                // Shows the progress overlay before the purchase. It is hidden again by
                // onPurchasesUpdated on cancel or error, or by onActivityResult.
                if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)?.isShown == false) requireView().findViewById<LinearLayout>(
                    R.id.progress_bar_layout
                )!!.visibility = View.VISIBLE
                buySubscription(BillingConstants.IN_APP_SUB12)
            }

            R.id.subscibe1_linearLayout -> {
                // With the flag on, the purchase goes through the vote dialog, whose buttons open
                // the store or continue to buyingSub1.
                if (settings_rt_enabled) voteDialogBox()
                else {
                    if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)?.isShown == false) requireView().findViewById<LinearLayout>(
                        R.id.progress_bar_layout
                    )!!.visibility = View.VISIBLE
                    buySubscription(BillingConstants.IN_APP_SUB1)
                }
            }
            R.id.subscibe6_linearLayout -> {
                if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)?.isShown == false) requireView().findViewById<LinearLayout>(
                    R.id.progress_bar_layout
                )!!.visibility = View.VISIBLE
                buySubscription(BillingConstants.IN_APP_SUB6)
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }


    /**
     * Launches a Play purchase for the given SKU id, using the SkuDetails loaded earlier. If the
     * list is empty or holds no matching SKU, no flow is started.
     */
    private fun buySubscription(sku: String) {
        if (skuDetailList.isNullOrEmpty()) {
            return
        }
        skuDetailList?.find { it.sku == sku }?.let {
            val params = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            // Recorded before launching so getSkuDetailsAndSendAdjust can tell this purchase apart
            // from restored ones.
            boughtItemSkuId = it.sku
            // activity!! throws if the fragment is no longer attached.
            playStoreBillingClient.launchBillingFlow(activity!!, params)
        }
    }

    /**
     * Resets the premium flag and validates every purchased or pending purchase.
     *
     * @param purchases
     */
    private fun checkUserIsPremium(purchases: MutableList<Purchase>?, oldItems: Boolean?) {
        // Clears the flag first. It becomes true again only when a validation response reports a
        // future expiry, so with a null or empty list, or while validation is still pending, the
        // user counts as not premium.
        SharePref.getInstance().setUserPremium(false)

        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                // Purchased and pending purchases go through the same server validation, and
                // purchases in any other state are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {


                    //Purchase result is success then validate its details.
                    val originalJson = purchase.originalJson
                    validateGoogle(originalJson, oldItems)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {

                    //Purchase result is pending. Like cash payments.
                    val originalJson = purchase.originalJson
                    validateGoogle(originalJson, oldItems)
                }
            }
        }
    }

    /**
     * Starts a connection to the billing service if the client is not ready.
     */
    private fun connectToPlayBillingService(): Boolean {
        // Starts a connection only when the client is not ready and returns true in that case. The
        // result reaches onBillingSetupFinished on this fragment.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this@PurchaseFragment)
            return true
        }
        return false
    }


    /**
     * Logs the premium screen view events.
     */
    private fun fabricAnswersDataBecomePremiumScreen() {
        // This preference is consumed once: the first visit after it is set logs an extra event
        // and clears it.
        if (SharePref.getInstance().getBooleanPreference(SharePref.SEND_PURCHASE_EVENT_USER_FIRST_LOGIN)) {
            SharePref.getInstance().setBooleanPreference(
                SharePref.SEND_PURCHASE_EVENT_USER_FIRST_LOGIN,
                false
            )


            AnalyticsEventsLogHelper.getInstance(activity!!)
                .logEventToAll("first_become_premium_screen_view", null)
        }
        // Every opening of the screen logs a view event tagged with the screen it was opened from.
        val bundle = Bundle()
        bundle.putString("Source", sourceScreenName)


        AnalyticsEventsLogHelper.getInstance(activity!!)
            .logEventToAll("become_premium_screen_view", bundle)
    }

    /**
     * Handles one validation response. Unsuccessful results are ignored. For a successful one,
     * revenue and purchase events are sent only for an order id not yet stored. The product id and
     * expiry are stored, and premium status is updated, for every successful result, new or old.
     */
    fun getSkuDetailsAndSendAdjust(purchase: InAppValidateModel?, oldItems: Boolean?) {
        if (purchase?.result?.isSuccessful == true) {

            val orderIdList =
                SharePref.getStringArrayPreferences("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdadasadasda")


            // The stored list of order ids makes the reporting idempotent: an order already in it
            // skips every event below.
            val orderId = orderIdList.find { it == purchase.result.payload.orderId }

            if (orderId == null) {
                // oldItems is true for purchases found by queryPurchasesAsync and false for ones
                // from onPurchasesUpdated. Events therefore need a fresh purchase of the SKU
                // launched from this screen.
                if (purchase.result.payload.product_id == boughtItemSkuId && oldItems == false) {

                    println("Adjust Event Send = Order Id = ${purchase.result.payload.orderId} + price = ${purchase.result.payload.priceAmountMicros}")

                    val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                    // Converts micros to currency units: 4990000 micros / 1e6 = 4.99. Dividing the
                    // Long by the Double 1e6 keeps the fraction.
                    adjustEvent.setRevenue(
                        purchase.result.payload.priceAmountMicros.toLong() / 1e6,
                        purchase.result.payload.priceCurrencyCode
                    )
                    adjustEvent.setOrderId(purchase.result.payload.orderId)

                    Adjust.trackEvent(adjustEvent)

                    // The order id is saved right after reporting, so a later validation of the
                    // same order, such as a restore or retry, sends nothing again.
                    orderIdList.add(purchase.result.payload.orderId)

                    SharePref.getInstance()
                        .setStringArrayPreferences(
                            "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdadasadasda",
                            orderIdList
                        )

                    val eventValue = HashMap<String, Any?>()
                    eventValue["af_revenue"] =
                        purchase.result.payload.priceAmountMicros.toLong() / 1e6
                    eventValue["af_content_type"] = purchase.result.payload.purchaseType
                    eventValue["af_content_id"] = purchase.result.payload.product_id
                    eventValue["af_currency"] = purchase.result.payload.priceCurrencyCode

                    AppsFlyerLib.getInstance().trackEvent(
                        activity?.application,
                        "af_purchase",
                        eventValue
                    )

                    // The value logged is PackageInfo.firstInstallTime in epoch milliseconds, or
                    // -999 when no package info is returned.
                    activity?.let {
                        val firstInstallTime: Long =
                            it.packageManager?.getPackageInfo(
                                it.packageName,
                                0
                            )?.firstInstallTime ?: -999
                        val bundle = Bundle()
                        bundle.putString("days_after_install", "$firstInstallTime")
                        AnalyticsEventsLogHelper.getInstance(it)
                            .logEventToAll(
                                "first_time_purchase",
                                bundle
                            )

                    }

                    val bundle = Bundle()
                    bundle.putString("Source", sourceScreenName)

                    activity?.let {
                        AnalyticsEventsLogHelper.getInstance(it)
                            .logEventToAll(
                                "purchase_premium",
                                bundle
                            )

                    }
                }


            }

            //Store the validated product id
            SharePref.getInstance()
                .setPreference(
                    "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsa",
                    purchase.result.payload.product_id
                )
            // Must run after the product id is stored. When the expiry is in the future it also
            // closes this screen through onBackPressed.
            checkUserIsPremium(purchase.result.payload.expiryTimeMillis.toLong())
            SharePref.getInstance()
                .setLongPreference("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdada",
                    purchase.result.payload.expiryTimeMillis.toLong())
        }
    }


    /**
     * Initializes the pager
     */
    private fun initPageAdapter() {
        // Fills five feature pages and opens the pager on the page that matches the feature that
        // led here. Viewers maps to page 1, Blocked to 2, MyStories to 3, and Insights and
        // Engagement both to 4. Any other type stays on page 0.
        images = intArrayOf(
            R.drawable.img_insta_report,
            R.drawable.img_stalkers_pack,
            R.drawable.img_blockers_pack,
            R.drawable.img_my_stories_pack,
            R.drawable.img_insights_pack
        )


        // Filled by index, so the order of these resources must match the images above.
        strings = Array(5) { "" }
        strings?.set(0, resources.getString(R.string.pro_desc_0))
        strings?.set(1, resources.getString(R.string.pro_desc_1))
        strings?.set(2, resources.getString(R.string.pro_desc_2))
        strings?.set(3, resources.getString(R.string.pro_desc_story))
        strings?.set(4, resources.getString(R.string.pro_desc_4))

        boldStrings = Array(5) { "" }
        boldStrings?.set(0, resources.getString(R.string.reports_pro))
        boldStrings?.set(1, resources.getString(R.string.pro_title_1))
        boldStrings?.set(2, resources.getString(R.string.pro_title_2))
        boldStrings?.set(3, resources.getString(R.string.story_viewers))
        boldStrings?.set(4, resources.getString(R.string.pro_title_4))
        // The !! casts rely on the three arrays having just been assigned above.
        adapter = SubscribeAdapter(requireContext(), images!!, strings!!, boldStrings!!)
        val pager: ViewPager = requireView().findViewById(R.id.pager)!!
        pager.adapter = adapter
        val indicator: CircleIndicator = requireView().findViewById(R.id.indicator)!!
        // The indicator is bound to the same pager and tracks its page position.
        indicator.setViewPager(requireView().findViewById(R.id.pager)!!)


        val selectedType: UiType? = DataManager.instance.selectedPageType
        if (selectedType != null) {
            when (selectedType) {
                UiType.Viewers -> {
                    requireView().findViewById<ViewPager>(R.id.pager)?.setCurrentItem(1, false)
                }
                UiType.Blocked -> {
                    requireView().findViewById<ViewPager>(R.id.pager)?.setCurrentItem(2, false)
                }
                UiType.Insights -> {
                    requireView().findViewById<ViewPager>(R.id.pager)?.setCurrentItem(4, false)
                }
                UiType.MyStories -> {
                    requireView().findViewById<ViewPager>(R.id.pager)?.setCurrentItem(3, false)
                }
                UiType.Engagement -> {
                    requireView().findViewById<ViewPager>(R.id.pager)?.setCurrentItem(4, false)
                }
                else -> {
                }
            }
        }
        // Reset so the next opening starts on the first page unless a caller sets a type again.
        DataManager.instance.selectedPageType = UiType.NONE
    }


    /**
     * Opens the app's Play Store page.
     *
     * @param appPackageName
     */
    private fun playStore(appPackageName: String) {
        // Tries the market: scheme first. If no activity handles it, it falls back to the web
        // details URL for the same package.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
        // Marks that the store was opened from the vote dialog.
        isVoteIntentStarted = true
    }


    /**
     * Check purchases
     */
    private fun queryPurchasesAsync() {
        // queryPurchases returns its result directly. Subscriptions found here are validated with
        // oldItems = true, so they restore premium status without sending revenue events.
        val result: Purchase.PurchasesResult = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
        result.purchasesList?.let { checkUserIsPremium(it, true) }
    }

    /**
     * Queries the details of the given SKUs
     */
    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        // Requests details for the given SKU ids of one type. Only an OK response with a non-empty
        // list replaces skuDetailList, and any other response leaves it as it was.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        playStoreBillingClient.querySkuDetailsAsync(
            params
        ) { billingResult, list ->
            // Process the result.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !(list.orEmpty()).isNullOrEmpty()) {
                skuDetailList = list
            }
        }
    }


    fun validateGoogle(inAppValidateModel: String, oldItems: Boolean? = false) {

        // Each call gets its own CompositeDisposable holding just this request.
        val mCompositeDisposable = CompositeDisposable()

        // The purchase's original JSON is sent unchanged as a JSON request body.
        val body =
            inAppValidateModel.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The network call runs on the io scheduler, and results are delivered on the main thread,
        // where the UI and SharePref updates happen.
        val observable: Flowable<InAppValidateModel> = mobileArtService.queryInAppValidate(body)
        mCompositeDisposable.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceSubscriber<InAppValidateModel>() {
                    override fun onNext(model: InAppValidateModel) {
                        // Passes the caller's oldItems through, so restored and new purchases keep
                        // their different event handling.
                        getSkuDetailsAndSendAdjust(model, oldItems)

                    }

                    override fun onError(e: Throwable) {
                        // Handler() binds to the current thread's looper, which here is the main
                        // thread because of observeOn. The retry sends the same JSON after the
                        // current retryDelayTime.
                        Handler().postDelayed({
                            validateGoogle(inAppValidateModel)
                            retryDelayTime *= 2; // each retry waits twice as long as the previous one
                        }, retryDelayTime)

                        println("onError ${e.localizedMessage}")
                    }

                    override fun onComplete() {

                    }
                })
        )

    }


    /**
     * Shows the custom vote dialog on a transparent window, with title and message from the
     * settings fields. Vote Now opens the store page. No Thanks and Remind Me both close the
     * dialog and go on to the one-month purchase.
     */
    @SuppressLint("ResourceType")
    private fun voteDialogBox() {
        val layoutInflater = this.layoutInflater
        val view: View = layoutInflater.inflate(R.layout.vote_dialog_layout, null)
        // Built on mainActivity, which onCreateView sets from the hosting activity.
        val dialog = AlertDialog.Builder(mainActivity)
        dialog.setView(view)
        val b = dialog.create()

        // Without the transparent window background, the default dialog frame would show around
        // the custom layout.
        if (b.window != null) {
            //Transparent background for the dialog window
            b.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        b.show()
        val btnVoteNow: TextView = view.findViewById(R.id.btnVoteNow)!!
        val btnNoThanks: TextView = view.findViewById(R.id.btnNoThanks)!!
        val btnRemindMeLater: TextView = view.findViewById(R.id.btnRemindMe)!!
        val dialogTitle: TextView = view.findViewById(R.id.dialogTitle)!!
        dialogTitle.text = settings_rt_title
        val dialogMessage: TextView = view.findViewById(R.id.dialogMessage)!!
        dialogMessage.text = settings_rt_message
        btnVoteNow.setOnClickListener {
            playStore("com.example.evvavik")
            b.cancel()
        }
        btnNoThanks.setOnClickListener {
            b.cancel()
            buyingSub1()
        }
        btnRemindMeLater.setOnClickListener {
            b.cancel()
            buyingSub1()
        }
    }


    /**
     * Hides the progress overlay when a result with RC_REQUEST comes back, so the screen does not
     * stay blocked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_REQUEST) {
            if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout) != null && requireView().findViewById<LinearLayout>(
                    R.id.progress_bar_layout
                )!!.isShown
            ) {
                requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)!!.visibility =
                    View.GONE
            }
        }
    }


    /**
     * Shows the progress overlay and buys the one-month subscription by its literal SKU id. Like
     * every purchase, it does nothing until SKU details are loaded.
     */
    private fun buyingSub1() {
        if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)?.isShown == false) requireView().findViewById<LinearLayout>(
            R.id.progress_bar_layout
        )!!.visibility = View.VISIBLE
        buySubscription("in_app_sub1_month")
    }


    /**
     * Reconnects after the billing service drops. A successful reconnect runs
     * onBillingSetupFinished again, which reloads SKU details and rechecks purchases.
     */
    override fun onBillingServiceDisconnected() {
        connectToPlayBillingService()
    }

    /**
     * On OK, loads subscription SKU details and checks existing subscriptions. Any other code
     * shows a Play Services warning, built only once and shown only while the fragment is
     * attached.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync(
                BillingClient.SkuType.SUBS,
                BillingConstants.SUBSCRIPTIONS_SKUS
            )
            //If the user has got old subscriptions, it will detect them
            queryPurchasesAsync()
        } else {
            if (sweetAlertDialogForGooglePlayServices == null && !(activity == null)) {
                sweetAlertDialogForGooglePlayServices =
                    SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Warning!")
                        .setContentText("Please Check Your Google Play Services")
                        .setConfirmText("OK")
                        .setCancelClickListener(SweetAlertDialog.OnSweetClickListener {
                            // Dismisses only while the hosting activity is alive and not
                            // finishing.
                            if (!(mainActivity == null) && !mainActivity!!.isFinishing) {
                                it.dismissWithAnimation()
                            }
                        })
                        .setConfirmClickListener(SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                            if (!(mainActivity == null) && !mainActivity!!.isFinishing) {
                                sweetAlertDialog?.dismiss()
                                mainActivity?.onBackPressed()
                            }
                        })
            }
            // Avoids stacking a second show() on a dialog that is already visible.
            if (sweetAlertDialogForGooglePlayServices == null || !sweetAlertDialogForGooglePlayServices!!.isShowing) {
                if (!(activity == null)) sweetAlertDialogForGooglePlayServices?.show()
            }
        }
    }


    /**
     * Order matters: mobileArtService must exist before startConnection, because a successful
     * setup can query purchases and call validateGoogle with it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.activity_purchase, container, false)
        //Keep a reference to the hosting activity

        mainActivity = activity as MainActivity?
        mobileArtService = MobileArtService()

        // enablePendingPurchases lets the client return PENDING purchases, which
        // checkUserIsPremium validates just like purchased ones.
        playStoreBillingClient =
            BillingClient.newBuilder(requireContext()).enablePendingPurchases()
                .setListener(this).build()

        playStoreBillingClient.startConnection(this)

        // Read before the view events are logged, so they carry the right Source.
        sourceScreenName = DataManager.instance.purchaseOpenedFrom
        fabricAnswersDataBecomePremiumScreen()

        gson = Gson()
        return view
    }


    /**
     * On OK with purchases, every purchase is validated as new (oldItems = false). The overlay
     * stays up in that branch until validation closes the screen. On cancel or any other error,
     * only the overlay is hidden.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                checkUserIsPremium(purchases, false)
            }

            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Handle an error caused by a user cancelling the purchase flow.
                if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout) != null && requireView().findViewById<LinearLayout>(
                        R.id.progress_bar_layout
                    )!!.isShown
                ) {
                    requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)!!.visibility =
                        View.GONE
                }
            }
            else -> {
                // Handle any other error
                if (requireView().findViewById<LinearLayout>(R.id.progress_bar_layout) != null && requireView().findViewById<LinearLayout>(
                        R.id.progress_bar_layout
                    )!!.isShown
                ) {
                    requireView().findViewById<LinearLayout>(R.id.progress_bar_layout)!!.visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * initPageAdapter runs here rather than in onCreateView because it needs requireView() to find
     * the pager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPageAdapter()

        // The numbers 1, 6 and 12 are format arguments for the plan labels.
        requireView().findViewById<AppCompatTextView>(R.id.subscibe14)?.text =
            getString(R.string.subscribe_1month, 1)
        requireView().findViewById<AppCompatTextView>(R.id.subscibe13)?.text =
            getString(R.string.subscribe_6month, 6)

        //item 12
        requireView().findViewById<AppCompatTextView>(R.id.subscibe12)?.text =
            getString(R.string.subscribe_12month, 12)

        // Each price label takes the localized word for month as its format argument.
        requireView().findViewById<AppCompatTextView>(R.id.subscibe1)?.text =
            getString(R.string.subscribe_for_1_months_for_4_99_mo, getString(R.string.month))
        requireView().findViewById<AppCompatTextView>(R.id.subscibe6)?.text =
            getString(R.string.subscribe_for_6_months_for_2_99_mo, getString(R.string.month))
        requireView().findViewById<AppCompatTextView>(R.id.regularTextView)?.text =
            getString(R.string.subscribe_for_12_months_for_1_99_mo, getString(R.string.month))

        // All four clickable views share onItemsClicked, so its 700 ms debounce covers all of them
        // together.
        requireView().findViewById<ImageView>(R.id.btnClose)?.setOnClickListener(onItemsClicked)
        //item 12
        requireView().findViewById<LinearLayout>(R.id.subscibe12_linearLayout)?.setOnClickListener(onItemsClicked)
        requireView().findViewById<LinearLayout>(R.id.subscibe6_linearLayout)?.setOnClickListener(onItemsClicked)
        requireView().findViewById<LinearLayout>(R.id.subscibe1_linearLayout)?.setOnClickListener(onItemsClicked)

        // The extra paywall info text appears only when this preference is true, and stays hidden
        // otherwise.
        if (SharePref.getInstance().getBooleanPreference("showPaywallInfo")) {
            requireView().findViewById<TextView>(R.id.paywallInfo)!!.visibility = View.VISIBLE
        }

    }

    /**
     * Detects whether the user is premium
     *
     * @param expiryTimeMillis long - The subscription's expiration time in milliseconds
     */
    private fun checkUserIsPremium(expiryTimeMillis: Long) {

        //If the expiration time of the user is greater than the current time, the user enjoys the benefits of premium.
        if (expiryTimeMillis > System.currentTimeMillis()) {
            SharePref.getInstance().setUserPremium(true)

            // Makes sure Paywall screen set off
            if (mainActivity != null) {
                mainActivity!!.onBackPressed()
            }

        } else {
            SharePref.getInstance().setUserPremium(false)
        }

    }

}
