/*
 * Syncs the logged-in user's settings and favorites with the Firebase Realtime Database. startSync
 * launches a thread whose run marks a sync as pending and registers a one-shot listener on the
 * database root. When the snapshot arrives, onDataChange either pulls remote settings and
 * favorites into local storage or, for a new uid, writes local settings and favorites up. It then
 * marks the user logged in, and onSyncFinished clears the shared static state so the next
 * startSync can run. The static canStart and syncThread fields are that shared state, read by
 * startSync and reset by the callbacks.
 */
package com.galvalio.tribune.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.db.DatabaseManager;

import java.util.List;

public class FirebaseSyncTask implements ValueEventListener, Runnable {
    /**
     * Holds the last started sync thread, named after the uid it syncs, so startSync can tell
     * whether the account has changed.
     */
    protected static Thread syncThread = null;
    /**
     * False from run until onSyncFinished or onCancelled, which blocks a new sync for the same
     * user while a snapshot is awaited.
     */
    public static boolean canStart = true;
    public FirebaseDatabase database;
    public DatabaseReference databaseRef;
    DatabaseManager dbHelper;
    UserInfo preferences;
    Context context;

    private FirebaseSyncTask(Context context) {
        database = FirebaseDatabase.getInstance();
        database.goOnline();
        databaseRef = database.getReference();
        dbHelper = DatabaseManager.getInstance(context);
        preferences = UserInfo.loadLoggedInUser(context);
        this.context = context;
    }

