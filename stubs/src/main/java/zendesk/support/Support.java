// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support;

import zendesk.core.Zendesk;

/** The support part of the SDK, started on top of {@link Zendesk}. */
public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) {
        // Only keeps the reference; the real init readies the support features.
        this.zendesk = zendesk;
    }
}
