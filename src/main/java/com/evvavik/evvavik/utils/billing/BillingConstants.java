/*
 * Holds only constants, and the private constructor prevents instances. The list keeps the 1, 6,
 * 12 month order. Arrays.asList gives a fixed-size list, so adding or removing ids throws.
 */
package com.evvavik.evvavik.utils.billing;

import java.util.Arrays;
import java.util.List;

/**
 * The store ids of the three premium subscriptions (1, 6 and 12 months) and the list whose details
 * the purchase screens load.
 */
public final class BillingConstants {

    public static final String IN_APP_SUB1 = "in_app_sub1_month";
    public static final String IN_APP_SUB6 = "in_app_sub6_month";
    public static final String IN_APP_SUB12 = "in_app_sub12_month";

    public static final List<String> SUBSCRIPTIONS_SKUS = Arrays.asList(IN_APP_SUB1, IN_APP_SUB6, IN_APP_SUB12);

    private BillingConstants() {
    }
}
