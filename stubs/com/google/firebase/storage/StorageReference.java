/*
 * Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase, not
 * served here): an object path in the local bucket folder of FirebaseStorage. The work is done
 * when called and the returned Task is complete; an object that isn't there fails the Task.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder out = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return new StorageReference(storage, out.toString());
    }

    private File object() {
        if (storage.bucket == null || path.isEmpty()) return null;
        File f = new File(storage.bucket, path);
        return f.isFile() ? f : null;
    }

    private StorageException notFound() {
        return new StorageException("Object does not exist at location: " + path);
    }

    /** A file:// Uri of the object. */
    public Task<Uri> getDownloadUrl() {
        File f = object();
        return f == null ? Tasks.forException(notFound()) : Tasks.forResult(Uri.fromFile(f));
    }

    /** Copies the object to destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        File f = object();
        if (f == null) return new FileDownloadTask(Tasks.forException(notFound()));
        try {
            Files.copy(f.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(new StorageException("Download failed: " + e.getMessage())));
        }
        return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
    }

    /** The object's bytes; fails if it is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File f = object();
        if (f == null) return Tasks.forException(notFound());
        if (f.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException("The object is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException("Download failed: " + e.getMessage()));
        }
    }
}
