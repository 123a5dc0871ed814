/*
 * Holds plain numeric codes for connection types, HTML block types and list view types, plus three
 * R.integer ids. Values are unique only within a group: wifi, paragraph_block and viewTypeFooter
 * all equal 1.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class IntegerIds {
    // connection types (AppUtils.getConnectionType)
    public static final int no_connection = 0;
    public static final int wifi = 1;
    public static final int mobile_data = 2;

    // HtmlBlock types
    public static final int paragraph_block = 1;
    public static final int image_block = 2;
    public static final int other_block = 3;
    public static final int lineBlockType = 4;
    public static final int endBlockType = 5;

    // ArticleListAdapter view types
    public static final int viewTypeLoading = 0;
    public static final int viewTypeFooter = 1;
    public static final int viewTypeFeatured = 2;
    public static final int viewTypeStory = 3;
    /**
     * Negative, so it cannot collide with the non-negative view types just above.
     */
    public static final int unrecycledViewType = -1;

    /**
     * These three are resource ids, not the integers themselves; read them with
     * getResources().getInteger.
     */
    public static final int database_version = R.integer.database_version;
    public static final int articleFontSize = R.integer.articleFontSize;
    public static final int embedHeight = R.integer.embedHeight;
}
