/* Stand-in for Realm Java's io.realm.RealmQuery over the in-memory store (see Store).
 * - Conditions are AND-ed; or() starts an alternative, and AND binds tighter than OR (a.b.or().c is
 *   (a AND b) OR c), as in Realm; and() changes nothing.
 * - A field name may be a path of single links ("toPost.user.userId"); a null link reads as null, so
 *   notEqualTo matches it and equalTo with a non-null value does not.
 * - null is a value of its own: equalTo(f, (Date) null) matches null, notEqualTo(f, (Date) null) matches
 *   every non-null value; greaterThan never matches null.
 * - sort and distinct apply after the filter, in the order they were called; sort is stable and puts
 *   nulls first when ascending; distinct keeps the first row of each value.
 * - findAll and findAllAsync return live RealmResults (already loaded). */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {
    interface Source<E> {
        List<E> rows();
    }

    private interface Condition {
        boolean test(Object row);
    }

    private interface Step<E> {
        List<E> apply(List<E> rows);
    }

    final Store store;
    private final Source<E> source;
    private final List<List<Condition>> alternatives = new ArrayList<>();
    private final List<Step<E>> steps = new ArrayList<>();

    RealmQuery(Store store, Source<E> source) {
        this.store = store;
        this.source = source;
        alternatives.add(new ArrayList<>());
    }

    /** A frozen copy, for the RealmResults that findAll returns. */
    private RealmQuery(RealmQuery<E> query) {
        this(query.store, query.source);
        alternatives.clear();
        for (List<Condition> conditions : query.alternatives) alternatives.add(new ArrayList<>(conditions));
        steps.addAll(query.steps);
    }

    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (E row : source.rows()) {
            if (matches(row)) rows.add(row);
        }
        for (Step<E> step : steps) rows = step.apply(rows);
        return rows;
    }

    private boolean matches(Object row) {
        boolean any = false;
        for (List<Condition> conditions : alternatives) {
            if (conditions.isEmpty()) continue;
            any = true;
            boolean all = true;
            for (Condition c : conditions) {
                if (!c.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return !any;
    }

    private RealmQuery<E> add(Condition condition) {
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    static boolean same(Object a, Object b, boolean ignoreCase) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (ignoreCase && a instanceof String && b instanceof String) return ((String) a).equalsIgnoreCase((String) b);
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static boolean isIntegral(Object n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    // ---- conditions ----

    private RealmQuery<E> equal(String fieldName, Object value, boolean ignoreCase) {
        // Field names are not checked when a condition is added, so an unknown name throws only
        // when the query is evaluated (findFirst or the first read of its results), whereas Realm
        // throws IllegalArgumentException from the condition method itself.
        return add(row -> same(Store.read(row, fieldName), value, ignoreCase));
    }

    private RealmQuery<E> notEqual(String fieldName, Object value, boolean ignoreCase) {
        return add(row -> !same(Store.read(row, fieldName), value, ignoreCase));
    }

    private RealmQuery<E> greater(String fieldName, Object value) {
        return add(row -> {
            Object v = Store.read(row, fieldName);
            return v != null && compare(v, value) > 0;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing == Case.INSENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqual(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqual(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return notEqual(fieldName, value, false);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(row -> Store.read(row, fieldName) == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(row -> Store.read(row, fieldName) != null);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return greater(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return greater(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return greater(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        if (value == null) throw new IllegalArgumentException("Non-null Date value required.");
        return greater(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null String value required.");
        boolean ignoreCase = casing == Case.INSENSITIVE;
        String needle = ignoreCase ? value.toLowerCase() : value;
        return add(row -> {
            Object v = Store.read(row, fieldName);
            // A field that does not hold a String simply never matches here, whereas Realm rejects
            // contains on a non-String field with IllegalArgumentException.
            return v instanceof String && (ignoreCase ? ((String) v).toLowerCase() : (String) v).contains(needle);
        });
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    // ---- sort, distinct ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        String[] fields = Arrays.copyOf(fieldNames, fieldNames.length);
        Sort[] orders = Arrays.copyOf(sortOrders, sortOrders.length);
        Comparator<Object> order = (a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                int c = compare(Store.read(a, fields[i]), Store.read(b, fields[i]));
                if (c != 0) return orders[i] == Sort.DESCENDING ? -c : c;
            }
            return 0;
        };
        steps.add(rows -> {
            rows.sort(order);
            return rows;
        });
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        steps.add(rows -> {
            List<E> kept = new ArrayList<>();
            Set<Object> seen = new HashSet<>();
            for (E row : rows) {
                Object v = Store.read(row, fieldName);
                if (v instanceof Number) v = isIntegral(v) ? (Object) ((Number) v).longValue() : (Object) ((Number) v).doubleValue();
                if (seen.add(v)) kept.add(row);
            }
            return kept;
        });
        return this;
    }

    // ---- results ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, new RealmQuery<>(this));
    }

    /**
     * Runs at once on the calling thread and returns loaded results, whereas Realm runs the query
     * in the background, returns results that stay empty until loaded, and needs a Looper thread.
     */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
