// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support.guide;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import zendesk.support.UiConfig;

/** The help center articles; show() logs what would open and loads nothing. */
public final class HelpCenterActivity {

    private HelpCenterActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Opens the help center. */
    public static final class Builder {

        private boolean contactUsButtonVisible = true;

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public void show(Context context, UiConfig... configs) {
            // Logs instead of opening the real help center screen; no articles load.
            Log.i("Zendesk", "help center, contact-us button " + (contactUsButtonVisible ? "shown" : "hidden")
                    + (configs.length > 0 ? ", requests filed with " + Arrays.toString(configs) : ""));
        }
    }
}
