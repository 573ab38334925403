/*
 * Stand-in for Realm Java's io.realm.RealmModel (Realm's native core does not load on the JVM):
 * the marker of the classes that the in-memory Realm of this folder stores.
 */
package io.realm;

public interface RealmModel {
}
