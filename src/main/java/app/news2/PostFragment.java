/*
 * Shows one news post as a page inside NewsDetailsFragment's pager. The post appears either as a
 * RecyclerView built by CategoryNewsAdapter or, for posts marked as external redirects, as a
 * WebView loading the external URL. onCreateView reads postId, position and an optional serialized
 * post from the arguments, and takes dataManager, settings and the pager from the parent
 * NewsDetailsFragment, so this fragment works only as that fragment's child. onViewCreated sets up
 * the grid and calls refreshPost, which either shows the post it already has or requests it from
 * the API through onRefresh. Related posts are requested when the list scrolls to its end or after
 * setRelatedPosts fills in the post items.
 */
package app.news2;

import app.db.DatabaseManager;
import app.news.CategoryNewsAdapter;
import AppResources.DrawableIds;
import AppResources.IntegerIds;
import AppResources.LayoutIds;
import AppResources.StringIds;
import AppResources.ViewIds;
import app.util.ApiClient;
import app.util.RelativeTimePhrases;
import app.util.FragmentNavigator;
import app.util.ParseQueue;
import app.util.SinglePostLoader;

import app.ui.HostActivity;

import app.loader.BaseLoader;
import app.callback.DetailPage;
import app.callback.ResponseListener;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.NewsWrapper;
import com.galvalio.tribune.model.UserInfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

public class PostFragment extends Fragment implements ResponseListener, View.OnClickListener, DetailPage, SwipeRefreshLayout.OnRefreshListener,  LoaderManager.LoaderCallbacks{

    // Web view for external posts
    WebView webView;

    // database dataManager
    public DatabaseManager dataManager;

