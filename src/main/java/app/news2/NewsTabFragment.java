/*
 * Shows the stored articles of one category in a swipe-to-refresh list. onCreateView reads the
 * category key from the arguments, loads that category's articles from NewsDataModel and hands the
 * list to a NewsTabAdapter. Both loadPage and a pull-to-refresh later reload that same list in
 * place and notify the adapter. A refresh first runs HomeDataSync.fetchTopNews on a background
 * thread and only then reloads on the main thread.
 */
package app.news2;

import app.db.DatabaseManager;
import app.callback.CategoryPage;
import app.news.NewsTabAdapter;
import app.util.HomeDataSync;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class NewsTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CategoryPage {


    DatabaseManager localDatabase;
    public String categoryType;
    ArrayList articles;

    LinearLayoutManager layoutManager;
    NewsTabAdapter adapter;

    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;


    /**
     * The page number is not used: any call reloads the category set in onCreateView. It needs
     * onCreateView to have run first, since articles and adapter are only assigned there.
     */
    @Override
    public void loadPage(int page) {

        Log.d("DEVTAG", "getList: categoryType 4 " + categoryType);

        ArrayList listArticle = com.galvalio.tribune.model.NewsDataModel.getNewsByCategoryType(getActivity(), categoryType);
        // The list is cleared and refilled rather than replaced, so articles stays the same object
        // that was passed to the adapter's constructor.
        articles.clear();
        articles.addAll(listArticle);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        new RefreshTask().execute();
    }

    /**
     * doInBackground runs off the main thread and only fetches. onPostExecute runs on the main
     * thread, where views and the adapter can be touched.
     */
    private class RefreshTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected Object doInBackground(Object[] params) {

            new HomeDataSync().fetchTopNews(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Object obj) {

            try {
                // The spinner is stopped before the reload, so it stops even if the reload throws
                // and the catch below swallows the error.
                swipeRefresh.setRefreshing(false);

                Log.d("DEVTAG", "getList: categoryType 5 " + categoryType);

                ArrayList listArticle = com.galvalio.tribune.model.NewsDataModel.getNewsByCategoryType(getActivity(), categoryType);
                articles.clear();
                articles.addAll(listArticle);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.fragmentCategoryList, container, false);

        //Finding Views
        recyclerView = view.findViewById(AppResources.ViewIds.recyclerView);

        swipeRefresh = view.findViewById(AppResources.ViewIds.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);

        categoryType = getArguments().getString("categoryType");

        localDatabase = DatabaseManager.getInstance(getContext());

        // This read, keyed by the string resource, overwrites the value read just above. Only this
        // one reaches getNewsByCategoryType.
        categoryType = getArguments().getString(getString(AppResources.StringIds.categoryTypeKey));
        articles = com.galvalio.tribune.model.NewsDataModel.getNewsByCategoryType(getActivity(), categoryType);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setInitialPrefetchItemCount(0);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsTabAdapter(this, articles);

        recyclerView.setAdapter(adapter);

        return view;
    }


}
