/*
 * Opens the live stream from Main the way a user does, through the toolbar's navigation button and
 * the category menu's "live" entry. It then checks the embed code that the page stores in
 * preferences and loads into its WebView, and how the page's WebViewClient hands links to other
 * activities. page() idles the main looper before each lookup so that fragment transactions
 * started by clicks have run. The second test seeds the preference first, to check it is shown at
 * once.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.news2.LiveStreamFragment;
import app.util.AppUtils;

import com.galvalio.tribune.model.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import AppResources.ViewIds;

/** The live stream, opened from the category menu. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {
    @After
    public void tearDown() throws Exception {
        // Called after every test, whatever its result, so each test launches Main through a fresh
        // harness state.
        AppHarness.reset();
    }

    private static Fragment page(Main main) {
        // Clicks only queue fragment transactions; idling the main looper runs them before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    /** Home toolbar navigation opens the menu; a tap on its "live" entry. */
    private static ShadowWebView openLiveStream(Main main) {
        Toolbar toolbar = page(main).getView().findViewById(ViewIds.toolbar);
        // Every ImageButton child of the toolbar is clicked; the navigation button is one of them
        // and opens the category menu.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ListView menu = page(main).getView().findViewById(ViewIds.categoryList);
        for (int i = 0; i < menu.getCount(); i++) {
            // Rows are matched by slug, not by visible title; the row view comes from the adapter
            // so the click listener gets a view, the position and the position as id.
            if ("live".equals(((MenuItem) menu.getItemAtPosition(i)).getSlug())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Fails at once if the "live" entry did not replace the page.
        assertTrue(page(main) instanceof LiveStreamFragment);
        return shadowOf((WebView) page(main).getView().findViewById(ViewIds.webView));
    }

    @Test
    public void liveStreamFetchesStoresAndShowsTheEmbedAndOpensLinksOutside() {
        Main main = AppHarness.launch().get();
        ShadowWebView web = openLiveStream(main);
        // The embed is fetched after the page opens, so the test waits until the WebView has
        // received data.
        AppHarness.waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String code = AppUtils.getPref(main, "live_streaming_code", "").toString();
        assertTrue(code.contains("youtube.com/embed/live_stream"));
        // The WebView got exactly the stored string, so the page shows what it saved.
        assertEquals(code, web.getLastLoadDataWithBaseURL().data);
        WebView view = (WebView) page(main).getView().findViewById(ViewIds.webView);
        // Returning true means the WebView does not load the link itself; instead an ACTION_VIEW
        // intent carrying the URL is started.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://www.youtube.com/watch?v=1"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=1", intent.getDataString());
        // a facebook link opens the configured page (no facebook app here: in the browser)
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://m.facebook.com/other"));
        assertEquals("https://www.facebook.com/samplepage", shadowOf(main).getNextStartedActivity().getDataString());
        // a link no installed app handles leaves the stream on screen
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "whatsapp://send?text=live"));
        assertTrue(page(main) instanceof LiveStreamFragment);
    }

    @Test
    public void storedLiveCodeIsShownAtOnceWithoutAFetch() {
        Main main = AppHarness.launch().get();
        AppUtils.setPref(main, "live_streaming_code", "<p>stored</p>");
        ShadowWebView web = openLiveStream(main);
        // No waiting is needed: the stored code is loaded as soon as the page opens.
        assertEquals("<p>stored</p>", web.getLastLoadDataWithBaseURL().data);
        // The seeded value is still unchanged after the page opens.
        assertEquals("<p>stored</p>", AppUtils.getPref(main, "live_streaming_code", ""));
    }
}