    public UserInfo settings;
    private ViewPager pager;
    /**
     * Set through setNeedsRefresh. onResume invalidates the options menu once and then clears it.
     */
    private boolean needsMenuRefresh;
    private NewsDetailsFragment host;

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needsMenuRefresh){
            getActivity().invalidateOptionsMenu();
            needsMenuRefresh = false;
        }
    }

    /**
     * Replaces both the adapter's and this fragment's postItems with the given list, then reports
     * the growth as an insertion starting at the old count. Example: 3 items before and 8 after
     * gives notifyItemRangeInserted(3, 5). It then calls loadRelatedPosts, which does nothing once
     * relatedLoaded is true or relatedPosts is set.
     */
    public void setRelatedPosts(ArrayList relatedItems)
    {
        int start = adapter.getItemCount();
        adapter.postItems = relatedItems;
        postItems = relatedItems;
        adapter.notifyItemRangeInserted(start, adapter.getItemCount() - start);
        loadRelatedPosts();
    }



    /**
     * Guards against repeat related-post requests. It is set true on the UI thread after a request
     * is made and reset to false in onCreateView.
     */
    public boolean relatedLoaded;

    public void loadRelatedPosts()
    {
        if (!relatedLoaded && (relatedPosts == null)) {
            JSONObject params = new JSONObject();
            // This fragment is the listener, so the result arrives in onResponse.
            ApiClient.fetchFeed("api/get_related_posts?id="+postId, params, "", this, getActivity());
            // Posting defers the flag and the change notification until after the current scroll
            // or layout pass. The notification then redraws the last row with the flag set.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    relatedLoaded = true;
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            });

        }
    }

    /**
     * Stays -1 until onCreateView reads the id argument. showPost takes the post's own id while
     * this is 0 or less.
     */
    public long postId = -1;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        webView = getView().findViewById(ViewIds.webView1);
        refreshLayout =  getView().findViewById(ViewIds.refreshlayout);
        setupToolbarTheme();



        // Two columns. spanSizeAt doubles as the span size, so it must return 1 or 2.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);


        // A maximum of 0 means views of this type are never pooled and are created fresh each
        // time.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(IntegerIds.unrecycledViewType, 0);
        recyclerView.setLayoutManager(lm);
        // The lookup reads the adapter field at layout time, so onCreateView must have set the
        // adapter before the first layout.
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.spanSizeAt(position);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (dy > 0 )
                {
                    // Detects end of scrolling.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount   = layoutManager.getItemCount();

                    // True when the last visible row reaches the end. Example: first visible 6, 4
                    // on screen and 10 items gives 6 + 4 >= 10. Only downward scrolls count, and
                    // the adapter must hold more than two items.
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        if (adapter.getItemCount() > 2 && relatedPosts == null) {
                            loadRelatedPosts();
                        }
                    }
                }
            }
        });

        // A post from the arguments takes precedence. Otherwise the stored copy with its author is
        // read for postId.
        if (post == null) {
            post = NewsDataModel.getNewsWithAuthor(getActivity(), postId);
        }

        refreshPost();
    }



    /**
     * Loader callback. A null result keeps the current post, and the view is refreshed either way,
     * which sends a network request if there is still no post.
     */
    public void onPostLoaded(BaseLoader loader, NewsWrapper post)
    {
        if (post != null){
            this.post = post.getNews();
        }

        refreshPost();

    }




    public NewsDataModel post;

    public String formattedDate;
    public ArrayList postItems;
    public ArrayList relatedPosts;

    public CategoryNewsAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    public int position;
    public int textSizeSetting;
    public String pageTitle;

    /**
     * Both overrides only call the superclass. Setting any client keeps link navigation inside
     * this WebView instead of handing it to another app.
     */
    class PostWebClient extends WebViewClient {

        public PostWebClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }



    private void setupEmpty()
    {
    }
    /**
     * post must be non-null, since its date and content are read unconditionally; refreshPost
     * calls this only in that case.
     */
    public void showPost() {

       if (postId <= 0 && post != null) {
            postId = post.getNewsId();
        }

       adapter.notifyDataSetChanged();



       formattedDate = RelativeTimePhrases.relativeTime(post.getDatePublished());

       //If recirect url then show webview
        if (post != null && post.getExternalRedirect().equalsIgnoreCase("Yes") ) {
            // this will enable the javascript settings, it can also allow xss vulnerabilities
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new PostWebClient());
            webView.loadUrl(post.getExternalUrl());

            // The list and its refresh layout are hidden so only the web page shows; the else
            // branch reverses this.
            recyclerView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

        }else{
            //load the layout

            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
       // Until the body has been parsed into postItems, the content is queued for parsing along
       // with this page's position in the parent fragment.
       if (postItems == null )
        {

            ParseQueue.enqueue((NewsDetailsFragment) getParentFragment(), position, post.getContent());
        }

    }

    /**
     * With no post, the refresh indicator is switched off and onRefresh requests the post. With a
     * post, it is shown directly.
     */
    void refreshPost() {
        SwipeRefreshLayout refreshLayout  = getView().findViewById(ViewIds.refreshlayout);
        refreshLayout.setOnRefreshListener(this);
        if (post == null) {
            refreshLayout.setRefreshing(post != null);
            onRefresh();
        } else {
            showPost();
        }
    }

    void setupToolbarTheme()
    {
        HostActivity activity = (HostActivity)getActivity();

        Toolbar toolbar = getActivity().findViewById(ViewIds.toolbar);
        // Display mode 1 uses the parent's accent color for the toolbar and list background; any
        // other mode uses white.
        toolbar.setBackgroundColor(settings.getDisplayMode() == 1? host.accentColor: Color.WHITE);
        recyclerView.setBackgroundColor(settings.getDisplayMode() == 1? host.accentColor: Color.WHITE);
        recyclerView.setBackgroundColor(settings.getDisplayMode() == 1? host.accentColor: Color.WHITE);
        activity.getToolbarController().setHomeIcon(settings.getDisplayMode() == 1? DrawableIds.backDark: DrawableIds.backLight);
    }



    @Override
    public void onResponse(Object response) {

        // Every API response, from both onRefresh and loadRelatedPosts, is routed through
        // FragmentNavigator together with this fragment.
        FragmentNavigator.handleResponse(this, response);

    }
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public BaseLoader onCreateLoader(int id, Bundle args) {
        // Loads the single post for the current postId; the result reaches onPostLoaded through
        // onLoadFinished.
        return new SinglePostLoader(this, postId);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onPostLoaded((BaseLoader) loader, (NewsWrapper) data);
    }

    @Override
    public void setNeedsRefresh(boolean needsRefresh) {
        needsMenuRefresh = needsRefresh;
    }

    @Override
    public void onDetailChanged(int type)
    {
        // Only type 0 refreshes the adapter; other values are ignored.
        if (type == 0){
            adapter.refresh();
        }
    }

    @Override
    public void onRefresh() {
        JSONObject params = new JSONObject();
        try {

            // postId is sent as both post_id and id. Exceptions are printed and swallowed, so the
            // view stays as it was.
            ApiClient.fetchFeed("api/get_post?post_id="+postId+"&id="+postId, params, "", this, getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The retained instance keeps fields such as post and postItems across configuration
        // changes, which is why onCreateView and onViewCreated fill post only while it is still
        // null.
        setRetainInstance(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        NewsDetailsFragment host = (NewsDetailsFragment)getParentFragment();

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu setup is handed to FragmentNavigator along with the current postId.
        FragmentNavigator.setupMenu(getActivity(), this, menu, inflater, postId);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentPost, container, false);

        // The parent must be a NewsDetailsFragment. Its dataManager, settings and pager references
        // are shared with this page.
        host = (NewsDetailsFragment)getParentFragment();
        dataManager = host.dataManager;

        settings = host.settings;
        // The font size is read once on each view creation.
        textSizeSetting = settings.getFontSize();

        postId = getArguments().getLong(getString(StringIds.idKey));
        position = getArguments().getInt(getString(StringIds.positionKey));
        if (post == null) {
            post = (NewsDataModel) getArguments().getSerializable(getString(StringIds.itemKey));
        }
        pager = host.pager;

        recyclerView = rootView.findViewById(ViewIds.recyclerView);
        // Each new view may request related posts again.
        relatedLoaded = false;

        // The adapter is built before onViewCreated, which relies on it for span sizes and scroll
        // checks.
        adapter = new CategoryNewsAdapter(this, host, recyclerView);
        recyclerView.setAdapter(adapter);
        setupEmpty();



        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
