/*
 * Launches the app through AppHarness and checks what the start leaves behind: the home page in
 * the fragment container, ad ids copied from the cloud database into preferences, the stored menu
 * and news tabs, the started TimerService, the installed crash handler and the stored database
 * version. The second test removes the ad-id node before launching, and tearDown calls
 * AppHarness.reset after every test.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.db.DatabaseManager;
import app.news2.HomeFragment;
import app.util.AppUtils;
import app.util.CrashHandler;

import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.services.TimerService;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import AppResources.StringIds;
import AppResources.ViewIds;

/** The start, from Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    @Test
    public void startShowsHomeStoresFetchedDataAndStartsTheBackgroundWork() {
        Main main = AppHarness.launch().get();
        Fragment page = main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        assertTrue(page instanceof HomeFragment);
        // the splash read the ad ids from the cloud database
        assertEquals("ca-app-pub-3940256099942544/6300978110", AppUtils.getPref(main, "ad_id_top", ""));
        // Only non-emptiness is required for ad_id_intrestrial; unlike ad_id_top, its exact value
        // is not pinned.
        assertFalse(AppUtils.getPref(main, "ad_id_intrestrial", "").toString().isEmpty());
        // menu and homepage stored
        assertEquals(6, MenuItem.findTopLevel(main).size());
        assertEquals(3, DatabaseManager.getInstance(main).getAllNewsTabCategories(main).size());
        // This flag lives in the file named by the preferences_file string, which is not the
        // package-named file read for dbVersion below.
        assertTrue(main.getSharedPreferences(main.getString(StringIds.preferences_file), Context.MODE_PRIVATE)
                .getBoolean(main.getString(StringIds.home_sections_saved), false));
        // getNextStartedService takes the earliest recorded service start, so TimerService has to
        // be the first service Main starts.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The default of 0 makes a missing version entry fail as 0 rather than pass.
        assertEquals(35, main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getInt(main.getString(StringIds.dbVersion), 0));
    }

    @Test
    public void withoutAdIdsInTheCloudDatabaseTheStartStillReachesHome() {
        // Removing AndroidAdId before launch leaves the start with no ad ids to read; home must
        // still be reached and ad_id_top keeps the empty default.
        FirebaseDatabase.getInstance().getReference().child("AndroidAdId").removeValue();
        Main main = AppHarness.launch().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer) instanceof HomeFragment);
        assertEquals("", AppUtils.getPref(main, "ad_id_top", ""));
    }
}
