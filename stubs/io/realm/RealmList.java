/*
 * Stand-in for Realm Java's io.realm.RealmList: the list type of model fields. Here a plain list;
 * Realm.copyToRealm* and copyFromRealm copy its elements with the object that holds it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
