/*
 * Checks the home tab strip that Main builds from stored sections. It covers the tab titles and
 * starting page, a section tab's rows with author or desk summaries, and a pull refresh that
 * refetches a deleted section. It also checks that a background fetch rebuilds the tabs without
 * moving the user's page, and that a store with a single section gives two tabs. The page helper
 * finds a tab's fragment by categoryType among the home fragment's children.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.db.DatabaseManager;
import app.news.StoryViewHolder;
import app.news2.NewsTabFragment;
import app.util.ConfigViewHolder;
import app.util.NewsFetcher;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import AppResources.ViewIds;

/** The home tabs, from Main. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    @Test
    public void tabsFollowStoredSectionsAndATabListsItsStoriesAndReloadsOnPull() {
        Main main = AppHarness.launch().get();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        ViewPager pager = main.findViewById(ViewIds.viewPager);
        // the "all" tab, then the stored sections but the home category ("Top")
        String[] titles = {"تمام", "World", "پاکستان", "کھیل"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Launch selects index 2, the pakistan tab.
        assertEquals(2, pager.getCurrentItem());
        NewsTabFragment page = page(main, "home_پاکستان");
        RecyclerView list = page.getView().findViewById(ViewIds.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are read straight after launch, so the list must already be laid out.
        StoryViewHolder lead = (StoryViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("وفاقی کابینہ کا اہم اجلاس آج ہوگا", lead.title.getText().toString());
        assertEquals("احمد رضا", lead.summary.getText().toString());
        assertEquals("3 min. ago", lead.timestamp.getText().toString());
        ConfigViewHolder row = (ConfigViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("کراچی میں بارش کا امکان", row.title.getText().toString());
        assertEquals("ثنا ملک | 25 min. ago", row.summary.getText().toString());

        // a story without a stored author shows the desk
        DatabaseManager.getInstance(main).database.delete("author", "newsId = 102", null);
        // Rebinding after 102's author row is deleted; 50 ms of idle time lets the rebind run.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView summary = ((ConfigViewHolder) list.findViewHolderForAdapterPosition(1)).summary;
        assertEquals("Staff desk | 25 min. ago", summary.getText().toString());

        // pull to refresh: the section is fetched again and the list reloaded from it
        DatabaseManager.getInstance(main).database.delete("news", "categoryType = 'home_پاکستان'", null);
        SwipeRefreshLayout swipe = page.getView().findViewById(ViewIds.swipeRefresh);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so onRefresh is invoked by hand; the
        // wait ends when the tab stops the spinner.
        page.onRefresh();
        AppHarness.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
        // Every stored row for the section was deleted first, so three rows and id 103 can only
        // come from the refetch.
        assertTrue(DatabaseManager.getInstance(main).getNewsIds("home_پاکستان", true).contains(103L));

        // a fetch that ends while home shows rebuilds the tabs; a swipe then stays where the user put it
        NewsFetcher.start(main);
        // Waits for the fetcher, then idles so the rebuild it posts runs; the page must still be
        // at index 2.
        AppHarness.waitUntil(NewsFetcher::isIdle);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // 1.1 s of idle time lets delayed work run; the swipe to index 1 must survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(4, ((RecyclerView) page(main, "home_World").getView().findViewById(ViewIds.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void withOneStoredSectionTheTabsAreTheAllTabAndThatSection() {
        Main main = AppHarness.launch().get();
        // Deletes every tab row except pakistan's, leaving one stored section.
        DatabaseManager.getInstance(main).database.delete("news", "isTab = 1 AND categoryType <> 'home_پاکستان'", null);
        // what a fetch that ends while home shows calls
        main.refreshNews(0);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        // The all tab still comes first, so one section gives two tabs.
        assertEquals(2, tabs.getTabCount());
        assertEquals("پاکستان", tabs.getTabAt(1).getText().toString());
    }

    private static NewsTabFragment page(Main main, String categoryType) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsTabFragment && categoryType.equals(((NewsTabFragment) f).categoryType)) {
                return (NewsTabFragment) f;
            }
        }
        // Fails with the tab's name instead of returning null, so a missing tab is named in the
        // failure.
        throw new AssertionError("no tab " + categoryType);
    }
}