    /**
     * && binds tighter than ||, so a sync starts when none is pending and canStart is true, or
     * when the last thread's name differs from the current uid. Example: a sync for uid "a" is
     * pending and the user switches to "b"; the second clause is true and a sync for "b" starts
     * despite canStart being false. With no logged-in user nothing starts.
     */
    public static void startSync(Context context) {
        UserInfo prefs = UserInfo.loadLoggedInUser(context);
        if (prefs != null) {
            if ((syncThread == null || !syncThread.isAlive()) && canStart ||
                    syncThread != null && syncThread.getName() != null && !syncThread.getName().equalsIgnoreCase(prefs.getUid())) {
                syncThread = new Thread(new FirebaseSyncTask(context));
                if (prefs.getUid() != null)
                    syncThread.setName(prefs.getUid());
                syncThread.start();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // The read failed: clear the pending state as onSyncFinished does, so a later sync can start.
        canStart = true;
        syncThread = null;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        boolean isloggedInYet = false;
        try {
            // The listener is on the root reference, so the snapshot holds every uid node and the
            // user's own data is found under child(uid).
            if (dataSnapshot.hasChild(preferences.getUid())) {
                //will update firebase with latest sharedpref info
                com.galvalio.tribune.FirebaseUserInfoModel firebaseUserInfoModel =
                        dataSnapshot.child(preferences.getUid()).child("user").getValue(com.galvalio.tribune.FirebaseUserInfoModel.class);
                // A user object without a name counts as absent, so the local settings are written
                // up in place of it.
                if (firebaseUserInfoModel != null && firebaseUserInfoModel.getName() != null)
                    applyUserSettings(firebaseUserInfoModel);
                else {
                    //uid exists but user object is null
                    databaseRef.child(preferences.getUid()).child("user").setValue(
                            new com.galvalio.tribune.FirebaseUserInfoModel(preferences));
                }

                syncFavorites(dataSnapshot);
            } else {//user doesnt exist, we createa nea user with all settings to save and update firebase

                databaseRef.child(preferences.getUid()).child("user").setValue(
                        new com.galvalio.tribune.FirebaseUserInfoModel(preferences));

                // push adds a child with a generated key whose value is the whole local id list.
                dataSnapshot.child(preferences.getUid()).child("Favorite").getRef().push().setValue(
                        Favorite.getFavoriteIdsReversed(context));
            }


            // Read before markLoggedIn, so it records whether the user was logged in before this
            // sync. An exception earlier leaves it false and onSyncFinished then starts a
            // FavoritesSync.
            isloggedInYet = preferences.getLoggedIn() == 1;
            UserInfo.markLoggedIn(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onSyncFinished(isloggedInYet);
        }

    }


    /**
     * Merging only adds: each remote favorite id not found in the local list is saved locally, and
     * nothing local is removed. When the remote node is missing and local favorites exist, the
     * local list is written up; when both are empty nothing happens.
     */
    private void syncFavorites(DataSnapshot dataSnapshot) {
        List<Integer> localFavorites = Favorite.getFavoriteIdsReversed(context);

        if (dataSnapshot.child(preferences.getUid()).hasChild("Favorite")) {
            // This will ensure we only store new items added from firebase in our local db
            for (DataSnapshot dataObj : dataSnapshot.child(preferences.getUid()).child("Favorite").getChildren()) {

                // Each remote child is expected to be a number, which Firebase returns as Long; it
                // is compared with the local int ids by value.
                long newID = (Long) dataObj.getValue();
                boolean shouldAdd = true;
                if (localFavorites.size() > 0) {
                    for (int i = 0; i < localFavorites.size(); i++) {
                        int id = localFavorites.get(i);
                        if (id == newID) {
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd)
                        Favorite.addFavoriteKey(context, newID + "");
                } else
                    Favorite.addFavoriteKey(context, newID + "");

            }
        } else if (localFavorites.size() > 0) {
            // Clearing the node first means setValue writes the list as a fresh value under
            // Favorite.
            dataSnapshot.child(preferences.getUid()).child("Favorite").getRef().removeValue();
            dataSnapshot.child(preferences.getUid()).child("Favorite").getRef().setValue(localFavorites);
        }
    }

    /**
     * This method is called once a sync attempt has ended
     */
    void onSyncFinished(boolean loggedInYet) {
        canStart = true;
        syncThread = null;
        // A FavoritesSync is created only for a user who was not yet logged in before this sync,
        // or when the sync failed before that was read.
        if (!loggedInYet) {
            new FavoritesSync(context, true);
        }
    }

    void applyUserSettings(com.galvalio.tribune.FirebaseUserInfoModel firebaseUserInfoModel) {
        preferences.setAllowNotifications(firebaseUserInfoModel.isAllowNotifications() ? 1 : 0);
        preferences.setNotificationSound(firebaseUserInfoModel.isPlaySound() ? 1 : 0);
        preferences.setNotificationVibration(firebaseUserInfoModel.isVibaration() ? 1 : 0);
        preferences.setDoNotDisturb(firebaseUserInfoModel.isDoNotDisturb() ? 1 : 0);

        // The quiet-hours window is copied only when do-not-disturb is on, so local times stay
        // unchanged when it is off.
        if (firebaseUserInfoModel.isDoNotDisturb()) {
            preferences.setTimeFrom(firebaseUserInfoModel.getDoNotDisturbFrom());
            preferences.setTimeTo(firebaseUserInfoModel.getDoNotDisturbTo());
        }
        preferences.setStoriesWifi(firebaseUserInfoModel.isWifi() ? 1 : 0);
        preferences.setImagesWifi(firebaseUserInfoModel.isWifi_Images() ? 1 : 0);
        preferences.setImagesThreeGFourG(firebaseUserInfoModel.isThreeG_Images() ? 1 : 0);
        preferences.setStoriesThreeGFourG(firebaseUserInfoModel.isThreeG() ? 1 : 0);


        UserInfo.saveAll(preferences, context, false);

    }

    @Override
    public void run() {
        // Cleared in onSyncFinished or onCancelled once the listener has run.
        this.canStart = false;
        // run returns right after registering, and the work happens later in onDataChange or
        // onCancelled.
        databaseRef.addListenerForSingleValueEvent(this);
    }
}
