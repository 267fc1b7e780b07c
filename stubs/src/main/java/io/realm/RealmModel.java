/* Stand-in for Realm Java's io.realm.RealmModel (realm-android-library's native core cannot load here):
 * the marker of the classes an in-memory Realm (see Store) keeps. */
package io.realm;

public interface RealmModel {
}
