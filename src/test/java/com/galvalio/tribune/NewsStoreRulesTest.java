/*
 * Stores the local news API server's answers through NewsDataModel, HomeDataSync and
 * DatabaseManager, then counts rows with AppHarness.count to pin the rules the app's screens read
 * back. setUp starts the server before every test, and answer() fetches a path through
 * ApiClient.httpGet and parses it. The category, tab-flag and id arguments given to the insert
 * calls decide which later deletes and queries match. Separate tests check that fetchFeed calls
 * back on the main looper's thread, the connection type reported on a wifi-only device, and the
 * thumbnail address rule.
 */
package com.galvalio.tribune;

import static com.galvalio.tribune.AppHarness.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.db.DatabaseManager;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.HomeDataSync;

import com.galvalio.tribune.model.NewsDataModel;

import java.util.Arrays;
import java.util.Collections;

import newsapi.NewsApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import AppResources.IntegerIds;

/** The stored-news rules the home tabs, the menu and the poll rest on, fed with the news API stand-in's answers, and the thread those answers reach. */
@RunWith(RobolectricTestRunner.class)
public class NewsStoreRulesTest {
    private Context context;

    @Before
    public void setUp() {
        // Started before each test so answer() and ApiClient requests reach it on AppHarness.PORT.
        NewsApiServer.start(AppHarness.PORT);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    @Test
    public void deleteByCategoryTakesALikePatternWithinTheTabFlagAndAlwaysDropsRowsWithoutCategory() throws Exception {
        JSONArray world = answer("api/get_homepage?display=homepage").getJSONArray("World");
        JSONObject post = world.getJSONObject(0);
        // The rows here are the World list as tabs, the first story again under the same category
        // with isTab 0, a category that differs only where the pattern has "_", a longer category,
        // and a null category.
        NewsDataModel.insertNewsList(context, world, "home_World", "home_World", 1);
        NewsDataModel.insertNews(context, post, "home_World", "home_World", 0);
        NewsDataModel.insertNews(context, post, "homeXWorld", "x", 1);
        NewsDataModel.insertNews(context, post, "home_World2", "x", 1);
        NewsDataModel.insertNews(context, post, null, "x", 1);
        // The flag is the second filter: only rows stored with isTab 1 fall under the pattern,
        // apart from rows without a category.
        NewsDataModel.deleteNewsByCategory(context, "home_World", 1);
        // the tab rows go, the same category's non-tab row stays; "_" matches any character, the rest must match whole
        assertEquals(1, count("news", "categoryType = 'home_World' AND isTab = 0"));
        assertEquals(0, count("news", "categoryType = 'homeXWorld' OR categoryType IS NULL"));
        assertEquals(1, count("news", "categoryType = 'home_World2'"));
        // child rows go with the stories deleted
        assertEquals(0, count("author", "categoryType = 'home_World' OR categoryType IS NULL"));
        assertEquals(1, count("author", "categoryType = 'home_World2'"));
    }

    @Test
    public void tabCategoriesLeaveOutHomeAndNewsIdsMatchExactlyOrByEnding() throws Exception {
        JSONObject home = answer("api/get_homepage?display=homepage");
        NewsDataModel.insertNewsList(context, home.getJSONArray("Top"), "home_Top", "home_Top", 1);
        NewsDataModel.insertNewsList(context, home.getJSONArray("World"), "home_World", "home_World", 1);
        // The other sections are stored with varied tab flags and names so that only one category
        // qualifies as a tab list.
        NewsDataModel.insertNewsList(context, home.getJSONArray("کھیل"), "home_کھیل", "home_کھیل", 0);
        NewsDataModel.insertNewsList(context, answer("api/core/get_category_posts?category_slug=world&page=1").getJSONArray("posts"), "menu_World", "menu_World", 0);
        NewsDataModel.insertNews(context, home.getJSONArray("Top").getJSONObject(0), "World", "World", 0);
        DatabaseManager db = DatabaseManager.getInstance(context);
        // Of the two categories stored with isTab 1, only home_World is returned; home_Top is left
        // out.
        assertEquals(Collections.singletonList("home_World"), db.getAllNewsTabCategories(context));
        // exact: that category in stored order; otherwise every category ending in "_World", one id per story, newest first
        assertEquals(Arrays.asList(108L, 109L, 120L, 110L), db.getNewsIds("home_World", true));
        // The row stored under plain "World" has no "_World" ending, so the inexact query draws
        // only on home_World and menu_World, adding 111 from the menu list.
        assertEquals(Arrays.asList(108L, 109L, 120L, 110L, 111L), db.getNewsIds("World", false));
    }

    @Test
    public void sectionDataStoresSectionsAndReplacesSlidesOnlyFromAnOkAnswer() throws Exception {
        JSONObject all = answer("api/get_homepage?display=all");
        HomeDataSync sync = new HomeDataSync();
        // A copy of the answer with status "error" stores nothing: no news and no slides.
        sync.saveSectionData(context, new JSONObject(all.toString()).put("status", "error"));
        assertEquals(0, count("news", null) + count("slideShow", null));
        sync.saveSectionData(context, all);
        // Saving the same answer twice must not double the rows; the totals below hold after two
        // saves.
        sync.saveSectionData(context, all);
        assertEquals(6, count("news", "categoryType = 'home_Top' AND header = 'home_Top' AND isTab = 0"));
        assertEquals(16, count("news", null));
        assertEquals(3, count("slideShow", null));
        // Image rows keep the large variant in medium: story 101 has two of the five image rows
        // stored.
        assertEquals(2, count("images", "parent = 101 AND medium LIKE '%-large.png'"));
        assertEquals(5, count("images", null));
        // a section of named lists: stored under the section, headed by the list, spaces made underscores
        JSONArray sports = all.getJSONObject("کھیل").getJSONArray("posts");
        // Section "Top Stories" holding list "Cricket Live" becomes category home_Top_Stories with
        // header home_Cricket_Live, each space turned into an underscore.
        sync.saveSectionData(context, new JSONObject().put("status", "ok")
                .put("Top Stories", new JSONObject().put("Cricket Live", new JSONObject().put("posts", sports))));
        assertEquals(3, count("news", "categoryType = 'home_Top_Stories' AND header = 'home_Cricket_Live'"));
    }

    @Test
    public void fetchFeedAnswersItsListenerOnTheMainThreadAsOnAndroid() {
        // A one-slot array lets the lambda record the thread while the local itself stays
        // effectively final.
        Thread[] answeredOn = new Thread[1];
        ApiClient.fetchFeed("api/get_related_posts?id=101", new JSONObject(), "", response -> answeredOn[0] = Thread.currentThread(), context);
        AppHarness.waitUntil(() -> answeredOn[0] != null);
        // The listener must run on the main looper's thread, not on the thread that did the
        // request.
        assertSame(Looper.getMainLooper().getThread(), answeredOn[0]);
    }

    @Test
    public void wifiOnlyDeviceIsOnWifiAndWebpImagesGetTheirThumbnailAddress() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is connected and mobile has no network info at all, the case of a device with no
        // mobile radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(IntegerIds.wifi, AppUtils.getConnectionType(context));
        // The thumbnail suffix goes before the extension: a.webp becomes a-100x90.webp.
        assertEquals("http://x/a-100x90.webp", AppUtils.toThumbnailUrl("http://x/a.webp"));
    }

