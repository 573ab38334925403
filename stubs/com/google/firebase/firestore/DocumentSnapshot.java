/*
 * Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore, not served here):
 * the fields of a document as read, or no document.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, JsonElement> fields;

    DocumentSnapshot(Map<String, JsonElement> fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The field as a number, null if the document or field is missing. */
    public Long getLong(String field) {
        JsonElement value = fields == null ? null : fields.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }
}
