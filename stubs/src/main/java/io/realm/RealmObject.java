/* Stand-in for Realm Java's io.realm.RealmObject, the base class of the models: a plain object that
 * knows the in-memory Realm it is stored in (none while unmanaged), with change listeners called after
 * each commit (see Store). In Realm each query returns an object of its own, whose
 * removeAllChangeListeners removes only the listeners added through it; here every query returns the
 * one stored object, so the class that calls stands for the reference it holds: a listener is kept
 * with the class that added it, and removeAllChangeListeners removes only those its caller's class
 * added. */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Store store;

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners.");
        }
        store.addListener(this, listener, caller());
    }

    public final void removeAllChangeListeners() {
        // An unmanaged object is silently ignored here, whereas Realm throws
        // IllegalArgumentException for one.
        if (store != null) store.removeListener(this, null, caller());
    }

    /** The class that called the method that calls this one. */
    private static String caller() {
        return new Throwable().getStackTrace()[2].getClassName();
    }
}
