/*
 * Exercises the category menu opened from Main's toolbar under Robolectric. One test checks entry
 * order and titles, row colors across view recycling, the social buttons' view intents, the info
 * and close buttons, and that each entry opens its screen and back returns home. The other moves
 * one stored menu row last and checks the order shown and the checked entry. openMenu taps the
 * toolbar's image buttons and returns the menu's view or null, and page idles the main looper
 * before each lookup so committed transactions are visible.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.db.DatabaseManager;
import app.news2.ArticleListFragment;
import app.news2.CategoryListFragment;
import app.news2.HomeFragment;
import app.news2.LiveStreamFragment;
import app.news2.SettingsFragment;

import com.galvalio.tribune.model.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import AppResources.ViewIds;

/** The category menu, opened from the home toolbar. */
@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {
    /**
     * Runs after every test so whatever AppHarness.reset clears does not leak into the next
     * launch.
     */
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    @Test
    public void menuListsTopLevelHomeFirstAndEachEntryOpensItsScreen() {
        Main main = AppHarness.launch().get();
        // the overflow's Settings entry shows on the settings screens alone
        assertFalse(overflow(main).findItem(ViewIds.shownMenuItem).isVisible());
        View menu = openMenu(main);
        ListView list = menu.findViewById(ViewIds.categoryList);
        String[] titles = {"صفحۂ اول", "پاکستان", "دنیا", "کھیل", "کاروبار", "لائیو ٹی وی"};
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MenuItem) list.getAdapter().getItem(i)).getCategoryTitle());
        }
        // Entry 5 is the live entry, whose title is drawn in red.
        View liveRow = list.getAdapter().getView(5, null, list);
        assertEquals(Color.RED, liveRow.<TextView>findViewById(ViewIds.categoryTitle).getCurrentTextColor());
        // row views are recycled: the live row's view, and a hidden-title row's, shown for an ordinary entry
        MenuItem world = (MenuItem) list.getAdapter().getItem(2);
        // This title makes the adapter build a row with its title hidden; the real title is
        // restored before the recycled views are rebound.
        world.setCategoryTitle("پی ایس ایل 10");
        View hiddenRow = list.getAdapter().getView(2, null, list);
        world.setCategoryTitle(titles[2]);
        // Binding ordinary entry 2 into either recycled view must reset the color to black and
        // make the icon visible again.
        for (View recycled : new View[] {liveRow, hiddenRow}) {
            View row = list.getAdapter().getView(2, recycled, list);
            assertEquals(Color.BLACK, row.<TextView>findViewById(ViewIds.categoryTitle).getCurrentTextColor());
            assertEquals(View.VISIBLE, row.findViewById(ViewIds.categoryIcon).getVisibility());
        }

        String[] hosts = {"www.tiktok.com", "www.youtube.com", "www.instagram.com"};
        int[] buttons = {ViewIds.tiktokButton, ViewIds.youtubeButton, ViewIds.instagramButton};
        // Buttons and hosts pair by index; each tap must start an ACTION_VIEW whose data host
        // matches.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(hosts[i], intent.getData().getHost());
        }

        // Info opens settings over the menu, and only there is the overflow entry visible; back
        // returns to the menu, and close goes home.
        menu.findViewById(ViewIds.infoButton).performClick();
        assertTrue(page(main) instanceof SettingsFragment);
        assertTrue(overflow(main).findItem(ViewIds.shownMenuItem).isVisible());
        main.onBackPressed();
        assertTrue(page(main) instanceof CategoryListFragment);
        page(main).getView().findViewById(ViewIds.closeButton).performClick();
        assertTrue(page(main) instanceof HomeFragment);

        // Menu positions 1, 5 and 0 pair by index with the screen each opens; back from each must
        // reach home before the next round opens the menu again.
        int[] entries = {1, 5, 0};
        Class<?>[] screens = {ArticleListFragment.class, LiveStreamFragment.class, HomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            list = openMenu(main).findViewById(ViewIds.categoryList);
            list.performItemClick(list.getAdapter().getView(entries[i], null, list), entries[i], entries[i]);
            assertEquals(screens[i], page(main).getClass());
            main.onBackPressed();
            assertTrue(page(main) instanceof HomeFragment);
        }

        // offline, the navigation icon does nothing
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the tap leaves home shown, so openMenu returns null here.
        openMenu(main);
        assertTrue(page(main) instanceof HomeFragment);
    }

    @Test
    public void menuOpenedFromACategoryChecksThatCategoryWhenHomeIsStoredLast() {
        Main main = AppHarness.launch().get();
        // Gives the row matched by the slug filter an _id one above the current maximum, so it
        // sorts last by id. The menu must still list it first and check pakistan, the category it
        // was opened from.
        DatabaseManager.getInstance(main).database.execSQL("UPDATE menu SET _id = (SELECT MAX(_id) + 1 FROM menu) WHERE slug = ''");
        ListView list = openMenu(main).findViewById(ViewIds.categoryList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(page(main) instanceof ArticleListFragment);
        list = openMenu(main).findViewById(ViewIds.categoryList);
        assertEquals("صفحۂ اول", ((MenuItem) list.getAdapter().getItem(0)).getCategoryTitle());
        assertEquals("pakistan", ((MenuItem) list.getAdapter().getItem(list.getCheckedItemPosition())).getSlug());
    }

    /** Taps the home toolbar's navigation icon; returns the menu's view (null if none opened). */
    private static View openMenu(Main main) {
        ViewGroup toolbar = page(main).getView().findViewById(ViewIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        Fragment page = page(main);
        // Null when the tap did not bring up the menu, as when offline.
        return page instanceof CategoryListFragment ? page.getView() : null;
    }

    private static Fragment page(Main main) {
        // Idles first so a click's fragment transaction has committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    private static Menu overflow(Main main) {
        // Reads the toolbar menu of whichever screen is shown now.
        return ((Toolbar) page(main).getView().findViewById(ViewIds.toolbar)).getMenu();
    }
}
