/*
 * Plays a live stream by loading an HTML snippet into a WebView. onCreateView uses the snippet
 * cached in preferences under "live_streaming_code"; with none cached it requests
 * /api/get_livestream/, and onResponse caches the reply's "html_code" and loads it. The WebView
 * stays hidden behind a progress layout until a page finishes loading, and each link tapped inside
 * it is sent to an outside app. The toolbar's navigation button swaps in the category list.
 */
package app.news2;

import app.callback.ResponseListener;

import app.util.ApiClient;
import app.util.AppUtils;

import com.galvalio.tribune.model.MenuItem;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.HostActivity;
import app.ui.ToolbarController;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LiveStreamFragment extends Fragment implements ResponseListener {
    String mimeType = "text/html";
    /**
     * HTML snippet last loaded, read back from preferences.
     */
    String liveCode;
    String encoding = "utf-8";
    View rootView;
    WebView webView;
    RelativeLayout progressLayout;
    private MenuItem category;

    @Override
    public void onPause() {
        // Saves the slug under "screen_name" when the fragment pauses.
        AppUtils.setPref(getActivity(), "screen_name", this.category.getSlug());
        super.onPause();
    }

    /**
     * Reads the cached snippet again instead of trusting the field, so a call from onResponse sees
     * the value just saved.
     */
    void loadLiveStream() {
        liveCode = (String) AppUtils.getPref(getContext(), "live_streaming_code", "");
        // Transparent, so whatever lies behind the WebView shows through until the page draws.
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Embedded players rely on script and DOM storage; compatibility mode lets an https page
        // load some http content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient());


        webView.getSettings().setLoadWithOverviewMode(true);
        // Relative references inside the snippet resolve against this base URL.
        webView.loadDataWithBaseURL("https://dev.example/wp-content/plugins/", liveCode, mimeType, encoding, "");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page reveals the WebView and removes the progress layout.
                webView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is handed to another app, if one handles it, and true is returned, so
                // the WebView never leaves the stream. Any URL containing "facebook" opens the
                // configured page, not the clicked one.
                if (url.contains("facebook")) {
                    Intent intent = null;
                    try {
                        // check if Facebook app is installed
                        getActivity().getPackageManager()
                                .getPackageInfo(
                                        "com.facebook.katana", 0);

                        // open the page in the Facebook app
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("fb://page/" + LiveStreamFragment.this.getString(AppResources.StringIds.facebookPageId)));
                        startActivity(intent);
                    } catch (Exception e) {

                        // Facebook app not usable. Open the browser
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://www.facebook.com/" + LiveStreamFragment.this.getString(AppResources.StringIds.facebookPageName)));
                        startActivity(intent);

                    }

                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // A link no installed app handles is left unopened, and the stream stays.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
            }
        });

        // Returning true consumes long presses, so no text selection or context menu appears.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

    }

    public void setupToolbar(Toolbar toolbar) {
        ToolbarController toolbarController = ((HostActivity) getActivity()).getToolbarController();
        toolbarController.setDisplayHomeAsUpEnabled(true);
        toolbarController.setDisplayShowHomeEnabled(true);
        toolbarController.setHomeButtonEnabled(true);
        toolbarController.setHomeIcon(AppResources.DrawableIds.navigationIcon);

        // Navigation opens the category list with the slug under "category_title", on the back
        // stack so that Back returns here.
        toolbar.setNavigationOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("category_title", this.category.getSlug());
            Fragment discoverFragment = new CategoryListFragment();
            discoverFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(AppResources.ViewIds.fragmentContainer, discoverFragment).addToBackStack(null).commit();

        });
    }

    /**
     * Gson turns the listener's response object back into JSON text so that org.json can read it.
     * A missing "status" throws and is printed; a status other than "ok" or an absent "html_code"
     * leaves the view hidden behind the progress layout.
     */
    @Override
    public void onResponse(Object response) {

        String responceString = new Gson().toJson(response);

        try {
            JSONObject resultJson = new JSONObject(responceString);
            if (resultJson.getString("status").equalsIgnoreCase("ok")) {
                if (resultJson.has("html_code")) {
                    AppUtils.setPref(getContext(), "live_streaming_code", resultJson.getString("html_code"));
                    loadLiveStream();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(AppResources.LayoutIds.fragmentLiveStream, container, false);
        final Toolbar toolbar = rootView.findViewById(AppResources.ViewIds.toolbar);
        TextView tvTitle = rootView.findViewById(AppResources.ViewIds.toolbarTitle);
        // Requires a Serializable MenuItem under "category" in the fragment arguments.
        category = (MenuItem) getArguments().getSerializable("category");
        tvTitle.setText(category.getCategoryTitle());
        ((HostActivity) getActivity()).setToolbar(toolbar);
        webView = rootView.findViewById(AppResources.ViewIds.webView);
        progressLayout = rootView.findViewById(AppResources.ViewIds.progressLayout);
        webView.setVisibility(View.GONE);

        liveCode = (String) AppUtils.getPref(getContext(), "live_streaming_code", "");

        // A missing or empty cache triggers the network request, and the view is then filled from
        // onResponse.
        if (liveCode != null && !liveCode.equalsIgnoreCase("")) {

            loadLiveStream();
        } else {
            ApiClient.fetchFeed("/api/get_livestream/", new JSONObject(), "", this, getContext());


        }


        setupToolbar(toolbar);


        return rootView;
    }
}
