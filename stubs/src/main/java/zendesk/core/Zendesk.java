// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.core;

import android.content.Context;
import android.util.Log;

/** The SDK's account settings and the user's identity, kept here only. */
public enum Zendesk {
    INSTANCE;

    private static final String TAG = "Zendesk";
    private AnonymousIdentity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        // Only logs; the real SDK stores these settings to reach that account.
        Log.i(TAG, "init for " + zendeskUrl + " (application " + applicationId + ")");
    }

    public void setIdentity(AnonymousIdentity identity) {
        this.identity = identity;
    }

    public AnonymousIdentity getIdentity() {
        return identity;
    }
}
