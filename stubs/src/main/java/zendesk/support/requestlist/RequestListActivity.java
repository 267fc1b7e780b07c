// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support.requestlist;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import zendesk.core.Zendesk;
import zendesk.support.UiConfig;

/** The list of the user's requests; show() logs the request it would file and sends nothing. */
public final class RequestListActivity {

    private RequestListActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Opens the list. */
    public static final class Builder {

        public void show(Context context, UiConfig... configs) {
            // Logs the identity and configs; the real builder opens the user's request list
            // screen.
            Log.i("Zendesk", "request list for " + Zendesk.INSTANCE.getIdentity()
                    + "; a new request would be filed with " + Arrays.toString(configs));
        }
    }
}
