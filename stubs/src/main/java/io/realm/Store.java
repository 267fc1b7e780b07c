/* Stand-in for the storage of Realm Java (its native core, librealm-jni, cannot load on these machines):
 * the objects of one Realm file, kept in memory for the life of the process.
 * - A stored object is the instance queries return; changes made to it show at once. Writing into the
 *   Realm (insert, copyToRealm...) stores a copy of an unmanaged object and of the unmanaged objects it
 *   links to; objects already stored are linked as they are. @PrimaryKey decides update or conflict.
 * - Fields are read and written by reflection (no bytecode transformer): every field of the model class
 *   except static, transient and @Ignore ones; a query path "a.b.c" follows single links, a null link
 *   reads as null.
 * - One write transaction at a time (a lock, held by the writing thread). Each change and each commit
 *   moves a version on, so live RealmResults evaluate their query again on their next read. After a
 *   commit every change listener is called, on the looper it was added on. A cancelled transaction keeps
 *   what it changed (no rollback). */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    volatile long version;
    long schemaVersion = -1;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final List<Watcher> watchers = new CopyOnWriteArrayList<>();

    private static final class Watcher {
        final Object target;
        final RealmChangeListener<Object> listener;
        final String owner;
        final Looper looper = Looper.myLooper();

        @SuppressWarnings("unchecked")
        Watcher(Object target, RealmChangeListener<?> listener, String owner) {
            this.target = target;
            this.listener = (RealmChangeListener<Object>) listener;
            this.owner = owner;
        }
    }

    // ---- model fields ----

    /** The stored fields of a model class by name, superclass fields first, RealmObject's own excluded. */
    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> map = FIELDS.get(type);
        if (map != null) return map;
        Class<?> parent = type.getSuperclass();
        map = parent == null || parent == RealmObject.class || parent == Object.class ? new LinkedHashMap<>() : new LinkedHashMap<>(fields(parent));
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
            f.setAccessible(true);
            map.put(f.getName(), f);
        }
        FIELDS.put(type, map);
        return map;
    }

    static Field field(Class<?> type, String name) {
        Field f = fields(type).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
        }
        return f;
    }

    static Field primaryKey(Class<?> type) {
        for (Field f : fields(type).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    static Object get(Object obj, Field f) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object obj, Field f, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value at a path such as "toPost.user.userId"; null where a link on the way is null. */
    static Object read(Object obj, String path) {
        for (String name : path.split("\\.")) {
            if (obj == null) return null;
            obj = obj instanceof DynamicRealmObject ? ((DynamicRealmObject) obj).get(name) : get(obj, field(obj.getClass(), name));
        }
        return obj;
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + type.getName(), e);
        }
    }

    // ---- contents ----

    boolean isManaged(Object obj) {
        return obj instanceof RealmObject && ((RealmObject) obj).store == this;
    }

    synchronized List<RealmModel> rows(Class<?> type) {
        List<RealmModel> rows = tables.get(type);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(tables.keySet());
    }

    synchronized boolean isEmpty() {
        for (List<RealmModel> rows : tables.values()) {
            if (!rows.isEmpty()) return false;
        }
        return true;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized void add(RealmModel obj) {
        checkInTransaction();
        ((RealmObject) obj).store = this;
        tables.computeIfAbsent(obj.getClass(), c -> new ArrayList<>()).add(obj);
        version++;
    }

    synchronized void remove(Object obj) {
        checkInTransaction();
        List<RealmModel> rows = tables.get(obj.getClass());
        if (rows != null && rows.remove(obj)) {
            ((RealmObject) obj).store = null;
            version++;
        }
    }

    synchronized void removeAll() {
        checkInTransaction();
        for (List<RealmModel> rows : tables.values()) {
            for (RealmModel obj : rows) ((RealmObject) obj).store = null;
        }
        tables.clear();
        version++;
    }

    RealmModel findByPrimaryKey(Class<?> type, Field pk, Object value) {
        for (RealmModel obj : rows(type)) {
            Object v = get(obj, pk);
            if (v == null ? value == null : v.equals(value)) return obj;
        }
        return null;
    }

    /**
     * Stores obj (insert, copyToRealm) or, with update, upserts it by primary key (insertOrUpdate,
     * copyToRealmOrUpdate), and returns the stored object. done maps the unmanaged objects already copied.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyIn(E obj, boolean update, Map<Object, Object> done) {
        if (obj == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (isManaged(obj)) return obj;
        if (done.containsKey(obj)) return (E) done.get(obj);
        checkInTransaction();
        Class<E> type = (Class<E>) obj.getClass();
        Field pk = primaryKey(type);
        E target = null;
        if (pk != null) {
            target = (E) findByPrimaryKey(type, pk, get(obj, pk));
            if (target != null && !update) {
                // Realm throws its RealmPrimaryKeyConstraintException for an existing key, not
                // IllegalArgumentException as here.
                throw new IllegalArgumentException("Primary key value already exists: " + get(obj, pk) + " ('" + type.getSimpleName() + "')");
            }
        }
        boolean isNew = target == null;
        if (isNew) target = newInstance(type);
        done.put(obj, target);
        for (Field f : fields(type).values()) {
            set(target, f, copyValue(get(obj, f), update, done));
        }
        if (isNew) add(target);
        else version++;
        return target;
    }

    private Object copyValue(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) return copyIn((RealmModel) value, update, done);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(copyValue(item, update, done));
            return list;
        }
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    /** A detached deep copy of a stored object (copyFromRealm). */
    @SuppressWarnings("unchecked")
    <E> E copyOut(E obj, Map<Object, Object> done) {
        if (done.containsKey(obj)) return (E) done.get(obj);
        E copy = (E) newInstance(obj.getClass());
        done.put(obj, copy);
        for (Field f : fields(obj.getClass()).values()) {
            Object value = get(obj, f);
            if (value instanceof RealmModel) {
                value = copyOut(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) list.add(item instanceof RealmModel ? copyOut(item, done) : item);
                value = list;
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(copy, f, value);
        }
        return copy;
    }

    static Map<Object, Object> identityMap() {
        return new IdentityHashMap<>();
    }

    // ---- transactions and listeners ----

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        version++;
    }

    void commit() {
        checkInTransaction();
        version++;
        writeLock.unlock();
        // Every listener runs after every commit, even when nothing it watches changed, and
        // listeners of deleted objects are skipped; Realm calls a listener only when what it
        // watches changed, including once when its object is deleted.
        for (Watcher w : watchers) {
            if (w.target instanceof RealmObject && ((RealmObject) w.target).store != this) continue;
            Runnable call = () -> w.listener.onChange(w.target);
            if (w.looper == null || w.looper == Looper.myLooper()) call.run();
            else new Handler(w.looper).post(call);
        }
    }

    /**
     * Realm's cancelTransaction discards the changes made since the transaction began; here they
     * stay, and only the version moves on and the lock is released.
     */
    void cancel() {
        checkInTransaction();
        version++;
        writeLock.unlock();
    }

    /** owner: the class that added the listener through a RealmObject (see there), null for RealmResults. */
    void addListener(Object target, RealmChangeListener<?> listener, String owner) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        watchers.add(new Watcher(target, listener, owner));
    }

    void removeListener(Object target, RealmChangeListener<?> listener, String owner) {
        for (Watcher w : watchers) {
            if (w.target == target && (listener == null || w.listener == listener) && Objects.equals(w.owner, owner)) watchers.remove(w);
        }
    }
}
