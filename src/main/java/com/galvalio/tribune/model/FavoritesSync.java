/*
 * Uploads the logged-in user's locally stored favorite ids and profile to the Firebase Realtime
 * Database. The constructor loads that user and either defers to FirebaseSyncTask or starts a
 * thread whose run registers this object for one read of the database root. The static syncThread
 * and FirebaseSyncTask.canStart are shared flags: run clears canStart, and both listener callbacks
 * clear syncThread and restore canStart so the next sync may start.
 */
package com.galvalio.tribune.model;

import android.content.Context;

import app.db.DatabaseManager;

import com.galvalio.tribune.FirebaseUserInfoModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class FavoritesSync extends Thread implements ValueEventListener {
    /**
     * Non-null while a sync started here is waiting on Firebase; a new instance starts nothing
     * then unless force is true.
     */
    public static Thread syncThread;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseRef;
    DatabaseManager dbHelper;
    private final UserInfo userInfo;
    Context context;

    public FavoritesSync(Context context, boolean force) {
        database.goOnline();
        databaseRef = database.getReference();
        dbHelper = DatabaseManager.getInstance(context);
        userInfo = UserInfo.loadLoggedInUser(context);
        this.context = context;

        // Logged-in users sync favorites here; everyone else goes through FirebaseSyncTask.
        if (syncThread == null || force) {
            if (userInfo.getLoggedIn() != 1) {
                FirebaseSyncTask.startSync(context);
            } else {
                syncThread = new Thread(this);
                syncThread.start();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
        syncThread = null;
        FirebaseSyncTask.canStart = true;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            // The snapshot covers the whole root, so nothing is written unless a node already
            // exists under this uid.
            if (dataSnapshot.hasChild(userInfo.getUid())) {
                saveFavorites(dataSnapshot, userInfo);
                databaseRef.child(userInfo.getUid()).child("user").setValue(new FirebaseUserInfoModel(userInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the write threw, so the flags never stay locked after a failure.
        syncThread = null;
        FirebaseSyncTask.canStart = true;
        FirebaseSyncTask.syncThread = null;

    }

    void saveFavorites(DataSnapshot dataSnapshot, UserInfo userInfo) {
        if (!dataSnapshot.child(userInfo.getUid()).hasChild("Favorite")) {
            dataSnapshot.child(userInfo.getUid()).child("Favorite").getRef().removeValue();
        }

        List favoriteIds = Favorite.getFavoriteIds(context);

        // Overwrites the uid's Favorite node with the full local id list.
        dataSnapshot.child(userInfo.getUid()).child("Favorite").getRef().setValue(favoriteIds);
    }


    @Override
    public void run() {
        // Holds off FirebaseSyncTask until onDataChange or onCancelled sets this back to true.
        FirebaseSyncTask.canStart = false;
        databaseRef.addListenerForSingleValueEvent(this);
    }
}
