/*
 * Launcher activity. On first creation it puts the banner fragment into the container. Every
 * creation starts the news fetch, installs the crash handler, migrates the stored rating and
 * starts TimerService if it is not already running. refreshNews later hands a counter to the page
 * in the container.
 */
package com.galvalio.tribune;

import AppResources.LayoutIds;
import AppResources.MenuIds;
import AppResources.ViewIds;

import app.callback.CategoryPage;
import app.news2.AdBannerFragment;
import app.ui.HostActivity;
import app.util.CrashHandler;
import app.util.NewsFetcher;
import app.util.ServiceUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.galvalio.tribune.model.UserInfo;
import com.galvalio.tribune.services.TimerService;

/**
 * The launcher: shows the splash, which hands over to the home screen, and sets the background
 * work going.
 */
public class Main extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, new AdBannerFragment()).commit();
        }
        NewsFetcher.start(this);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread reach
        // CrashHandler from here on.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        UserInfo.migrateRatingIfNeeded(this);
        // The check keeps a second start request from reaching a timer service that is already
        // running.
        if (!ServiceUtil.isServiceRunning(this, TimerService.class)) {
            startService(new Intent(this, TimerService.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.mainMenu, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    /**
     * Called once the fetch has stored new data: the page on screen rebuilds from it.
     */
    public void refreshNews(int counter) {
        Fragment page = getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        // Any fragment that is not a CategoryPage ignores the call.
        if (page instanceof CategoryPage) {
            ((CategoryPage) page).onTabsChanged(counter);
        }
    }
}
