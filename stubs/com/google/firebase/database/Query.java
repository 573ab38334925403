/*
 * Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served here):
 * reading a path of the in-memory tree of FirebaseDatabase, once or with listeners.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;

    Query(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(path, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }

    /** All data is local here, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(new DatabaseReference(db, path), db.read(path)));
    }
}
