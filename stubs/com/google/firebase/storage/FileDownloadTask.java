/*
 * Stand-in for com.google.firebase.storage.FileDownloadTask (Cloud Storage for Firebase, not
 * served here): the Task of StorageReference.getFile, passing every call to the real Task it
 * wraps.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Extends Task directly and only forwards calls to an already finished Task, so it has no pause,
 * resume, cancel or progress listeners and its snapshot carries no byte counts, unlike Firebase's
 * FileDownloadTask, a StorageTask that runs the download itself.
 */
public class FileDownloadTask extends Task<FileDownloadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> task;

    FileDownloadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    /** What a finished download reports; the app reads nothing from it. */
    public static class TaskSnapshot {
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) {
        return task.addOnSuccessListener(l);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) {
        return task.addOnSuccessListener(a, l);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) {
        return task.addOnSuccessListener(e, l);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener l) {
        return task.addOnFailureListener(l);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity a, OnFailureListener l) {
        return task.addOnFailureListener(a, l);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor e, OnFailureListener l) {
        return task.addOnFailureListener(e, l);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> l) {
        return task.addOnCompleteListener(l);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(Activity a, OnCompleteListener<TaskSnapshot> l) {
        return task.addOnCompleteListener(a, l);
    }

    @Override
    public Task<TaskSnapshot> addOnCompleteListener(Executor e, OnCompleteListener<TaskSnapshot> l) {
        return task.addOnCompleteListener(e, l);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
