/*
 * Checks TimerService's poll against NewsApiServer on AppHarness.PORT and reads what it stored
 * back through AppHarness.count. One test creates the service and lets its own timer run the first
 * poll. The other tests build the service without creating it, then either run the private
 * PollTask through reflection or call handleResponse with an error map, so the test decides when
 * each step happens. connect rewrites Robolectric's connectivity state so a poll sees Wi-Fi,
 * mobile or neither.
 */
package com.galvalio.tribune.services;

import static com.galvalio.tribune.AppHarness.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AppUtils;

import com.galvalio.tribune.AppHarness;
import com.galvalio.tribune.model.UserInfo;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.TimerTask;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** TimerService's hourly poll stores the homepage, the full homepage and the saved category. */
@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {
    private Context context;

    @Before
    public void setUp() {
        // start returns at once once the newsapi.port property is set, so calling it before every
        // test keeps a single server for the whole JVM.
        NewsApiServer.start(AppHarness.PORT);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    @Test
    public void pollStoresHomepageSectionsSlidesAndSavedCategory() {
        connect(ConnectivityManager.TYPE_MOBILE);
        // screen_name chooses the saved category; here it is expected to be stored as categoryType
        // menu_pakistan rows.
        AppUtils.setPref(context, "screen_name", "pakistan");
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
        // the first poll runs on the service's timer 2 s after start; the saved category is its last feed
        AppHarness.waitUntil(() -> count("news", "categoryType = 'menu_pakistan'") == 5);
        service.destroy();
        // the homepage: its four sections as tab rows; the full homepage: the sections again and the slides
        assertEquals(16, count("news", "categoryType LIKE 'home%' AND isTab = 1"));
        assertEquals(16, count("news", "categoryType LIKE 'home%' AND isTab = 0"));
        assertEquals(3, count("slideShow", null));
        assertEquals(5, count("images", null));
    }

    @Test
    public void pollFetchesOnlyOnAnAllowedConnectionAndSkipsTheCategoryForHome() throws Exception {
        TimerService service = Robolectric.buildService(TimerService.class).get();
        // Stories on 3G/4G are switched off first, so neither the mobile poll nor the poll without
        // a connection may store any news.
        UserInfo.getCurrent(context).setStoriesThreeGFourG(0);
        AppUtils.setPref(context, "screen_name", "Home");
        connect(ConnectivityManager.TYPE_MOBILE);
        poll(service);
        // -1 matches neither type, so both Wi-Fi and mobile are marked disconnected.
        connect(-1);
        poll(service);
        assertEquals(0, count("news", null));
        connect(ConnectivityManager.TYPE_WIFI);
        poll(service);
        assertTrue(count("news", "categoryType LIKE 'home%' AND isTab = 1") > 0);
        assertEquals(3, count("slideShow", null));
        // screen_name Home makes the poll skip the category feed, so no menu rows appear even
        // though the homepage and slides were stored.
        assertEquals(0, count("news", "categoryType LIKE 'menu%'"));
        // Wi-Fi stories are still allowed at this point, so the service keeps running; once
        // setStoriesWifi(0) leaves no connection type allowed, the next poll calls stopSelf.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // with stories allowed on no connection type, the poll stops the service
        UserInfo.getCurrent(context).setStoriesWifi(0);
        poll(service);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedFeedIsSkippedAndTheSequenceGoesOn() {
        TimerService service = Robolectric.buildService(TimerService.class).get();
        AppUtils.setPref(context, "screen_name", "");
        // The error map makes the homepage step store no tab rows, yet the later feeds still run
        // and the slides are stored; the empty screen_name fetches no category.
        service.handleResponse(Collections.singletonMap("status", "error"));
        assertEquals(0, count("news", "isTab = 1"));
        assertEquals(3, count("slideShow", null));
        assertEquals(0, count("news", "categoryType LIKE 'menu%'"));
    }

    private void poll(TimerService service) throws Exception {
        // PollTask is a non-public nested class whose constructor takes the owning TimerService.
        // Reflection opens it, and run() is called directly on the test thread instead of waiting
        // for the service's timer.
        Constructor<?> task = Class.forName(TimerService.class.getName() + "$PollTask").getDeclaredConstructor(TimerService.class);
        task.setAccessible(true);
        ((TimerTask) task.newInstance(service)).run();
    }

    /** Connects the given network type (-1: none). */
    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile get a NetworkInfo, connected only for the requested type; only
        // that connected one is made the active network.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = t == type;
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(t, info);
            if (on) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }
}
