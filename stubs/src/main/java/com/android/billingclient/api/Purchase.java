// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A purchase, kept as the JSON the store signed. Its "productId" names the SKU; its
 * "purchaseState" holds a {@link PurchaseState} value (PURCHASED when absent). Only a test makes
 * purchases here (see {@link BillingClient#setPurchasesForTest}).
 */
public final class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject parsed;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsed = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * This stub returns the JSON number as it is. Play Billing maps a raw 4 to PENDING and any
     * other value to PURCHASED, so a test's JSON must use this interface's values.
     */
    public int getPurchaseState() {
        return parsed.optInt("purchaseState", PurchaseState.PURCHASED);
    }

    String getSkuForStandIn() {
        return parsed.optString("productId");
    }

    /** The states a purchase can be in. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** The answer to {@link BillingClient#queryPurchases}: a response code and the purchases owned. */
    public static final class PurchasesResult {

        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
