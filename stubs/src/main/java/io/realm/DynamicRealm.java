/* Stand-in for Realm Java's io.realm.DynamicRealm, as a RealmMigration uses it: the stored objects seen
 * by class name (the model's simple name), through DynamicRealmObject. A field the schema adds, removes or
 * renames during the migration that the model class does not have lives here until the migration ends. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicRealm {
    final Store store;
    private final Map<Object, Map<String, Object>> extraFields = new IdentityHashMap<>();
    private final Map<String, Set<String>> removedFields = new HashMap<>();

    DynamicRealm(Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(store, () -> objects(className));
    }

    List<DynamicRealmObject> objects(String className) {
        List<DynamicRealmObject> objects = new ArrayList<>();
        for (Class<?> type : store.classes()) {
            if (!type.getSimpleName().equals(className)) continue;
            for (RealmModel obj : store.rows(type)) objects.add(new DynamicRealmObject(this, obj));
        }
        return objects;
    }

    Map<String, Object> extra(Object obj) {
        return extraFields.computeIfAbsent(obj, o -> new HashMap<>());
    }

    Set<String> removed(String className) {
        return removedFields.computeIfAbsent(className, c -> new HashSet<>());
    }

    /** The model's own field of that name, unless the migration removed it. */
    Field modelField(Object obj, String name) {
        if (removed(obj.getClass().getSimpleName()).contains(name)) return null;
        return Store.fields(obj.getClass()).get(name);
    }
}
