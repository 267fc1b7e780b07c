// Stand-in for the AppsFlyer SDK (com.appsflyer), not used from a registry: events go to the log only; only the members the app calls.
package com.appsflyer;

/** Event names. */
public final class AFInAppEventType {

    public static final String PURCHASE = "af_purchase";

    private AFInAppEventType() {
    }
}
