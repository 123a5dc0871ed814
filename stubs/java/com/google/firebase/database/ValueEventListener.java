/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: what DatabaseReference.addListenerForSingleValueEvent
 * calls back, on the main thread, with the snapshot read (or with the error, which the in-process stand-in never gives).
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
