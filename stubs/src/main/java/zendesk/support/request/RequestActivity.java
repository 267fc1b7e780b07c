// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support.request;

import java.util.Collections;
import java.util.List;

import zendesk.support.CustomField;
import zendesk.support.UiConfig;

/** The screen that files a new request; the stand-in only builds its configuration. */
public final class RequestActivity {

    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects what the request is filed with. */
    public static final class Builder {

        private String subject;
        private String[] tags = new String[0];
        private List<CustomField> customFields = Collections.emptyList();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags = tags;
            return this;
        }

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public UiConfig config() {
            // The real builder can also open the new-request screen; here only the configuration
            // exists.
            return new UiConfig(subject, tags, customFields);
        }
    }
}
