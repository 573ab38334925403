/*
 * Stand-in for Realm Java's io.realm.RealmQuery over the in-memory Realm of this folder (see
 * Realm): the conditions the app uses, tested on the model objects' fields by reflection. A field
 * name may go through links ("dynemic_attributes.data": any element of the list matches).
 * Conditions are ANDed; or() joins the conditions before and after it, AND binding tighter;
 * beginGroup/endGroup bracket. findAll gives the stored objects that match, sorted, then limited.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private String sortField;
    private Sort sortOrder;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        List<Field> path = path(fieldName);
        groups.peek().add(o -> any(o, path, 0, v -> {
            if (v == null || value == null) {
                return v == value;
            }
            // Every field type is compared through its String.valueOf text. Realm throws
            // IllegalArgumentException when a String value is given for a field that is not a
            // String, so an int field holding 42 matches "42" here but fails in Realm.
            String s = String.valueOf(v);
            return casing == Case.INSENSITIVE ? s.equalsIgnoreCase(value) : s.equals(value);
        }));
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        List<Field> path = path(fieldName);
        groups.peek().add(o -> any(o, path, 0, v -> {
            if (v == null || value == null) {
                return false;
            }
            String s = String.valueOf(v);
            return casing == Case.INSENSITIVE
                    ? s.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : s.contains(value);
        }));
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().or();
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Unbalanced parenthesis: endGroup() without beginGroup()");
        }
        Group group = groups.pop();
        groups.peek().add(group::test);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.field(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only limits >= 1 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    /**
     * Realm checks on each query call that the Realm is still open and used on its own thread, and
     * throws IllegalStateException otherwise. This stub makes no such check, so a query keeps
     * working after close or from any thread.
     */
    public RealmResults<E> findAll() {
        if (groups.size() > 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Group where = groups.peek();
        List<E> rows = source != null ? source : realm.store.snapshot(clazz);
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (where.test(row)) {
                found.add(row);
            }
        }
        if (sortField != null) {
            RealmResults.sortList(found, clazz, sortField, sortOrder);
        }
        if (limit > 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Field> path(String fieldName) {
        List<Field> path = new ArrayList<>();
        Class<?> c = clazz;
        for (String name : fieldName.split("\\.")) {
            Field f = Realm.field(c, name);
            path.add(f);
            c = Realm.linkedClass(f);
        }
        return path;
    }

    /** True when the value at path (any element, where the path goes through a list) passes test. */
    private static boolean any(Object object, List<Field> path, int step, Predicate<Object> test) {
        Object value = Realm.read(path.get(step), object);
        if (step == path.size() - 1) {
            return test.test(value);
        }
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element != null && any(element, path, step + 1, test)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && any(value, path, step + 1, test);
    }

    /** Conditions at one level of brackets: alternatives joined by or(), each an AND of conditions. */
    private static final class Group {
        private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        void add(Predicate<Object> condition) {
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        void or() {
            if (alternatives.get(alternatives.size() - 1).isEmpty()) {
                throw new UnsupportedOperationException("Missing left-hand side of OR");
            }
            alternatives.add(new ArrayList<>());
        }

        boolean test(Object row) {
            for (List<Predicate<Object>> all : alternatives) {
                boolean match = true;
                for (Predicate<Object> condition : all) {
                    if (!condition.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return true;
                }
            }
            return false;
        }
    }
}
