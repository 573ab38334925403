/* Stand-in for Realm Java's io.realm.RealmSchema: the model classes stored in an in-memory Realm. */
package io.realm;

public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        synchronized (store) {
            for (Class<?> clazz : store.tables.keySet()) {
                if (clazz.getSimpleName().equals(className)) {
                    return new RealmObjectSchema(clazz, store);
                }
            }
        }
        return null;
    }
}
