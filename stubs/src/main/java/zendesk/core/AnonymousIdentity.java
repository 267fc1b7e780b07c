// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.core;

/** A user known only by the name identifier the app gives. */
public final class AnonymousIdentity {

    /**
     * Only the name is kept; the real identity can also carry an email.
     */
    private final String nameIdentifier;

    private AnonymousIdentity(String nameIdentifier) {
        this.nameIdentifier = nameIdentifier;
    }

    @Override
    public String toString() {
        return "AnonymousIdentity{" + nameIdentifier + "}";
    }

    /** Builds an identity. */
    public static final class Builder {

        private String nameIdentifier;

        public Builder withNameIdentifier(String nameIdentifier) {
            this.nameIdentifier = nameIdentifier;
            return this;
        }

        public AnonymousIdentity build() {
            return new AnonymousIdentity(nameIdentifier);
        }
    }
}
