/*
 * Stand-in for Realm Java's io.realm.RealmObject (Realm's native core does not load on the JVM).
 * An object is managed while it is stored in an in-memory Realm (see Realm); setters on it then
 * change the stored object, as on a managed Realm object. The link is transient, so Gson and
 * parcels see only the model's own fields.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store store;

    public final boolean isManaged() {
        return store != null;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
