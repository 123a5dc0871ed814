/*
 * Supplies the category tabs of the top-news pager. Page 0 is the all-news tab, and each following
 * page shows one key from categoryKeys in a NewsTabFragment that receives the key under the
 * category-type argument. refreshCategories reloads the keys from the DatabaseManager and notifies
 * the pager. getItemPosition returns POSITION_NONE, so every page is rebuilt on each notify.
 */
package app.news;

import app.news2.NewsTabFragment;
import app.db.DatabaseManager;
import app.callback.CategoryPage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TopNewsPagerAdapter extends FragmentPagerAdapter
{
    public boolean refreshing;
    Activity activity;
    private final DatabaseManager cacheManager;
    List categoryKeys;

    public TopNewsPagerAdapter(FragmentManager fm, Context activity, List categoryKeys) {
        super(fm);
        this.activity = (Activity) activity;
        this.categoryKeys = categoryKeys;
        this.cacheManager = DatabaseManager.getInstance(this.activity);
    }

    @Override
    public int getCount() {

        // An empty or null key list still leaves the single all-news tab.
        if (categoryKeys != null && categoryKeys.size() > 0)
            return 1 + categoryKeys.size();
        return 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Only while refreshCategories is notifying are CategoryPage pages reset to refresh state
        // 0 before the pager drops them.
        if (refreshing && object instanceof CategoryPage)
            ((CategoryPage) object).setRefreshState(0);
        // always recreate pages
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (position == 0) {
            title = activity.getString(AppResources.StringIds.allTabTitle);
        } else {
            // Keys are split on underscores and the second part becomes the title, so "12_Sports"
            // gives "Sports"; a key without an underscore is used whole.
            String categoryKey = (String) categoryKeys.get(position - 1);
            String[] parts = categoryKey.split("\\_");
            title = parts[parts.length <= 1 ? 0 : 1];
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment tabFragment = null;
        Bundle args = new Bundle();
        if(position != 0) {

            String categoryKey = (String) categoryKeys.get(position - 1);
            args.putString(activity.getString(AppResources.StringIds.categoryTypeKey), categoryKey);
            tabFragment = new NewsTabFragment();
        }else {
            // The all-news tab passes an empty category key.
            String categoryKey = "";
            args.putString(activity.getString(AppResources.StringIds.categoryTypeKey), categoryKey);
            tabFragment = new NewsTabFragment();
        }
        tabFragment.setArguments(args);
        return tabFragment;
    }

    public void refreshCategories(){
        // refreshing is true only for the span of notifyDataSetChanged(), so getItemPosition() resets page state only for calls
        // made during it.
        refreshing = true;
        categoryKeys = cacheManager.getAllNewsTabCategories(activity);
        Log.d("TOP NEWS", "chnge: --------------> Changed");
        notifyDataSetChanged();
        refreshing = false;
    }
}
