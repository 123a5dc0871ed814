package app.callback;

/**
 * A page that the host tells of new data. Each page overrides only what it handles; the rest do
 * nothing.
 */
public interface CategoryPage {
    default void onTabsChanged(int counter) {
    }

    default void loadPage(int page) {
    }

    default void onPageRequest(int page) {
    }

    default void setRefreshState(int state) {
    }
}
