/*
 * A plain holder for one purchase record. autoRenewing is a Boolean, so it may be null.
 */
package com.evvavik.evvavik.models;

public class PurchaseModel {
    public String orderId;
    public String packageName;
    public String productId;
    public Boolean autoRenewing;
    public long purchaseTime;
    public String purchaseToken;
    public int purchaseState;

    public PurchaseModel() {

    }

}
