package app.util;

import app.loader.BaseLoader;
import app.news2.NewsDetailsFragment;

import java.util.ArrayList;

/**
 * Returns news ids from dataManager, chosen by values stored under the categoryTypeKey and
 * flagKey names.
 */
public class SavedItemsLoader extends BaseLoader {

    private final NewsDetailsFragment host;

    public SavedItemsLoader(NewsDetailsFragment host) {
        super(host.getActivity());
        this.host = host;
    }

    @Override
    public ArrayList loadData() {
        return host.dataManager.getNewsIds(host.getArguments().getString(host.activity.getString(AppResources.StringIds.categoryTypeKey)),
                host.getArguments().getBoolean(host.activity.getString(AppResources.StringIds.flagKey)));
    }
}
