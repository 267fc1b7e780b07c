/*
 * Shows a paged subscription screen and runs Google Play Billing purchases for three subscription
 * SKUs. onCreate builds and connects the BillingClient. Once setup succeeds, SKU details are
 * fetched and existing subscriptions are queried. A tap on a plan launches the billing flow with
 * the cached SkuDetails. Purchased or pending items go to validateGoogle, which posts each
 * purchase's JSON through MobileArtService. A ValidateGoogleObserver hands the server's answer
 * back to getSkuDetailsAndSendAdjust, which sends revenue events once per order id, stores the
 * product and expiry, and sets the premium flag from that expiry.
 */
package com.evvavik.evvavik.activities

import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.appcompat.app.AppCompatActivity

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
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.SubscribeAdapter
import com.evvavik.evvavik.instagram.api.MobileArtService
import com.evvavik.evvavik.models.InAppValidateModel
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType
import com.evvavik.evvavik.utils.billing.BillingConstants
import com.evvavik.evvavik.utils.dismissUserWhyDontYouBuy
import com.evvavik.evvavik.utils.showUserWhyDontYouBuy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_purchase.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Acts as both the purchase listener and the connection listener of the BillingClient built in
 * onCreate, so purchase results and connection changes come back into this activity.
 */
class PurchaseActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    private var gson: Gson? = null
    private var images: IntArray? = null
    private var strings: Array<String>? = null
    private var boldStrings: Array<String>? = null
    private var adapter: SubscribeAdapter? = null
    private lateinit var mobileArtService: MobileArtService
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * Elapsed-realtime of the last handled tap, used by onItemsClicked to drop taps that follow it
     * within 700 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Set only by a successful, non-empty SKU details query; until then buySubscription returns
     * without launching anything.
     */
    private var skuDetailList: List<SkuDetails>? = null
    /**
     * Created on the first failed billing setup and reused afterwards, so repeated failures don't
     * stack dialogs.
     */
    private var sweetAlertDialogForGooglePlayServices: SweetAlertDialog? = null
    /**
     * Read from the StoriesOpenFrom extra in onCreate, with Unknown as the fallback, and sent as
     * the Source parameter of analytics events.
     */
    private var sourceScreenName: String = ""

    /**
     * SKU of the plan whose billing flow was last launched; revenue events are sent only for a
     * validated product that matches it.
     */
    private var boughtItemSkuId: String = ""

    private val onItemsClicked = View.OnClickListener { view ->
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return@OnClickListener
        }
        when (view.id) {
            R.id.btnClose -> onBackPressed()
            // Each plan tap shows the progress overlay before launching its SKU;
            // onPurchasesUpdated hides it again on cancel or error.
            R.id.subscibe1_linearLayout -> {
                if (progress_bar_layout != null && !progress_bar_layout.isShown) {
                    progress_bar_layout?.visibility = View.VISIBLE
                }
                buySubscription(BillingConstants.IN_APP_SUB1)
            }
            R.id.subscibe6_linearLayout -> {
                if (progress_bar_layout != null && !progress_bar_layout.isShown) {
                    progress_bar_layout?.visibility = View.VISIBLE
                }
                buySubscription(BillingConstants.IN_APP_SUB6)
            }
            R.id.subscibe12_linearLayout -> {
                if (progress_bar_layout != null && !progress_bar_layout.isShown) {
                    progress_bar_layout?.visibility = View.VISIBLE
                }
                buySubscription(BillingConstants.IN_APP_SUB12)
            }
        }
        // Stamped after handling, so the 700 ms window starts from this tap, including taps on
        // views not matched above.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Finds the cached SkuDetails whose sku matches and launches the Play purchase flow for it;
     * with no list or no match, nothing is launched.
     */
    private fun buySubscription(sku: String) {
        if (skuDetailList == null || skuDetailList!!.isEmpty())
            return

        skuDetailList?.find{ it.sku == sku}?.let {

            val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
            // Remembered before launching so the later validation result can be matched to this
            // purchase.
            boughtItemSkuId = it.sku
            playStoreBillingClient.launchBillingFlow(this, flowParams)
        }
    }

    /**
     * Clears the premium flag first, then sends each purchased or pending item to the server; the
     * flag is set again only when a validation result carries a future expiry. With a null or
     * empty list the user stays non-premium.
     */
    private fun checkUserIsPremium(purchases: List<Purchase>?, oldItems: Boolean? = false) {
        SharePref.getInstance().setUserPremium(false)

        purchases?.let { list ->
            list.forEach {
                // Purchased and pending states are validated the same way; any other state is
                // skipped.
                if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    validateGoogle(it.originalJson, oldItems)
                } else if (it.purchaseState == Purchase.PurchaseState.PENDING) {
                    validateGoogle(it.originalJson, oldItems)
                }
            }
        }
    }

    /**
     * Starts a new connection only when the client isn't ready, and returns true when it started
     * one.
     */
    private fun connectToPlayBillingService(): Boolean {
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }

        return false
    }

    /**
     * Delay in milliseconds before the next validation retry; ValidateGoogleObserver doubles it
     * after each retry, and it is shared by every validation this activity starts.
     */
    internal var retryDelayTime: Long = 2000 // delay time = 2000 mills

    /**
     * Wraps the raw purchase JSON in an application/json body, runs the request on the io
     * scheduler and delivers the result on the main thread to a ValidateGoogleObserver that keeps
     * oldItems and the JSON for retries.
     */
    internal fun validateGoogle(inAppValidateModel: String, oldItems: Boolean? = false) {
        val compositeDisposable = CompositeDisposable()
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), inAppValidateModel)
        compositeDisposable.add(mobileArtService.queryInAppValidate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(ValidateGoogleObserver(this, oldItems, inAppValidateModel)))
    }

    /**
     * Handles one validation result. On success, revenue and purchase events go out only if the
     * order id isn't in the stored list, the product matches boughtItemSkuId and oldItems is
     * false; the order id is then stored, so a later result for the same order sends nothing.
     * Every successful result also stores the product id and expiry and updates the premium flag.
     */
    internal fun getSkuDetailsAndSendAdjust(purchase: InAppValidateModel?, oldItems: Boolean? = false) {

        val isSuccessful = purchase?.result?.isSuccessful

        // Set to the matching stored order id when this order was seen before, which blocks the
        // events below.
        var productOrderIsRepeated: String? = null

        if (purchase != null && isSuccessful == true) {
            //Adjust event send
            val purchasedOrdersId = SharePref.getStringArrayPreferences("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdadasadasda")

            // Check if this order-id purchased before
            for (orderId in purchasedOrdersId) {
                if (orderId == purchase.result.payload.orderId) {
                    productOrderIsRepeated = orderId
                    break
                }
            }

            if (productOrderIsRepeated == null && purchase.result.payload.product_id == boughtItemSkuId) {
                if (oldItems == false) {

                    println("Adjust Event Send = Order Id = ${purchase.result.payload.orderId} " +
                            "+ price = ${purchase.result.payload.priceAmountMicros}")
                    val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                    // Micros are divided by 1,000,000 to get the amount, e.g. 4,990,000 micros
                    // gives 4.99 in priceCurrencyCode.
                    adjustEvent.setRevenue(purchase.result.payload.priceAmountMicros.div(1000000.0),
                            purchase.result.payload.priceCurrencyCode)
                    adjustEvent.setOrderId(purchase.result.payload.orderId)
                    Adjust.trackEvent(adjustEvent)

                    // Appending and saving the order id makes a later result for the same order
                    // skip this block.
                    purchasedOrdersId.add(purchase.result.payload.orderId)
                    SharePref.getInstance().setStringArrayPreferences(
                            "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdadasadasda", purchasedOrdersId)

                    //AppsFlyer

                    val eventValue: MutableMap<String, Any> = HashMap()
                    eventValue[AFInAppEventParameterName.REVENUE] = purchase.result.payload.priceAmountMicros.div(1000000.0)
                    eventValue[AFInAppEventParameterName.CONTENT_TYPE] = purchase.result.payload.purchaseType
                    eventValue[AFInAppEventParameterName.CONTENT_ID] = purchase.result.payload.product_id
                    eventValue[AFInAppEventParameterName.CURRENCY] = purchase.result.payload.priceCurrencyCode

                    AppsFlyerLib.getInstance().trackEvent(applicationContext, AFInAppEventType.PURCHASE, eventValue)

                    val packageInfo = packageManager?.getPackageInfo(packageName, 0)
                    // firstInstallTime is a millisecond timestamp, or -999 when package info is
                    // unavailable; the raw value is logged as a string.
                    val installTime = packageInfo?.firstInstallTime ?: -999
                    val bundle = Bundle()
                    bundle.putString("days_after_install", "$installTime")
                    AnalyticsEventsLogHelper.getInstance(this).logEventToAll("first_time_purchase", bundle)


                    // Send purchase event to analytics

                    val firebaseBundle = Bundle()
                    firebaseBundle.putString("Source", sourceScreenName)
                    AnalyticsEventsLogHelper.getInstance(this)
                            .logEventToAll("purchase_premium", firebaseBundle)
                }
            }

            // Written for every successful result, including restored ones, before the expiry
            // check.
            SharePref.getInstance().setPreference("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsa",
                    purchase.result.payload.product_id)
            // The Long overload may close the screen through onBackPressed when the expiry is in
            // the future; the expiry preference is written after that call returns.
            checkUserIsPremium(purchase.result.payload.expiryTimeMillis.toLong())
            SharePref.getInstance().setLongPreference("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdada",
                    purchase.result.payload.expiryTimeMillis.toLong())
        }
    }

    /**
     * Reads the subscriptions cached by the Play client synchronously and validates them with
     * oldItems true, so restored purchases update premium state without sending revenue events. A
     * null result or list leaves state untouched.
     */
    private fun queryPurchasesAsync() {
        val result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
        result?.purchasesList?.let { list ->
            checkUserIsPremium(list, true)
        }
    }


    /**
     * Asks Play for details of the given SKUs; only an OK response with a non-empty list replaces
     * skuDetailList, so a failed query leaves the plan buttons without effect.
     */
    private fun querySkuDetailsAsync(@BillingClient.SkuType itemType: String,
                                     skuList: List<String>) {

        val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(itemType)
                .build()

        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList?.isNotEmpty() == true) {
                skuDetailList = skuDetailsList
            }
        }
    }

    /**
     * Builds the pager from five images, five descriptions and five titles listed in matching
     * order, then hands all three arrays to SubscribeAdapter.
     */
    private fun initPageAdapter() {
        images = intArrayOf(
                R.drawable.img_insta_report,
                R.drawable.img_stalkers_pack,
                R.drawable.img_blockers_pack,
                R.drawable.img_my_stories_pack,
                R.drawable.img_insights_pack)

        strings = arrayOf(
                resources.getString(R.string.pro_desc_0),
                resources.getString(R.string.pro_desc_1),
                resources.getString(R.string.pro_desc_2),
                resources.getString(R.string.pro_desc_story),
                resources.getString(R.string.pro_desc_4)
        )

        boldStrings = arrayOf(
                resources.getString(R.string.reports_pro),
                resources.getString(R.string.pro_title_1),
                resources.getString(R.string.pro_title_2),
                resources.getString(R.string.story_viewers),
                resources.getString(R.string.pro_title_4)
        )
        adapter = SubscribeAdapter(this, images!!, strings!!, boldStrings!!)
        pager!!.adapter = adapter
        indicator!!.setViewPager(pager)

        // Opens the pager on the page for the screen the user came from: Blocked shows index 2,
        // and Insights and Engagement both show index 4. Other types stay on the pager's first
        // page.
        when (DataManager.instance.selectedPageType) {
            UiType.Viewers -> pager?.setCurrentItem(1, false)
            UiType.Blocked -> pager?.setCurrentItem(2, false)
            UiType.Insights -> pager?.setCurrentItem(4, false)
            UiType.Engagement -> pager?.setCurrentItem(4, false)
            UiType.MyStories -> pager?.setCurrentItem(3, false)
            else -> {}
        }

        // Reset so the next opening of this screen starts on the first page unless a caller sets
        // the type again.
        DataManager.instance.selectedPageType = UiType.NONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)

        mobileArtService = MobileArtService()

        // The client connects first so SKU and purchase queries can start as soon as setup
        // finishes; enablePendingPurchases lets pending purchases reach onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build()
        playStoreBillingClient.startConnection(this)

        //Send become premium screen View event

        sourceScreenName = intent?.extras?.getString("StoriesOpenFrom") ?: "Unknown"

        // sourceScreenName must be set before this call, since the screen-view event sends it as
        // Source.
        fabricAnswersDataBecomePremiumScreen()

        gson = Gson()

        initPageAdapter()

        //Localization
        subscibe14?.text = getString(R.string.subscribe_1month, 1)
        // The numeric arguments fill the month count into each localized plan label.
        subscibe13?.text = getString(R.string.subscribe_6month, 6)
        subscibe12?.text = getString(R.string.subscribe_12month, 12)

        subscibe1?.text = getString(R.string.subscribe_for_1_months_for_4_99_mo,
                getString(R.string.month))
        subscibe6?.text = getString(R.string.subscribe_for_6_months_for_2_99_mo,
                getString(R.string.month))
        regularTextView?.text = getString(R.string.subscribe_for_12_months_for_1_99_mo,
                getString(R.string.month))

        // All four views share one listener, which tells them apart by view id.
        btnClose?.setOnClickListener(onItemsClicked)
        subscibe12_linearLayout?.setOnClickListener(onItemsClicked)
        subscibe6_linearLayout?.setOnClickListener(onItemsClicked)
        subscibe1_linearLayout?.setOnClickListener(onItemsClicked)

        // The info block is shown only when the showPaywallInfo preference is true.
        if (SharePref.getInstance().getBooleanPreference("showPaywallInfo")) {
            paywallInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Compares a validated expiry with the device clock. A future time sets premium and leaves the
     * screen; a past or equal time clears the flag. E.g. an expiry one day from now sets premium.
     */
    private fun checkUserIsPremium(expiryTimeMillis: Long) {
        if (expiryTimeMillis > System.currentTimeMillis()) {
            SharePref.getInstance().setUserPremium(true)
            onBackPressed()
        } else {
            SharePref.getInstance().setUserPremium(false)
        }
    }

    /**
     * Logs first_become_premium_screen_view only while the first-login flag is set, and clears the
     * flag so the event fires once. become_premium_screen_view is logged on every opening, with
     * the source.
     */
    private fun fabricAnswersDataBecomePremiumScreen() {
        if (SharePref.getInstance().getBooleanPreference(
                        SharePref.SEND_PURCHASE_EVENT_USER_FIRST_LOGIN)) {
            SharePref.getInstance().setBooleanPreference(SharePref.SEND_PURCHASE_EVENT_USER_FIRST_LOGIN, false)
            AnalyticsEventsLogHelper.getInstance(this)
                    .logEventToAll("first_become_premium_screen_view", null)
        }
        val bundle = Bundle()
        bundle.putString("Source", sourceScreenName)
        AnalyticsEventsLogHelper.getInstance(this)
                .logEventToAll("become_premium_screen_view", bundle)
    }

    override fun onDestroy() {
        dismissUserWhyDontYouBuy(this)
        super.onDestroy()
    }

    /**
     * A successful update sends the purchases for validation and leaves the progress overlay up; a
     * cancel or any other response hides it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            checkUserIsPremium(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (progress_bar_layout != null && progress_bar_layout.isShown) {
                progress_bar_layout?.visibility = View.GONE
            }
        } else {
            if (progress_bar_layout != null && progress_bar_layout.isShown) {
                progress_bar_layout?.visibility = View.GONE
            }
        }
    }

    /**
     * Reconnects at once whenever the connection drops.
     */
    override fun onBillingServiceDisconnected() {
        connectToPlayBillingService()
    }

    /**
     * On success, loads plan details and restores existing subscriptions. On failure, builds a
     * warning dialog whose confirm button closes this screen.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetailsAsync(BillingClient.SkuType.SUBS, BillingConstants.SUBSCRIPTIONS_SKUS)

            queryPurchasesAsync()
        } else {

            if (sweetAlertDialogForGooglePlayServices == null) {
                sweetAlertDialogForGooglePlayServices = SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Warning!")
                        .setContentText("Please Check Your Google Play Services")
                        .setConfirmText("OK")
                        .setCancelClickListener {
                            if (!isFinishing) {
                                it?.dismissWithAnimation()
                            }
                        }.setConfirmClickListener {
                            if (!isFinishing) {
                                it?.dismiss()
                                this@PurchaseActivity.onBackPressed()
                            }
                        }
            }

            // Returns if the dialog is already up, so repeated setup failures don't show it twice.
            if (sweetAlertDialogForGooglePlayServices != null && sweetAlertDialogForGooglePlayServices!!.isShowing) {
                return
            }

            sweetAlertDialogForGooglePlayServices?.show()
        }
    }

    override fun onBackPressed() {
        // A non-premium user who hasn't seen the why-don't-you-buy page gets showUserWhyDontYouBuy
        // first, with the normal back action passed as its callback; everyone else goes back at
        // once.
        if (!SharePref.getInstance().getBooleanPreference(SharePref.USER_SAW_WHY_DONT_YOU_PAGE) && !SharePref.getInstance().getUserPremium()) {
            showUserWhyDontYouBuy(this) {
                try {
                    // An exception from the back action is caught and its cause printed.
                    super.onBackPressed()
                } catch (e: Exception) {
                    println("Catch the ${e.cause} in onBackPressed")
                }
            }
        } else {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                println("Catch the ${e.cause} in onBackPressed")
            }
        }
    }

}
