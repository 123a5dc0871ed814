package app.util;

import AppResources.MenuIds;
import AppResources.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.news2.ArticleListFragment;
import app.news2.HomeFragment;
import app.news2.LiveStreamFragment;
import app.news2.PostFragment;

import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.model.NewsDataModel;
import com.google.gson.Gson;

import org.json.JSONObject;

import tribune.ui.ShareDialog;

public abstract class FragmentNavigator {
    /**
     * The menu entry of the live stream is known by this slug.
     */
    static final String LIVE_SLUG = "live";

    /**
     * The home entry (its URL is the site URL, so its slug is empty) opens the home screen, the
     * live entry the live stream, any other entry its category's article list.
     */
    public static void navigate(Fragment from, MenuItem item) {
        Fragment target;
        if (TextUtils.isEmpty(item.getSlug())) {
            target = new HomeFragment();
        } else if (LIVE_SLUG.equalsIgnoreCase(item.getSlug())) {
            target = new LiveStreamFragment();
        } else {
            target = new ArticleListFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("category", item);
        target.setArguments(args);
        from.getParentFragmentManager().beginTransaction()
                .replace(ViewIds.fragmentContainer, target)
                .addToBackStack(null)
                .commit();
    }

    public static void openUrl(String url, Fragment fragment) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Takes both answers a post page asks for: a post ("post") is stored and shown, related posts
     * (object members) go to the page's related list. The views are updated in a later main-thread
     * step, so that the step loadRelatedPosts posts (marking the list as loading) runs first.
     */
    public static void handleResponse(final PostFragment page, Object response) {
        try {
            JSONObject json = new JSONObject(new Gson().toJson(response));
            final Context context = page.getActivity();
            if (context == null) {
                return;
            }
            Handler mainThread = new Handler(Looper.getMainLooper());
            if (json.has("post")) {
                NewsDataModel.insertNews(context, json.getJSONObject("post"), "single_post", "single_post", 0);
                mainThread.post(() -> {
                    page.post = NewsDataModel.getNewsWithAuthor(context, page.postId);
                    if (page.post != null && page.getView() != null) {
                        page.getView().<SwipeRefreshLayout>findViewById(ViewIds.refreshlayout).setRefreshing(false);
                        page.showPost();
                    }
                });
            } else {
                page.relatedPosts = PostParser.parsePosts(json);
                mainThread.post(() -> {
                    if (page.getView() != null) {
                        page.relatedLoaded = false;
                        page.adapter.reloadNews();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setupMenu(final Activity activity, PostFragment page, Menu menu, MenuInflater inflater, final long postId) {
        inflater.inflate(MenuIds.postMenu, menu);
        menu.findItem(ViewIds.shareMenuItem).setOnMenuItemClickListener(item -> {
            if (page.post != null) {
                new ShareDialog(activity, page.post).show();
            }
            return true;
        });
    }

    /**
     * Setting 0 is the normal size (18sp); each step up or down changes it by 2sp.
     */
    public static float getTitleTextSize(int setting, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18 + 2 * setting, context.getResources().getDisplayMetrics());
    }

    /**
     * True once the fragment has left its activity, or the activity is finishing, so that no
     * transaction can run from it.
     */
    public static boolean isUnavailable(Fragment fragment) {
        return !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }
}
