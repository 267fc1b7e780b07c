/* Stand-in for Realm Java's io.realm.RealmObject, the base class of the models: a plain object that
 * knows the in-memory Realm it is stored in (none while unmanaged), with change listeners called after
 * each commit (see Store). */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Store store;

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners.");
        }
        store.addListener(this, listener);
    }

    public final void removeAllChangeListeners() {
        if (store != null) store.removeListener(this, null);
    }
}
