// Stand-in for the AppsFlyer SDK (com.appsflyer), not used from a registry: events go to the log only; only the members the app calls.
package com.appsflyer;

/** Event parameter names. */
public final class AFInAppEventParameterName {

    public static final String REVENUE = "af_revenue";
    public static final String CONTENT_TYPE = "af_content_type";
    public static final String CONTENT_ID = "af_content_id";
    public static final String CURRENCY = "af_currency";

    private AFInAppEventParameterName() {
    }
}
