/*
 * Copies layout resource ids into constants for inflation. NewsTabAdapter, for example, inflates
 * storyLayout for the lead card and configLayout for compact rows. Several names point to one
 * layout, so editing that layout changes every screen that uses any of its names.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
    public static final int articleGridLayout = R.layout.article_grid_layout;
    public static final int categoryListItem = R.layout.category_list_item;
    /**
     * Same layout as storyListItem. ConfigViewHolder looks up its title, summary, thumbnail,
     * divider and row views here, so those view ids must stay in story_list_item.
     */
    public static final int configLayout = R.layout.story_list_item;
    public static final int customTab = R.layout.custom_tab;
    /**
     * Same resource as listLoading.
     */
    public static final int emptyLayout = R.layout.list_loading;
    public static final int featuredStoryItem = R.layout.featured_story_item;
    public static final int fragmentAdBanner = R.layout.fragment_ad_banner;
    public static final int fragmentArticleList = R.layout.fragment_article_list;
    public static final int fragmentCategoryList = R.layout.fragment_category_list;
    public static final int fragmentContact = R.layout.fragment_contact;
    public static final int fragmentHome = R.layout.fragment_home;
    public static final int fragmentLiveStream = R.layout.fragment_live_stream;
    public static final int fragmentNewsDetails = R.layout.fragment_news_details;
    public static final int fragmentNotificationSettings = R.layout.fragment_notification_settings;
    public static final int fragmentPost = R.layout.fragment_post;
    public static final int fragmentSettings = R.layout.fragment_settings;
    public static final int headerLayout = R.layout.header_layout;
    public static final int imageLayout = R.layout.image_layout;
    public static final int imageSlider = R.layout.image_slider;
    public static final int listFooter = R.layout.list_footer;
    public static final int listLoading = R.layout.list_loading;
    public static final int loadingDialog = R.layout.loading_dialog;
    /**
     * Points at list_footer, the same layout as listFooter, not at list_loading.
     */
    public static final int loadingLayout = R.layout.list_footer;
    public static final int photoPagerItem = R.layout.photo_pager_item;
    public static final int rateDialog = R.layout.rate_dialog;
    public static final int sectionTab = R.layout.section_tab;
    public static final int shareDialog = R.layout.share_dialog;
    public static final int sponsorLayout = R.layout.sponsor_layout;
    /**
     * Inflated for position 0 in NewsTabAdapter, where it is bound as the lead story card.
     */
    public static final int storyLayout = R.layout.story_layout;
    public static final int storyListItem = R.layout.story_list_item;
    public static final int textCardLayout = R.layout.text_card_layout;
    public static final int videoDialog = R.layout.video_dialog;
    public static final int webViewLayout = R.layout.web_view_layout;
}
