/* Stand-in for Realm Java's io.realm.RealmResults: a live, read-only list of the objects a RealmQuery
 * matched in the in-memory store (see Store). It evaluates its query again on the first read after the
 * store changed; an iterator walks the rows as they were when it started. Change listeners are called
 * after each commit. */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Store store;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(Store store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long version = store.version;
        if (rows == null || seenVersion != version) {
            rows = query.evaluate();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return java.util.Collections.unmodifiableList(rows()).iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> rows());
    }

    /** Long for integer fields, Double for floating-point ones, as in Realm. */
    public Number sum(String fieldName) {
        List<E> current = rows();
        // An empty result gives Long 0 without checking the field, whereas Realm checks the field
        // and gives a zero of its type.
        if (current.isEmpty()) return 0L;
        Field field = Store.field(current.get(0).getClass(), fieldName);
        Class<?> type = field.getType();
        boolean integral = type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        if (!integral && type != float.class && type != double.class && type != Float.class && type != Double.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        long longSum = 0;
        double doubleSum = 0;
        for (E row : current) {
            Number n = (Number) Store.get(row, field);
            if (n == null) continue;
            longSum += n.longValue();
            doubleSum += n.doubleValue();
        }
        return integral ? (Number) longSum : (Number) doubleSum;
    }

    public boolean deleteAllFromRealm() {
        List<E> current = rows();
        for (E row : current) store.remove(row instanceof DynamicRealmObject ? ((DynamicRealmObject) row).object : row);
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.addListener(this, listener, null);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener removes every listener here, whereas Realm throws
        // IllegalArgumentException for null.
        store.removeListener(this, listener, null);
    }

    public void removeAllChangeListeners() {
        store.removeListener(this, null, null);
    }
}
