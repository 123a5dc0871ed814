package app.callback;

/**
 * One page of the news-details pager.
 */
public interface DetailPage {
    void onDetailChanged(int type);

    void setNeedsRefresh(boolean needsRefresh);
}
