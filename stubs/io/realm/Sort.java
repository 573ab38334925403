/* Stand-in for Realm Java's io.realm.Sort: the order of RealmQuery.sort / RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
