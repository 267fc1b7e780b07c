/* Stand-in for Realm Java's io.realm.Realm (realm-android-library; its native core cannot load on these
 * machines): an in-memory object store (see Store), one per configuration file name, shared by every
 * getInstance call in the process; close() only counts down, the store stays usable.
 * - Writes need a write transaction, as in Realm; executeTransaction on the main thread needs
 *   RealmConfiguration.Builder.allowWritesOnUiThread(true), as in Realm 10.
 * - executeTransactionAsync runs the transaction at once on the caller's thread (no thread confinement
 *   here, so the caller's objects stay the stored ones) and then posts onSuccess or onError to the
 *   caller's looper (called directly on a thread without one), so they come after the call returns, as
 *   with Realm.
 * - A store opened again with a higher schema version runs the configuration's migration on it. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Map<String, Realm> INSTANCES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store = new Store();
    private RealmConfiguration configuration;
    private int openCount;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        Realm realm = INSTANCES.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration);
            INSTANCES.put(configuration.name, realm);
        }
        Store store = realm.store;
        if (store.schemaVersion > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + store.schemaVersion + ".");
        }
        if (store.schemaVersion >= 0 && store.schemaVersion < configuration.schemaVersion && configuration.migration != null) {
            store.begin();
            try {
                configuration.migration.migrate(new DynamicRealm(store), store.schemaVersion, configuration.schemaVersion);
            } finally {
                store.commit();
            }
        }
        store.schemaVersion = configuration.schemaVersion;
        // Adopts the newest configuration for the name even while this store is still open
        // elsewhere, where Realm throws IllegalArgumentException for a differing configuration of
        // a file that is open.
        realm.configuration = configuration;
        realm.openCount++;
        return realm;
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (openCount > 0) openCount--;
        }
    }

    // ---- transactions ----

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. "
                    + "It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Runnable callback;
        try {
            beginTransaction();
            try {
                transaction.execute(this);
                commitTransaction();
            } catch (RuntimeException | Error e) {
                if (isInTransaction()) cancelTransaction();
                throw e;
            }
            callback = onSuccess == null ? null : onSuccess::onSuccess;
        } catch (RuntimeException | Error e) {
            callback = onError == null ? null : () -> onError.onError(e);
        }
        if (callback == null) return;
        // Realm throws IllegalStateException here when callbacks are given on a thread without a
        // looper; this stub runs the callback at once instead.
        if (Looper.myLooper() != null) new Handler(Looper.myLooper()).post(callback);
        else callback.run();
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E obj = Store.newInstance(clazz);
        store.add(obj);
        return obj;
    }

    public void insert(RealmModel object) {
        store.copyIn(object, false, Store.identityMap());
    }

    public void insertOrUpdate(RealmModel object) {
        store.copyIn(object, true, Store.identityMap());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyIn(object, false, Store.identityMap());
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && Store.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyIn(object, true, Store.identityMap());
    }

    public void deleteAll() {
        store.removeAll();
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, () -> {
            @SuppressWarnings("unchecked")
            List<E> rows = (List<E>) store.rows(clazz);
            return rows;
        });
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null || !store.isManaged(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return store.copyOut(realmObject, Store.identityMap());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        Map<Object, Object> done = Store.identityMap();
        List<E> copies = new ArrayList<>();
        for (E obj : realmObjects) {
            if (!store.isManaged(obj)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            copies.add(store.copyOut(obj, done));
        }
        return copies;
    }
}
