/* Stand-in for Realm Java's io.realm.RealmList: a plain list; a model's list field holds the stored objects
 * once the model is stored (Store copies unmanaged elements in). */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    public RealmList() {
    }
}
