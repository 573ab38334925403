/*
 * Stand-in for Realm Java's io.realm.DynamicRealm, the Realm a RealmMigration is given. The
 * in-memory Realm of this folder never migrates (see RealmMigration); this gives its schema.
 */
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
