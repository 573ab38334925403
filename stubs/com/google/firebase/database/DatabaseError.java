/*
 * Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not served
 * here): what onCancelled receives. The in-memory database never refuses a read, so nothing in the
 * stand-in creates one yet.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }
}
