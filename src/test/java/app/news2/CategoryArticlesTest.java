/*
 * Robolectric tests drive the home screen into the pakistan category's ArticleListFragment and
 * check its RecyclerView and adapter: a first page of five, further pages fetched through a footer
 * row on scroll, pull-to-refresh, offline behaviour and a retry after a failed fetch. Each test
 * launches Main through AppHarness against the local news API. tearDown resets the process-wide
 * singletons so one test's database rows do not leak into the next. Fetches run on background
 * threads, so the tests poll with AppHarness.waitUntil instead of asserting right after an action.
 */
package app.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.db.DatabaseManager;
import app.news.ArticleListAdapter;
import app.util.FragmentNavigator;

import com.galvalio.tribune.AppHarness;
import com.galvalio.tribune.Main;
import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.model.NewsDataModel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import AppResources.IntegerIds;
import AppResources.ViewIds;

/** A category's articles, opened from the menu of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoryArticlesTest {
    /**
     * Set by each launch and read by assertions that need a Context or the database.
     */
    private Main main;

    @After
    public void tearDown() throws Exception {
        // Without this, DatabaseManager and the other singletons would carry the previous test's
        // rows into the next launch.
        AppHarness.reset();
    }

    @Test
    public void categoryShowsFirstPageFetchesNextOnScrollAndRefreshes() {
        ArticleListFragment page = openPakistan();
        RecyclerView list = page.recyclerView;
        // Both conditions are needed: getChildAt(0) below needs a laid-out row, not just an item
        // count.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        assertEquals(IntegerIds.viewTypeFeatured, list.getAdapter().getItemViewType(0));
        // The first row must show the stored title of article 101.
        assertEquals(DatabaseManager.getInstance(main).getNewsTitle(101),
                ((TextView) list.getChildAt(0).findViewById(ViewIds.storyTitle)).getText().toString());
        assertEquals(IntegerIds.viewTypeStory, list.getAdapter().getItemViewType(1));
        assertEquals(5, NewsDataModel.getNewsByCategoryType(main, "menu_pakistan").size());
        // After page 1 loads, the counter already names the next page to ask for, 2.
        assertEquals(2, page.page);
        // scrolled to the end: the footer row shows while page 2 is fetched
        list.scrollBy(0, 20000);
        // The footer is appended at once, so 5 articles plus 1 footer give 6 before page 2
        // arrives.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(IntegerIds.viewTypeFooter, list.getAdapter().getItemViewType(5));
        // Page 2 adds two articles and the footer goes, so 5 + 2 = 7 rows, and the database count
        // grows to match.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertFalse(page.postAdapter.showFooter);
        assertEquals(7, NewsDataModel.getNewsByCategoryType(main, "menu_pakistan").size());
        assertEquals(3, page.page);
        // pull-to-refresh: the spinner stops, the counter stays while refreshing
        page.refreshLayout.setRefreshing(true);
        // Called directly instead of swiping. Setting refreshing first lets the wait below see the
        // spinner turn off.
        page.onRefresh();
        AppHarness.waitUntil(() -> !page.refreshLayout.isRefreshing());
        assertEquals(3, page.page);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void footerAndLoadingRowsFollowTheArticleCount() {
        ArticleListAdapter adapter = openPakistan().postAdapter;
        // A copy, so the loaded articles can be put back in pieces after the adapter's list is
        // cleared.
        ArrayList stored = new ArrayList(adapter.articles);
        adapter.articles.clear();
        adapter.showFooter = true;
        // With no articles and the footer flag on, the single row is the loading row, not a
        // footer.
        assertEquals(1, adapter.getItemCount());
        assertEquals(IntegerIds.viewTypeLoading, adapter.getItemViewType(0));
        adapter.articles.addAll(stored.subList(0, 5));
        // Five articles plus the footer give 6, with the footer at the last position, 5.
        assertEquals(6, adapter.getItemCount());
        assertEquals(IntegerIds.viewTypeFeatured, adapter.getItemViewType(0));
        assertEquals(IntegerIds.viewTypeStory, adapter.getItemViewType(4));
        assertEquals(IntegerIds.viewTypeFooter, adapter.getItemViewType(5));
        adapter.showFooter = false;
        // With the footer off, the count equals the article count and position 4 is the last
        // story.
        assertEquals(5, adapter.getItemCount());
        assertEquals(IntegerIds.viewTypeStory, adapter.getItemViewType(4));
        // a single article with the footer off is that article, not the loading row
        adapter.articles.subList(1, 5).clear();
        assertEquals(1, adapter.getItemCount());
        assertEquals(IntegerIds.viewTypeFeatured, adapter.getItemViewType(0));
    }

    @Test
    public void offlineShowsToastAndKeepsTheScreen() {
        // The app launches online and is then reported as a disconnected wifi network, so only
        // later requests see it offline.
        main = AppHarness.launch().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // the home menu button does nothing offline; a stored menu entry still opens its list
        FragmentNavigator.navigate(main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer),
                MenuItem.findBySlug("pakistan", main));
        // Runs the pending transaction so the list fragment is in the container.
        shadowOf(Looper.getMainLooper()).idle();
        ArticleListFragment page = (ArticleListFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // No articles were fetched, so position 0 is the loading row.
        assertEquals(IntegerIds.viewTypeLoading, page.postAdapter.getItemViewType(0));
        page.refreshLayout.setRefreshing(true);
        page.onRefresh();
        // The refresh adds a second toast to the one shown on opening, 2 in all.
        assertEquals(2, ShadowToast.shownToastCount());
        // Checked right after onRefresh with no wait, so the offline path stops the spinner
        // synchronously.
        assertFalse(page.refreshLayout.isRefreshing());
        // The fragment stays attached rather than being replaced or closed.
        assertTrue(page.isAdded());
    }

    @Test
    public void aPageWhoseFetchFailsIsFetchedOnTheNextScroll() {
        ArticleListFragment page = openPakistan();
        RecyclerView list = page.recyclerView;
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        // the news server cannot be reached while page 2 is asked for
        ProxySelector direct = ProxySelector.getDefault();
        // Routes connections through a proxy at the loopback address, port 1, so the request for
        // page 2 cannot reach the server.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
        try {
            list.scrollBy(0, 20000);
            // The failed fetch must both remove the footer and allow loading again.
            AppHarness.waitUntil(() -> !page.postAdapter.showFooter && page.canLoadPosts());
        } finally {
            ProxySelector.setDefault(direct);
        }
        // Nothing was added, and the counter still asks for page 2.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(2, page.page);
        // Scrolling up and back down reaches the list's end again, which starts the retry.
        list.scrollBy(0, -20000);
        list.scrollBy(0, 20000);
        // The retried page 2 succeeds: 7 items and counter 3.
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(3, page.page);
    }

    /** The home toolbar's navigation button opens the menu; its second entry is pakistan. */
    private ArticleListFragment openPakistan() {
        main = AppHarness.launch().get();
        Toolbar toolbar = main.findViewById(ViewIds.toolbar);
        // The button is found by its type among the toolbar's children rather than by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Runs pending main-thread work so the menu's list exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = main.findViewById(ViewIds.categoryList);
        // getView builds a row for position 1 so performItemClick has a view to pass. The id
        // passed is also 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleListFragment page = (ArticleListFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        // Returns only once canLoadPosts reports that the first page's loading has settled.
        AppHarness.waitUntil(() -> page.canLoadPosts());
        return page;
    }
}
