/*
 * Stand-in for Realm Java's io.realm.RealmMigration. The in-memory Realm of this folder starts
 * empty in every process, always at its configured schema version, so it never runs a migration.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
