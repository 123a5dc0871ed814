/*
 * Stores two gallery entries with VideoGallery.saveFromJson, reloads them and plays each in a
 * VideoDialog. An entry with an embed URL must reach the WebView through loadDataWithBaseURL, and
 * one with an empty embed URL must reach it through loadData, with its video URL in the HTML.
 * Closing must destroy the WebView. A second test loads the gallery and then forces collection so
 * that Robolectric's CloseGuard shadow can report any cursor that loadAll left open.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galvalio.tribune.model.VideoGallery;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowWebView;

import AppResources.ViewIds;
import tribune.ui.VideoDialog;

/** VideoDialog plays a stored VideoGallery entry, from its embed URL or, without one, its video URL. */
@RunWith(RobolectricTestRunner.class)
public class VideoDialogTest {
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    /**
     * The WebView shadow is taken before the close click so that the caller can still inspect what
     * was loaded once the dialog is gone.
     */
    private static ShadowWebView play(Main main, VideoGallery video) {
        VideoDialog dialog = new VideoDialog(main, video);
        dialog.show();
        ShadowWebView web = shadowOf((WebView) dialog.findViewById(ViewIds.webView));
        dialog.findViewById(ViewIds.videoCloseButton).performClick();
        assertFalse(dialog.isShowing());
        // closing releases the player
        assertTrue(web.wasDestroyCalled());
        return web;
    }

    @Test
    public void videoDialogPlaysTheEmbedUrlOrFramesTheVideoUrl() throws Exception {
        Main main = AppHarness.launch().get();
        // org.json accepts the single-quoted strings; the two %s slots take the id and the
        // embed_url. The & in video_url lets the test check HTML escaping below.
        String item = "{'id':'%s','url':'u','parent_id':'0','youtube_url':'y','thumbnail':{'url':'t'},'title':'t','caption':'c',"
                + "'description':'d','permalink':'p','video_url':'https://v.example/1.mp4?a=1&b=2','embed_url':'%s'}";
        // Entry 1 has a protocol-relative embed URL, which is expected back with https: in front;
        // entry 2 has an empty embed URL, so it falls back to the video URL.
        VideoGallery.saveFromJson(main, new JSONArray("[" + String.format(item, "1", "//www.youtube.com/embed/abc") + ","
                + String.format(item, "2", "") + "]"), "5", "g");
        List<VideoGallery> videos = VideoGallery.loadAll(main);
        assertEquals(2, videos.size());
        // The test relies on loadAll returning the entries in saved order, so that index 0 is the
        // embed entry.
        ShadowWebView embed = play(main, videos.get(0));
        assertTrue(embed.getLastLoadDataWithBaseURL().data.contains("src=\"https://www.youtube.com/embed/abc\""));
        // The embed path uses only loadDataWithBaseURL, so plain loadData stays null, and the
        // reverse holds for the plain entry.
        assertNull(embed.getLastLoadData());
        ShadowWebView plain = play(main, videos.get(1));
        // The query's & appears as &amp; inside the src attribute, so the URL is HTML-escaped when
        // it is framed.
        assertTrue(plain.getLastLoadData().data.contains("src=\"https://v.example/1.mp4?a=1&amp;b=2\""));
        assertNull(plain.getLastLoadDataWithBaseURL());
    }

    /** Loading the gallery closes its cursor: the finalizer reports none opened there and left open. */
    @Test
    public void loadingTheGalleryLeavesNoCursorOpen() {
        VideoGallery.loadAll(RuntimeEnvironment.getApplication());
        // Several rounds of gc and finalization give an unreachable cursor time to be finalized,
        // which is when CloseGuard records it as left open.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        // A recorded error fails the test only if its message names a Cursor and a frame of its
        // stack is VideoGallery.loadAll; cursors left open elsewhere are ignored.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement at : open.getStackTrace()) {
                assertFalse(open.getMessage(), open.getMessage().contains("Cursor")
                        && at.getClassName().endsWith("VideoGallery") && at.getMethodName().equals("loadAll"));
            }
        }
    }
}
