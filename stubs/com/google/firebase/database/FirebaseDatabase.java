/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
 * served here). One in-memory JSON tree, first filled from firebase-seed/database.json on the
 * class path (stubs/seed/database.json). Writes change the tree at once; value listeners are
 * called on the main Looper with the data under their path, first when added and then each time
 * that data changes. The data lives as long as the app process (its Application).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Object instanceApp;

    private final Map<String, Object> root = Values.loadSeed();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private int pushCount;

    /** One database per app process: a new Application (a new Robolectric test) starts from the seed. */
    public static synchronized FirebaseDatabase getInstance() {
        Object app = currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A copy of the tree value at path (null: no data). */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = Values.<Map<String, Object>>cast(node).get(key);
        }
        return Values.copy(node);
    }

    /** Writes each (path, value) in turn, then tells the listeners whose data changed. */
    void write(List<List<String>> paths, List<Object> values) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < paths.size(); i++) put(paths.get(i), Values.toTree(values.get(i)));
            for (Registration r : registrations) {
                if (!touches(r.path, paths)) continue;
                Object now = read(r.path);
                if (Objects.equals(now, r.last)) continue;
                r.last = now;
                events.add(() -> deliver(r, now));
            }
        }
        for (Runnable e : events) post(e);
    }

    private static boolean touches(List<String> listened, List<List<String>> written) {
        for (List<String> w : written) {
            int n = Math.min(listened.size(), w.size());
            if (listened.subList(0, n).equals(w.subList(0, n))) return true;
        }
        return false;
    }

    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) root.putAll(Values.cast(value));
            return;
        }
        List<Map<String, Object>> chain = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            chain.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = Values.newNode();
                node.put(key, next);
            }
            node = Values.cast(next);
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last);
        else node.put(last, value);
        // a node left without children is no data: drop it, and its parents left empty
        for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
            chain.get(i).remove(path.get(i));
            node = chain.get(i);
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        Registration r = new Registration(path, listener, read(path));
        if (keep) registrations.add(r);
        Object value = r.last;
        post(() -> {
            if (!keep) listener.onDataChange(new DataSnapshot(new DatabaseReference(this, path), value));
            else deliver(r, value);
        });
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.listener == listener && r.path.equals(path)) it.remove();
        }
    }

    private void deliver(Registration r, Object value) {
        synchronized (this) {
            if (!registrations.contains(r)) return;
        }
        r.listener.onDataChange(new DataSnapshot(new DatabaseReference(this, r.path), value));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A new child key: the time, then a counter, so that keys sort in the order they were made. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now != lastPushTime) {
            lastPushTime = now;
            pushCount = random.nextInt(1 << 20);
        } else {
            pushCount++;
        }
        return "-" + base62(now, 8) + base62(pushCount, 6) + base62(random.nextInt(1 << 30), 5);
    }

    private static String base62(long n, int width) {
        String digits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        char[] out = new char[width];
        for (int i = width - 1; i >= 0; i--) {
            out[i] = digits.charAt((int) (n % 62));
            n /= 62;
        }
        return new String(out);
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Registration(List<String> path, ValueEventListener listener, Object last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }
}
