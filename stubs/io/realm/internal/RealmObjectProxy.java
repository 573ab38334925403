/*
 * Stand-in for Realm Java's io.realm.internal.RealmObjectProxy, the interface of the generated
 * managed subclasses. The in-memory Realm of this folder stores the model classes themselves and
 * makes no proxies, so no object implements it; the models' instanceof checks stay false.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
