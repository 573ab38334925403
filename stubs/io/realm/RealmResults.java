/*
 * Stand-in for Realm Java's io.realm.RealmResults: the objects a RealmQuery found in the in-memory
 * Realm of this folder (the stored, managed objects), as a list. Unlike Realm's live results it is
 * a snapshot taken by findAll.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        sortList(sorted, clazz, fieldName, sortOrder);
        return new RealmResults<>(realm, clazz, sorted);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, rows);
    }

    /** Stable sort on one field; nulls come first when ascending, last when descending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> void sortList(List<E> rows, Class<E> clazz, String fieldName, Sort sortOrder) {
        Field f = Realm.field(clazz, fieldName);
        Comparator<E> ascending = (a, b) -> {
            Object x = Realm.read(f, a);
            Object y = Realm.read(f, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable) x).compareTo(y);
        };
        rows.sort(sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending);
    }
}
