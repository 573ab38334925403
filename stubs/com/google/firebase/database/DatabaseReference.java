/*
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
 * served here): a path in the in-memory tree of FirebaseDatabase, and the writes to it. The
 * returned Tasks are already complete, as the write is.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path);
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** pathString may hold several keys joined by '/'. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, join(path, pathString));
    }

    /** A child with a new unique key, later keys sorting after earlier ones. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** null removes the data. */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonList(path), Collections.singletonList(value));
        return Tasks.forResult(null);
    }

    /** Each key is a path relative to this one; all are written together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        List<List<String>> paths = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            paths.add(join(path, e.getKey()));
            values.add(e.getValue());
        }
        db.write(paths, values);
        return Tasks.forResult(null);
    }

    static List<String> join(List<String> base, String pathString) {
        List<String> out = new ArrayList<>(base);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) out.add(key);
        }
        return Collections.unmodifiableList(out);
    }
}
