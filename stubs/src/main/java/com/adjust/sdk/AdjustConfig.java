// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: events go to the log only; only the members the app calls.
package com.adjust.sdk;

import android.content.Context;

/** The app token and the environment the SDK is started with. */
public final class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    /**
     * The context is dropped in this stub, while the Adjust SDK's config keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
