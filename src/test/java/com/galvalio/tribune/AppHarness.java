package com.galvalio.tribune;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import app.db.DatabaseManager;
import app.util.NewsFetcher;

import com.galvalio.tribune.model.UserInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import newsapi.NewsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part for the tests and the launcher: starts the news API stand-in, launches Main,
 * lets background work finish, and clears the app's process-wide state between tests.
 */
public final class AppHarness {
    public static final int PORT = 8089;

    private AppHarness() {
    }

    public static ActivityController<Main> launch() {
        NewsApiServer.start(PORT);
        // a device creates the providers a manifest declares at start; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        waitUntil(NewsFetcher::isIdle);
        // the splash hands over to the home screen after its delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    /** Runs the main looper's due work until the condition holds; background threads run meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clears the singletons a process keeps, so the next test starts like a new install. */
    public static void reset() throws Exception {
        waitUntil(NewsFetcher::isIdle);
        Thread.setDefaultUncaughtExceptionHandler(null);
        DatabaseManager db = (DatabaseManager) field(DatabaseManager.class, "instance").get(null);
        if (db != null) {
            db.database.close();
        }
        field(DatabaseManager.class, "instance").set(null, null);
        field(UserInfo.class, "instance").set(null, null);
        field(app.util.LoadingDialog.class, "dialog").set(null, null);
        field(com.google.firebase.database.FirebaseDatabase.class, "instance").set(null, null);
    }

    /** How many rows of the app's database table match the where clause. */
    public static int count(String table, String where) {
        Cursor c = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).database.query(table, null, where, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
