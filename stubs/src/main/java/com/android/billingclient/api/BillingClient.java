// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The client of the store's billing service, answering as for a user who has paid nothing:
 * setup succeeds, details come for every SKU asked, every purchase flow ends as cancelled by the
 * user, and nothing is owned. Only a test may put purchases in the store, through
 * {@link #setPurchasesForTest}. Answers arrive on the main thread, as posted callbacks.
 */
public final class BillingClient {

    private static final String TAG = "BillingClient";

    /** Purchases only a test's own call puts here; empty otherwise. */
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * For tests only: the purchases the store holds from now on (none to empty it). Each is
     * owned (queryPurchases returns it) and a purchase flow for its SKU ends with it.
     */
    public static void setPurchasesForTest(Purchase... purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            for (Purchase purchase : purchases) testPurchases.add(purchase);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects; the listener is then told that setup finished OK. */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /** Details for each SKU asked for, whatever its type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * Shows no purchase screen: the flow ends with the purchase a test put in the store for this
     * SKU, else as cancelled by the user with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Log.i(TAG, "purchase flow for " + sku);
        Purchase bought = null;
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getSkuForStandIn().equals(sku)) bought = purchase;
            }
        }
        List<Purchase> purchases = new ArrayList<>();
        if (bought != null) purchases.add(bought);
        mainHandler.post(() -> {
            if (purchases.isEmpty()) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /** The purchases owned: those a test put in the store, else none. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (testPurchases) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(testPurchases));
        }
    }

    /** Builds a client. */
    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub builds with no checks. Play Billing's build throws when no listener was set or
         * when enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Kinds of product. */
    public @interface SkuType {
        String SUBS = "subs";
    }

    /** Response codes. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }
}
