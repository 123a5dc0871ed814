/*
 * Copies R.string resource ids into constants. Some are display text, while others are keys that
 * code turns into strings with getString, then uses as Bundle argument names or settings keys. A
 * key works only if the writer and the reader resolve the same id.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class StringIds {
    public static final int HOME = R.string.HOME;
    public static final int aboutUsKey = R.string.aboutUsKey;
    public static final int allTabTitle = R.string.allTabTitle;
    public static final int baseUrl = R.string.baseUrl;
    /**
     * NewsTabAdapter.onClick stores the category under this key, and NewsTabFragment reads its
     * category back under the same key.
     */
    public static final int categoryTypeKey = R.string.categoryTypeKey;
    public static final int contactMessage = R.string.contactMessage;
    public static final int database_name = R.string.database_name;
    /**
     * A string resource, separate from the integer resource IntegerIds.database_version.
     */
    public static final int dbVersion = R.string.dbVersion;
    public static final int excludedCategoryTitle = R.string.excludedCategoryTitle;
    public static final int facebookPageId = R.string.facebookPageId;
    public static final int facebookPageName = R.string.facebookPageName;
    /**
     * NewsTabAdapter.onClick stores true under this key in the details fragment's arguments.
     */
    public static final int flagKey = R.string.flagKey;
    public static final int hiddenHeaderTitle = R.string.hiddenHeaderTitle;
    public static final int highlightedCategory = R.string.highlightedCategory;
    public static final int homeDataKey = R.string.homeDataKey;
    public static final int home_category = R.string.home_category;
    public static final int home_sections_saved = R.string.home_sections_saved;
    public static final int idKey = R.string.idKey;
    public static final int instagramAccount = R.string.instagramAccount;
    public static final int itemKey = R.string.itemKey;
    public static final int noInternet = R.string.noInternet;
    public static final int notificationSettingsTitle = R.string.notificationSettingsTitle;
    public static final int positionKey = R.string.positionKey;
    public static final int preferences_file = R.string.preferences_file;
    public static final int privacyPolicyKey = R.string.privacyPolicyKey;
    public static final int removeLabel = R.string.removeLabel;
    public static final int saveLabel = R.string.saveLabel;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int shareChooserTitle = R.string.shareChooserTitle;
    public static final int termsOfUseKey = R.string.termsOfUseKey;
    public static final int youtubeChannel = R.string.youtubeChannel;
}
