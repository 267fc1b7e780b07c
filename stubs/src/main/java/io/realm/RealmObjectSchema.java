/* Stand-in for Realm Java's io.realm.RealmObjectSchema, as a RealmMigration uses it: field changes applied
 * to every stored object of the class. A field the model class does not have is kept beside the object
 * while the migration runs; removing a model field resets it to its default until a rename puts a value
 * back into it (see DynamicRealm). */
package io.realm;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private final String className;

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        return null;
    }

    /**
     * The attributes are ignored, and an existing field is left alone (or reset to its default if
     * kept beside the object), whereas Realm applies the attributes and throws
     * IllegalArgumentException for a field that already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        for (DynamicRealmObject obj : realm.objects(className)) {
            if (realm.modelField(obj.object, fieldName) == null) realm.extra(obj.object).put(fieldName, defaultValue(fieldType));
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        for (DynamicRealmObject obj : realm.objects(className)) {
            if (realm.modelField(obj.object, fieldName) == null) realm.extra(obj.object).put(fieldName, new RealmList<>());
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject obj : realm.objects(className)) function.apply(obj);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (DynamicRealmObject obj : realm.objects(className)) {
            realm.extra(obj.object).remove(fieldName);
            Field f = realm.modelField(obj.object, fieldName);
            if (f != null) Store.set(obj.object, f, defaultValue(f.getType()));
        }
        realm.removed(className).add(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (DynamicRealmObject obj : realm.objects(className)) {
            Object value = obj.get(currentFieldName);
            realm.extra(obj.object).remove(currentFieldName);
            Field f = realm.modelField(obj.object, currentFieldName);
            if (f != null) Store.set(obj.object, f, defaultValue(f.getType()));
            realm.removed(className).remove(newFieldName);
            obj.set(newFieldName, value);
        }
        realm.removed(className).add(currentFieldName);
        realm.removed(className).remove(newFieldName);
        return this;
    }

    /**
     * Only duplicate values are checked and nothing makes the field a key, whereas Realm makes it
     * the class's primary key.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        Set<Object> seen = new HashSet<>();
        for (DynamicRealmObject obj : realm.objects(className)) {
            if (!seen.add(obj.get(fieldName))) {
                throw new IllegalStateException("Field '" + fieldName + "' of '" + className + "' holds duplicate values.");
            }
        }
        return this;
    }
}
