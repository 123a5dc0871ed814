/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the message of a failed read. The in-process
 * stand-in never fails a read, so nothing here creates one; it is the type ValueEventListener.onCancelled takes.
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
}
