/*
 * Shows a category's articles in a paged, pull-to-refresh list. onCreateView derives a storage key
 * from the category slug, binds the shared posts list to the adapter, shows stored posts and
 * starts a network fetch. Further fetches start when the list is scrolled to the bottom, on a
 * refresh, or from onPageRequest. Each fetch runs in a FetchPostsTask, which stores the JSON posts
 * under that key off the main thread, then reloads the list from storage and may advance the page
 * counter. canLoadPosts gates every fetch, so only one task runs at a time.
 */
package app.news2;

import app.callback.CategoryPage;

import app.db.DatabaseManager;
import app.news.ArticleListAdapter;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.NewsFetcher;

import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.RetrofitClient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.HostActivity;
import app.ui.ToolbarController;

import com.galvalio.tribune.utils.ConfigService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoryPage {
    /**
     * Storage key derived in onCreateView from the category slug, used by both showPosts and the
     * background insert.
     */
    public String categorySlug;
    /**
     * onCreateView builds the view only while configLoaded is false.
     */
    public boolean configLoaded = false;
    public boolean configFailed = false;
    View rootView;
    RecyclerView recyclerView;
    ArticleListAdapter postAdapter;
    SwipeRefreshLayout refreshLayout;
    DatabaseManager dataManager;
    LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter, so NewsDataModel.fillNewsList refills this same list in place and
     * the adapter sees the change after a notify.
     */
    volatile ArrayList posts = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and is advanced only by FetchPostsTask.onPostExecute.
     */
    int page = 1;
    MenuItem category;
    TextView titleText;
    /**
     * Most recent task; an AsyncTask can execute only once, so loadPosts creates a new one for
     * each fetch.
     */
    private FetchPostsTask fetchTask;
    /**
     * True between onPause and onResume; onPageRequest uses it to decide whether page 1 is redrawn
     * from storage.
     */
    private boolean paused;

    /**
     * Builds the category posts URL for the given page and runs it in a new task. When offline it
     * only shows a toast, and while a fetch is still running it does nothing; any exception is
     * printed and dropped.
     */
    private void loadPosts(int page) {
        try {
            if (!AppUtils.isConnected(getActivity())) {
                Toast.makeText(getActivity(), getString(AppResources.StringIds.noInternet), Toast.LENGTH_LONG).show();
                return;
            }

            if (canLoadPosts()) {
                fetchTask = new FetchPostsTask(page);
                String urlString = "";
                // A slug containing '&' has each '&' turned into '-' and all whitespace removed,
                // keeping its case, so "Arts & Culture" becomes "Arts-Culture". Any other slug is
                // lowercased with its spaces kept.
                if (this.category.getSlug().contains("&")) {
                    String slug = this.category.getSlug().replace('&', '-');
                    urlString = "api/core/get_category_posts?category_slug=" + slug.replaceAll("\\s", "") + "&page=" + page;
                    Log.d("KESTREL", "getCategory: " + slug + " URL :" + urlString);
                } else {
                    urlString = "api/core/get_category_posts?category_slug=" + this.category.getSlug().toLowerCase() + "&page=" + page;
                    Log.d("KESTREL", "getCategory: " + this.category.getSlug().toLowerCase() + " URL :" + urlString);
                }

                fetchTask.execute(urlString);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPause() {

        // Saves the current slug under "screen_name" before the host pauses.
        AppUtils.setPref(getActivity(), "screen_name", this.category.getSlug());
        this.paused = true;
        super.onPause();
    }


    @Override
    public void onResume() {
        this.paused = false;

        super.onResume();
    }

    /**
     * Hides the loading footer, reloads the posts for that page from storage into the shared list,
     * and redraws the whole list.
     */
    void showPosts(int page) {
        postAdapter.showFooter = false;
        NewsDataModel.fillNewsList(getActivity(), categorySlug, posts, page);
        postAdapter.notifyDataSetChanged();
    }

    /**
     * True before the first fetch, or once the last task has finished and NewsFetcher also reports
     * idle.
     */
    boolean canLoadPosts() {
        return fetchTask == null || (fetchTask.getStatus() == AsyncTask.Status.FINISHED && NewsFetcher.isIdle());
    }

    /**
     * A title equal to the hidden-header string, ignoring case, hides the title view instead of
     * showing text.
     */
    public void showTitle(String title) {
        if (title.equalsIgnoreCase(getString(AppResources.StringIds.hiddenHeaderTitle))) {

            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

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

    @Override
    public void onPageRequest(int page) {
        if (page == 1) {
            if (paused)
                showPosts(1);
        } else {
            if (canLoadPosts())
                loadPosts(this.page);
        }
    }


    @Override
    public void onRefresh() {

        // The spinner is cleared here whenever no fetch starts; when one does start, onPostExecute
        // clears it. A refresh fetches the current counter page, and the counter does not advance
        // while the layout is refreshing.
        if (canLoadPosts()) {

            if (AppUtils.isConnected(getActivity())) {
                loadPosts(page);
            } else {
                refreshLayout.setRefreshing(false);

                Toast.makeText(getActivity(), getActivity().getString(AppResources.StringIds.noInternet), Toast.LENGTH_LONG).show();
            }
        } else
            refreshLayout.setRefreshing(false);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The config request is asynchronous, so its callbacks run after this method has returned;
        // a successful reply only logs the live flag.
        RetrofitClient.getRetrofit()
                .create(ConfigService.class)
                .getConfig()
                .enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful() && response.body() != null) {
                            com.galvalio.tribune.model.AppConfig config = (com.galvalio.tribune.model.AppConfig) response.body();
                            Log.d("Config", "Live: " + config.getLiveChannel().isLive());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        configLoaded = false;
                        configFailed = false;
                        Log.e("ConfigResponce", "Failed to fetch config", t);
                    }
                });
        if (!configLoaded) {
            // Requires a Serializable MenuItem under "category" in the fragment arguments.
            this.category = (MenuItem) getArguments().getSerializable("category");
            rootView = inflater.inflate(AppResources.LayoutIds.fragmentArticleList, container, false);
            final Toolbar toolbar = rootView.findViewById(AppResources.ViewIds.toolbar);
            titleText = rootView.findViewById(AppResources.ViewIds.toolbarTitle);

            ((HostActivity) getActivity()).setToolbar(toolbar);
            paused = false;
            recyclerView = rootView.findViewById(AppResources.ViewIds.recyclerView);
            refreshLayout = rootView.findViewById(AppResources.ViewIds.swipeRefresh);

            dataManager = DatabaseManager.getInstance(getActivity());

            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled((false));


            categorySlug = category.getSlug();
            int underscoreIndex = categorySlug.indexOf("_");
            // With no underscore, indexOf gives -1, posCat becomes 0 and the whole slug is kept.
            int posCat = underscoreIndex < 0 ? 0 : underscoreIndex + 1;
            categorySlug = categorySlug.substring(posCat);// drop the prefix up to the first underscore
            // The first dash, unless it is at index 0, becomes an underscore: "menu_world-news"
            // ends as "world_news", while "a-b-c" gives "a_b-c".
            posCat = categorySlug.indexOf("-");
            if (posCat > 0) {
                categorySlug = categorySlug.substring(0, posCat) + "_" + categorySlug.substring(posCat + 1, categorySlug.length());
            }

            postAdapter = new ArticleListAdapter(this, posts);

            // On a first view, stored posts are shown at once while the network fetch runs.
            if (posts.size() <= 0) {

                showPosts(page);
                loadPosts(page);
            }

            recyclerView.setAdapter(postAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        // Only downward scrolls can trigger a load.
                        if (dy > 0) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            // True once the last item is on screen: with 5 children shown from
                            // position 15 of 20 items, 5 + 15 >= 20 triggers a load.
                            if (visibleItemCount + layoutManager.findFirstVisibleItemPosition() >= totalItemCount) {

                                // showFooter stays true until showPosts clears it, so repeated
                                // scroll events start at most one load.
                                if (!postAdapter.showFooter) {
                                    postAdapter.showFooter = true;
                                    // The redraw is posted because RecyclerView rejects adapter
                                    // changes made from inside its scroll callback.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            postAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    if (canLoadPosts())
                                        loadPosts(page);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });

            refreshLayout.setOnRefreshListener(this);

            showTitle(category.getCategoryTitle());
            setupToolbar(toolbar);
        }
        return rootView;

    }

    /**
     * Fetches one page of posts in the background; the page passed at creation is the one redrawn
     * when it finishes.
     */
    private class FetchPostsTask extends AsyncTask {
        private final int page;

        public FetchPostsTask(int page) {
            this.page = page;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                String urlString = (String) objects[0];

                String resultString = new ApiClient().httpGet(urlString, getActivity());
                JSONObject resultJson = new JSONObject(resultString);
                // Only an "ok" status, in any case, stores posts and returns them. Other replies and
                // exceptions store nothing and return null, yet onPostExecute still runs.
                if (resultJson.has("status") && resultJson.getString("status").equalsIgnoreCase("ok")) {
                    JSONArray jArray = resultJson.getJSONArray("posts");
                    // The last argument is whether the fragment's own counter, not this task's
                    // page, is still 1.
                    NewsDataModel.insertNewsListPrefixed(getActivity(), jArray, categorySlug, "menu_", 0, ArticleListFragment.this.page == 1);
                    return jArray;

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            try {
                // Redraws even when the fetch failed, so the stored posts stay in view.
                showPosts(page);
                // The page counter advances only for a stored page outside a refresh, so the next
                // scroll load asks for the following page and a failed page is asked for again.
                if (object != null && !refreshLayout.isRefreshing())
                    ArticleListFragment.this.page++;
                refreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();

                refreshLayout.setRefreshing(false);
            }

        }

    }


}
