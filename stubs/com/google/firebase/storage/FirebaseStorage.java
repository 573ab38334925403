/*
 * Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase, not served
 * here): the bucket is a local folder, the system property firebase.storage.dir if set, else
 * firebase-seed/storage on the class path (stubs/seed/storage). An object is the file at its path.
 */
package com.google.firebase.storage;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File bucket;

    private FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(bucketFolder());
        return instance;
    }

    private static File bucketFolder() {
        String dir = System.getProperty("firebase.storage.dir");
        if (dir != null) return new File(dir);
        URL url = FirebaseStorage.class.getClassLoader().getResource("firebase-seed/storage");
        if (url == null || !"file".equals(url.getProtocol())) return null;
        try {
            return new File(url.toURI());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
