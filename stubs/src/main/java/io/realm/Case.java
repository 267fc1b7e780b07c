/* Stand-in for Realm Java's io.realm.Case: whether RealmQuery string conditions ignore case. */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
