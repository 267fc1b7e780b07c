// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Which products to get details for, and of which {@link BillingClient.SkuType}. */
public final class SkuDetailsParams {

    private List<String> skusList = new ArrayList<>();
    private String skuType;

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return skusList;
    }

    String getSkuType() {
        return skuType;
    }

    /** Builds the query. */
    public static final class Builder {

        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            // This returns the builder's own object without checking that a type and a list were
            // set; the library's build() throws IllegalArgumentException when either is missing.
            return params;
        }
    }
}
