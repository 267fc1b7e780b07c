// Stand-in for the Zendesk Support SDK (zendesk.core, zendesk.support), which no registry serves: requests are logged, nothing is sent; only the members the app calls.
package zendesk.support;

/** A ticket field, by id, with its value. */
public final class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
