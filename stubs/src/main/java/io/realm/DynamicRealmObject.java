/* Stand-in for Realm Java's io.realm.DynamicRealmObject: a stored object read and written by field name
 * during a migration (see DynamicRealm). Links read as DynamicRealmObject; lists as they are stored. */
package io.realm;

import java.lang.reflect.Field;
import java.util.Map;

public class DynamicRealmObject {
    final DynamicRealm realm;
    final Object object;

    DynamicRealmObject(DynamicRealm realm, Object object) {
        this.realm = realm;
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        Map<String, Object> extra = realm.extra(object);
        Object value;
        if (extra.containsKey(fieldName)) {
            value = extra.get(fieldName);
        } else {
            Field f = realm.modelField(object, fieldName);
            if (f == null) throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
            value = Store.get(object, f);
        }
        if (value instanceof RealmModel) value = new DynamicRealmObject(realm, value);
        return (E) value;
    }

    public void set(String fieldName, Object value) {
        if (value instanceof DynamicRealmObject) value = ((DynamicRealmObject) value).object;
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(item instanceof DynamicRealmObject ? ((DynamicRealmObject) item).object : item);
            value = list;
        }
        Map<String, Object> extra = realm.extra(object);
        Field f = realm.modelField(object, fieldName);
        // Any name the model lacks goes into the extra map, so this stub accepts an unknown field,
        // unlike Realm, which throws IllegalArgumentException for a field the schema does not
        // have.
        if (f == null || extra.containsKey(fieldName)) extra.put(fieldName, value);
        else Store.set(object, f, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        set(fieldName, value);
    }
}
