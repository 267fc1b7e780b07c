// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

/** What a purchase flow sells. */
public final class BillingFlowParams {

    private SkuDetails skuDetails;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /** Builds the flow's parameters. */
    public static final class Builder {

        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
