// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

/** The outcome of a billing call: a {@link BillingClient.BillingResponseCode}. */
public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
