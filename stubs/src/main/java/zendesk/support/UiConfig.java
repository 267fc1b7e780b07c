// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support;

import java.util.Arrays;
import java.util.List;

/** How a support screen files its request: subject, tags and custom fields. */
public final class UiConfig {

    private final String subject;
    private final String[] tags;
    private final List<CustomField> customFields;

    public UiConfig(String subject, String[] tags, List<CustomField> customFields) {
        this.subject = subject;
        this.tags = tags;
        this.customFields = customFields;
    }

    @Override
    public String toString() {
        return "subject=" + subject + ", tags=" + Arrays.toString(tags) + ", fields=" + customFields;
    }
}
