/*
 * Plays one video in a web view inside a dialog sized to the display. onCreate configures the web
 * view and then, depending on whether the embed URL is empty, loads either an iframe that points
 * at the video URL or embed HTML that HtmlParser builds from the embed URL. The web view stays
 * hidden behind a loading layout until a page finishes loading.
 */
package tribune.ui;

import AppResources.ViewIds;
import AppResources.LayoutIds;

import app.util.HtmlParser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvalio.tribune.model.UserInfo;
import com.galvalio.tribune.model.VideoGallery;

import java.util.ArrayList;
import java.util.List;

public class VideoDialog extends Dialog implements View.OnClickListener {

    WebView webView = null;
    ImageView closeButton = null;

    RelativeLayout loadingLayout = null;
    VideoGallery video;

    String mimeType = "text/html", encoding = "utf-8";
    UserInfo settings = null;

    Context context = null;

    /**
     * The video must be non-null and have a non-null embed URL, because onCreate calls isEmpty on
     * that URL without a check.
     */
    public VideoDialog(Context context, VideoGallery video) {
        super(context);
        this.context = context;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.videoCloseButton) {
            dismiss();
        }
    }

    /** Runs when the dialog is dismissed, by its close button or Back: the player's web view is released. */
    @Override
    protected void onStop() {
        webView.destroy();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutIds.videoDialog);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int displayHeight = wm.getDefaultDisplay().getHeight();
        @SuppressWarnings("deprecation")
        int displayWidth = wm.getDefaultDisplay().getWidth();
        // Width and height are the display's size in pixels, so the dialog window covers the
        // screen whatever size its layout declares.
        getWindow().setLayout(displayWidth, displayHeight);

        closeButton = findViewById(ViewIds.videoCloseButton);
        loadingLayout = findViewById(ViewIds.loadingLayout);
        webView = findViewById(ViewIds.webView);
        // The web view starts hidden. onPageFinished below swaps it in for the loading layout once
        // content has loaded.
        webView.setVisibility(View.GONE);

        webView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only the protected-media resource is granted. A request for protected media plus
                // video capture is granted protected media alone, and a request that does not
                // include protected media is denied outright.
                List<String> granted = new ArrayList<>();
                for (String resource : request.getResources()) {
                    if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(resource)) {
                        granted.add(resource);
                    }
                }
                if (granted.isEmpty()) {
                    request.deny();
                } else {
                    request.grant(granted.toArray(new String[0]));
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every page that finishes, so later loads inside the view just
                // repeat the same visibility change.
                webView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
        @SuppressWarnings("deprecation")
        int deviceW = getWindow().getWindowManager().getDefaultDisplay().getWidth();

        //Load the html into a web view..
        String videoUrl = "";
        // An empty embed URL selects the plain video URL and the iframe branch. Any other value is
        // used as is and goes through HtmlParser. The test below must stay in step with this one.
        if (video.getEmbedUrl().isEmpty()) {
            videoUrl = video.getVideoUrl();
        } else {
            videoUrl = video.getEmbedUrl();
        }
        if (video.getEmbedUrl().isEmpty()) {
            StringBuilder html = new StringBuilder();
            // escape the URL so it cannot break out of the src attribute
            html.append("<html><body>Youtube video .. <br> " +
                    "<iframe class=\"youtube-player\" " +
                    "type=\"text/html\" width=\"640\" height=\"385\" " +
                    "src=\"" + TextUtils.htmlEncode(videoUrl) + "\" frameborder=\"0\"></body></html>");
            // The markup is loaded with no base URL. With a video URL of "v?a=1&b=2", the encoded
            // src attribute reads "v?a=1&amp;b=2", which the page decodes back to the original.
            webView.loadData(html.toString(), "text/html", "utf-8");

        } else {
            String data = HtmlParser.buildEmbedHtml(videoUrl, getContext());
            // Relative references in the built embed HTML resolve against this base URL, which the
            // iframe branch does not have.
            webView.loadDataWithBaseURL("http://cms.dev.example/wp-content/plugins/", data, mimeType, encoding, null);
        }
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's default long-press
                // handling never runs. setLongClickable(false) below also stops the view from
                // starting long clicks itself.
                return true;
            }
        });
        webView.setLongClickable(false);
        closeButton.setOnClickListener(this);

    }
}
