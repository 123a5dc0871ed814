/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process tree of
 * FirebaseDatabase. Writes change the tree at once; a single-value listener gets a copy of the value at the
 * path, delivered on the Android main thread as the real database does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static long pushCount;
    final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child with a new key that sorts after every earlier one. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            return child(String.format("-N%013d%06d", System.currentTimeMillis(), pushCount++));
        }
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object tree = FirebaseDatabase.toTree(value);
        synchronized (database) {
            Map<String, Object> top = new TreeMap<>(DataSnapshot.KEY_ORDER), node = top;
            top.put("", database.root);
            String[] keys = path.isEmpty() ? new String[] {""} : ("/" + path).split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof Map)) {
                    node.put(keys[i], new TreeMap<String, Object>(DataSnapshot.KEY_ORDER));
                }
                node = (Map<String, Object>) node.get(keys[i]);
            }
            if (tree == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], tree);
            }
            // copying drops the nodes a removal left empty
            database.root = FirebaseDatabase.toTree(top.get(""));
        }
    }

    public void removeValue() {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            snapshot = new DataSnapshot(this, FirebaseDatabase.toTree(DataSnapshot.at(database.root, path)));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
