/*
 * Stand-in for Realm Java's io.realm.RealmObjectSchema: the fields of one model class (its
 * persisted fields, read by reflection, and those a migration added).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmObjectSchema {
    private final Class<?> clazz;
    private final Realm.Store store;

    RealmObjectSchema(Class<?> clazz, Realm.Store store) {
        this.clazz = clazz;
        this.store = store;
    }

    public boolean hasField(String fieldName) {
        for (Field f : Realm.persistedFields(clazz)) {
            if (f.getName().equals(fieldName)) {
                return true;
            }
        }
        synchronized (store) {
            List<String> added = store.addedFields.get(clazz);
            return added != null && added.contains(fieldName);
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + clazz.getSimpleName() + "': " + fieldName);
        }
        synchronized (store) {
            // The fieldType argument is ignored and only the name is kept; Realm instead rejects
            // unsupported field types.
            store.addedFields.computeIfAbsent(clazz, c -> new ArrayList<>()).add(fieldName);
        }
        return this;
    }
}
