/* Stand-in for Realm Java's io.realm.RealmSchema, as a RealmMigration uses it: the classes of the store by
 * name (see DynamicRealm). */
package io.realm;

public class RealmSchema {
    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    /**
     * Always gives a schema, even for an unknown class, whereas Realm's get returns null for a
     * class not in the schema.
     */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(realm, className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm, className);
    }
}
