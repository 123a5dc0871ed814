/*
 * Runs FirebaseSyncTask against the cloud database and checks both ends. remote reads one path
 * with a single-value listener and waits for the callback. user saves a named, logged-in UserInfo
 * row with favourite ids. sync starts a sync and waits until both the settings and the favourites
 * threads are cleared and canStart is true again. The first test checks that local data goes up on
 * a first sync and that remote changes come down on a later sync; the second checks that local
 * data replaces a sparse remote user.
 */
package com.galvalio.tribune.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvalio.tribune.AppHarness;
import com.galvalio.tribune.FirebaseUserInfoModel;
import com.galvalio.tribune.Main;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in user's settings and favourites synced with the cloud database. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    /**
     * The callback is delivered on the main looper, so the snapshot is captured in a one-element
     * array and waitUntil polls for it. onCancelled leaves the array empty, so a failed read keeps
     * the wait going.
     */
    private static DataSnapshot remote(String path) {
        DataSnapshot[] got = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHarness.waitUntil(() -> got[0] != null);
        return got[0];
    }

    private static List<Long> remoteFavorites(String uid) {
        List<Long> ids = new ArrayList<>();
        for (DataSnapshot child : remote(uid + "/Favorite").getChildren()) {
            // The snapshot gives integral numbers as Long, hence the cast and the Long lists
            // compared against it below.
            ids.add((Long) child.getValue());
        }
        return ids;
    }

    /** A logged-in user row (name and uid) with the given favourites. */
    private static UserInfo user(Main main, String uid, int... favorites) {
        UserInfo user = UserInfo.getCurrent(main);
        user.setUsername("Sara");
        user.setUid(uid);
        UserInfo.saveAll(user, main, false);
        // Ids are added as text in the given order; the first test expects the remote list in this
        // same order, 101 then 102.
        for (int id : favorites) {
            Favorite.addFavoriteKey(main, String.valueOf(id));
        }
        return user;
    }

    /** Starts a sync and waits until it, and the favourites sync it may start, have ended. */
    private static void sync(Main main) {
        FirebaseSyncTask.startSync(main);
        // Waiting only on FirebaseSyncTask's thread could return while FavoritesSync is still
        // running. canStart is also required, so that a second sync call in a test starts from a
        // finished state.
        AppHarness.waitUntil(() -> FirebaseSyncTask.syncThread == null && FavoritesSync.syncThread == null && FirebaseSyncTask.canStart);
    }

    @Test
    public void firstSyncWritesSettingsAndFavouritesUpAndALaterSyncReadsThemBack() {
        Main main = AppHarness.launch().get();
        UserInfo user = user(main, "u1", 101, 102);
        user.setNotificationVibration(1);
        // Vibration is saved through its own call, and it has to reach the cloud as vibaration
        // true next to allowNotifications true.
        UserInfo.saveNotificationVibration(main, user);
        sync(main);
        FirebaseUserInfoModel up = remote("u1/user").getValue(FirebaseUserInfoModel.class);
        assertEquals("Sara", up.getName());
        assertTrue(up.isVibaration() && up.isAllowNotifications());
        assertEquals(Arrays.asList(101L, 102L), remoteFavorites("u1"));
        // another device changed the settings and added a favourite
        FirebaseDatabase.getInstance().getReference().child("u1/Favorite").setValue(Arrays.asList(102, 103, 101));
        FirebaseDatabase.getInstance().getReference().child("u1/user/allowNotifications").setValue(false);
        sync(main);
        assertEquals(Arrays.asList(101, 102, 103), Favorite.getFavoriteIds(main));
        // The remote allowNotifications false comes down as 0 in the stored logged-in user.
        assertEquals(0, UserInfo.loadLoggedInUser(main).getAllowNotifications());
    }

    /** Remote user without a name and without favourites: both are written from the local data. */
    @Test
    public void remoteUserWithoutNameOrFavouritesIsWrittenFromLocal() {
        Main main = AppHarness.launch().get();
        // This is written before the local user exists, leaving a remote user node that holds only
        // allowNotifications=false, with no name and no Favorite child.
        FirebaseDatabase.getInstance().getReference().child("u2/user/allowNotifications").setValue(false);
        user(main, "u2", 105);
        UserInfo.markLoggedIn(main);
        sync(main);
        FirebaseUserInfoModel up = remote("u2/user").getValue(FirebaseUserInfoModel.class);
        assertEquals("Sara", up.getName());
        // Here local wins: the remote false is overwritten with true, and the local value stays 1
        // instead of taking the remote one.
        assertTrue(up.isAllowNotifications());
        assertEquals(Arrays.asList(105L), remoteFavorites("u2"));
        assertEquals(1, UserInfo.loadLoggedInUser(main).getAllowNotifications());
    }
}
