// Stand-in for Google Play Billing 3.x (com.android.billingclient.api), which no registry serves in that version: it answers unpaid and sends nothing; only the members the app calls.
package com.android.billingclient.api;

/** A product that can be bought, named by its SKU (product id). */
public final class SkuDetails {

    private final String sku;

    /**
     * Takes the SKU itself, unlike the library's SkuDetails, which is built from a JSON string and
     * reads the SKU out of it.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
