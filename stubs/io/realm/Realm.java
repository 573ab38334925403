/*
 * Stand-in for Realm Java's io.realm.Realm. Realm's AAR is served, but its native core does not
 * load on the JVM, so this Realm keeps the objects in memory, one store per configuration name,
 * for the life of the process (every process starts with an empty store, at its configured schema
 * version, so no migration ever runs). Objects are stored as the app's model classes themselves:
 * copyToRealmOrUpdate stores a copy (updating the stored object with the same @PrimaryKey), queries
 * hand out the stored ("managed") objects, copyFromRealm hands out detached copies. A store has one
 * writer at a time, and a query waits for another thread's open transaction; cancelTransaction
 * (and a failed executeTransaction) undoes the adds, updates and deletes of the transaction, but
 * not values set on managed objects through their setters.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final Store store;
    private boolean writing;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.name, store);
            }
        }
        // Each call gives a new Realm object over the shared store, with no per-thread cache,
        // reference count or thread check, unlike Realm, which caches instances per thread and
        // throws IllegalStateException when one is used on another thread.
        return new Realm(configuration, store);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.name);
        }
        store.lock.lock();
        store.undo = new ArrayList<>();
        writing = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.undo = null;
        writing = false;
        store.lock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        List<Runnable> undo = store.undo;
        store.undo = null;
        try {
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
        } finally {
            writing = false;
            store.lock.unlock();
        }
    }

    public boolean isInTransaction() {
        return writing;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (writing) {
                cancelTransaction();
            }
            throw e;
        }
        if (writing) {
            commitTransaction();
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.put(object, key);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    /**
     * Detaches any object, managed or not, and gives null for null, unlike Realm, which throws
     * IllegalArgumentException for a null or unmanaged object.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copy(realmObject, null);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copy(object, null));
        }
        return copies;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (writing) {
            cancelTransaction();
        }
        // Only isClosed reads this flag, so the other methods keep working after close, unlike
        // Realm, which throws IllegalStateException when a closed instance is used.
        closed = true;
    }

    private void checkInTransaction() {
        if (!writing) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The objects of one Realm name: a table (list) per model class. */
    static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
        final Map<Class<?>, List<String>> addedFields = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        List<Runnable> undo;

        private List<RealmModel> table(Class<?> clazz) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        /** Reads see committed data: another thread's open transaction is waited for. */
        <E> List<E> snapshot(Class<E> clazz) {
            boolean waited = !lock.isHeldByCurrentThread();
            if (waited) {
                lock.lock();
            }
            try {
                synchronized (this) {
                    List<E> rows = new ArrayList<>();
                    for (RealmModel row : table(clazz)) {
                        rows.add(clazz.cast(row));
                    }
                    return rows;
                }
            } finally {
                if (waited) {
                    lock.unlock();
                }
            }
        }

        synchronized <E extends RealmModel> E put(E object, Field key) {
            List<RealmModel> table = table(object.getClass());
            Object id = read(key, object);
            for (RealmModel row : table) {
                if (Objects.equals(read(key, row), id)) {
                    RealmModel before = copy(row, null);
                    copyInto(object, row, this);
                    undo.add(() -> {
                        synchronized (this) {
                            copyInto(before, row, this);
                        }
                    });
                    @SuppressWarnings("unchecked") E stored = (E) row;
                    return stored;
                }
            }
            E stored = copy(object, this);
            table.add(stored);
            undo.add(() -> {
                synchronized (this) {
                    table.remove(stored);
                    manage(stored, null);
                }
            });
            return stored;
        }

        synchronized void remove(RealmObject object) {
            if (!lock.isHeldByCurrentThread() || undo == null) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
            List<RealmModel> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    int index = i;
                    table.remove(index);
                    undo.add(() -> {
                        synchronized (this) {
                            table.add(index, object);
                            object.store = this;
                        }
                    });
                    break;
                }
            }
            object.store = null;
        }

        synchronized void deleteAll() {
            Map<Class<?>, List<RealmModel>> before = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
                before.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (RealmModel row : e.getValue()) {
                    manage(row, null);
                }
                e.getValue().clear();
            }
            undo.add(() -> {
                synchronized (this) {
                    for (Map.Entry<Class<?>, List<RealmModel>> e : before.entrySet()) {
                        table(e.getKey()).addAll(e.getValue());
                        for (RealmModel row : e.getValue()) {
                            manage(row, this);
                        }
                    }
                }
            });
        }
    }

    // --- the model classes' persisted fields, read by reflection ---

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** The fields Realm keeps: non-static, non-transient, not @Ignore, up to RealmObject. */
    static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : persistedFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    /** The class a field links to: its own type, or a RealmList's element type. */
    static Class<?> linkedClass(Field f) {
        if (RealmList.class.isAssignableFrom(f.getType()) && f.getGenericType() instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        }
        return f.getType();
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : persistedFields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a model object and the model objects it holds; managed by store, or detached when null. */
    static <E> E copy(E source, Store store) {
        // Follows links with no record of objects already copied, so an object linked from two
        // places becomes two copies and a cycle of links never ends, unlike Realm, which copies
        // each linked object once.
        if (source == null) {
            return null;
        }
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            @SuppressWarnings("unchecked") E copy = (E) constructor.newInstance();
            copyInto(source, copy, store);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + source.getClass(), e);
        }
    }

    static void copyInto(Object source, Object target, Store store) {
        try {
            for (Field f : persistedFields(source.getClass())) {
                Object value = f.get(source);
                if (value instanceof RealmModel) {
                    // A linked model object is copied into its parent only and is not added to its
                    // own class's table, so a query on that class does not find it, unlike Realm,
                    // which also stores the objects that a copied object links to.
                    value = copy(value, store);
                } else if (value instanceof Collection) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (Collection<?>) value) {
                        list.add(element instanceof RealmModel ? copy(element, store) : element);
                    }
                    value = list;
                }
                f.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        manage(target, store);
    }

    static void manage(Object object, Store store) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).store = store;
        }
    }
}
