/*
 * Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore, not served
 * here): one document of the in-memory FirebaseFirestore; get() gives an already complete Task.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore db;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Map<String, JsonElement>> docs = db.collections.get(collection);
        return Tasks.forResult(new DocumentSnapshot(docs == null ? null : docs.get(id)));
    }
}
