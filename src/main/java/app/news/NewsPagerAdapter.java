/*
 * Builds one PostFragment per page for the details pager and hands each its position and either a
 * serialized news item or a news id. getCount takes its size from the host's newsIds first, then
 * from serializableItems, then from cachedItems, while getItem prefers a non-empty
 * serializableItems over newsIds. getItemPosition lets the public suppressRefresh and forceRefresh
 * flags mark existing pages through DetailPage when the pager checks them.
 */
package app.news;

import app.news2.NewsDetailsFragment;
import app.news2.PostFragment;
import app.db.DatabaseManager;
import app.callback.DetailPage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    public boolean suppressRefresh;
    public boolean forceRefresh;
    public NewsDetailsFragment hostFragment;
    List serializableItems;
    private final DatabaseManager dataStore;
    List cachedItems;

    public NewsPagerAdapter(NewsDetailsFragment fragmentParent, List newsList) {
        super(fragmentParent.getChildFragmentManager());
        serializableItems = newsList;
        hostFragment = fragmentParent;
        dataStore = fragmentParent.dataManager;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (this.hostFragment.newsIds != null) {
            size = this.hostFragment.newsIds.size();
        } else if (this.serializableItems != null) {
            size = serializableItems.size();
        } else if (cachedItems != null) {
            size = cachedItems.size();
        }
        return size;
    }

    @Override
    public int getItemPosition(Object object) {
        // suppressRefresh takes priority: with both flags set, the page is told it needs no
        // refresh; with only forceRefresh set, it is told it does.
        boolean scrolling = suppressRefresh;
        if (scrolling || forceRefresh) {
            DetailPage detailPage = (DetailPage) object;
            if (detailPage != null)
                detailPage.setNeedsRefresh(!scrolling);
        }
        // The default result keeps every existing page, so the flags only mark pages and never
        // make the pager rebuild them.
        return super.getItemPosition(object);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        Bundle args = new Bundle();
        if (serializableItems != null && serializableItems.size() > 0) {
            // Items are passed whole as Serializable, so each element must implement it or the
            // cast throws.
            args.putSerializable(hostFragment.getString(AppResources.StringIds.itemKey), (Serializable) serializableItems.get(position));
        } else if (hostFragment.newsIds != null) {
            // Ids are read as Long objects; any other element type fails this cast.
            args.putLong(hostFragment.getString(AppResources.StringIds.idKey), (Long) this.hostFragment.newsIds.get(position));
        }
        fragment = new PostFragment();
        args.putInt(hostFragment.getString(AppResources.StringIds.positionKey), position);
        fragment.setArguments(args);
        return fragment;
    }
}
