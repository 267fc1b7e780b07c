/* Stand-in for Realm Java's io.realm.RealmChangeListener: called after each commit on the Realm that
 * holds the watched RealmResults or RealmObject (see Store). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
