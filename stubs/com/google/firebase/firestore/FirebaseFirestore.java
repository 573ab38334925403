/*
 * Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore, not served
 * here): documents kept in memory, read from firebase-seed/firestore.json on the class path
 * (stubs/seed/firestore.json: {collection: {document id: {field: value}}}).
 */
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** collection path -> document id -> fields */
    final Map<String, Map<String, Map<String, JsonElement>>> collections = new HashMap<>();

    /**
     * Needs no initialized FirebaseApp and reads the seed on first use, unlike Firestore, whose
     * getInstance throws IllegalStateException when the default FirebaseApp has not been
     * initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.loadSeed();
        }
        return instance;
    }

    private void loadSeed() {
        InputStream in = getClass().getClassLoader().getResourceAsStream("firebase-seed/firestore.json");
        if (in == null) return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> c : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                Map<String, Map<String, JsonElement>> docs = new HashMap<>();
                for (Map.Entry<String, JsonElement> d : c.getValue().getAsJsonObject().entrySet()) {
                    docs.put(d.getKey(), new HashMap<>(d.getValue().getAsJsonObject().asMap()));
                }
                collections.put(c.getKey(), docs);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the Firestore seed file", e);
        }
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