    private JSONObject answer(String path) throws Exception {
        // Each call makes a new ApiClient and a blocking GET against the local server.
        return new JSONObject(new ApiClient().httpGet(path, context));
    }

    @Test
    public void storingATabListKeepsTheChildRowsOfTheStoriesStoredWithTheOtherFlag() throws Exception {
        JSONArray world = answer("api/get_homepage?display=homepage").getJSONArray("World");
        NewsDataModel.insertNewsList(context, world, "home_World", "home_World", 0);
        // Re-storing only the first story as a tab list must not touch the second story, which was
        // stored with isTab 0.
        NewsDataModel.insertNewsList(context, new JSONArray().put(world.get(0)), "home_World", "home_World", 1);
        long kept = world.getJSONObject(1).getLong("id");
        assertEquals(1, count("author", "newsId = " + kept));
        // That story is still readable with its author row.
        assertNotNull(NewsDataModel.getNewsWithAuthor(context, kept));
    }

    @Test
    public void aStoredStoryIsFoundByItsId() throws Exception {
        JSONArray world = answer("api/get_homepage?display=homepage").getJSONArray("World");
        NewsDataModel.insertNewsList(context, world, "home_World", "home_World", 1);
        // Story 120 is looked up by id alone, whatever its category.
        NewsDataModel story = NewsDataModel.getNewsById(context, 120);
        assertEquals("بیرونی ویب سائٹ پر مکمل رپورٹ", story.getNewsTitle());
        // The external link is kept for stories whose full report is on another site.
        assertTrue(story.getExternalUrl().endsWith("ext/page.html"));
    }
}
