/*
 * Drives the article detail screens through Robolectric from a launched Main. Each test opens an
 * article from a category list, a home tab or a bundle carrying a news id. It then checks the rows
 * that a PostFragment's recycler binds, swipes the NewsDetailsFragment pager, and works the rate
 * prompt, image slider and share dialog. The private helpers carry the shared flow: openPakistan
 * reaches the category menu through the toolbar and picks its second entry, shownPage waits until
 * the visible page has parsed its body and loaded related posts, and holder scrolls a row into
 * view before reading its view holder. The main field must be set by a test or by openPakistan
 * before any other helper runs, since they all read it.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.db.DatabaseManager;
import app.news.CategoryNewsAdapter;
import app.news2.NewsDetailsFragment;
import app.news2.PostFragment;
import app.util.ArticleGridHolder;
import app.util.FragmentNavigator;
import app.util.HeaderViewHolder;
import app.util.ImageHolder;
import app.util.SponsorHolder;
import app.util.TextCardHolder;
import app.util.WebViewHolder;

import com.galvalio.tribune.model.Favorite;
import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tribune.ui.ImageSliderFragment;
import tribune.ui.RateDialog;
import tribune.ui.ShareDialog;

import AppResources.ViewIds;

/** Article details, rate prompt, image slider, share / save; all from Main. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {
    /**
     * Set by each test or by openPakistan; every helper that reaches the fragment manager,
     * database or models reads it.
     */
    private Main main;

    /**
     * Runs after every test, pass or fail, so what AppHarness.reset clears does not carry into the
     * next launch.
     */
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    /**
     * Tapping the first pakistan row's title opens post 101. The page should show row 0 as the
     * header, rows 1 to 4 as body blocks, row 5 as the end row and rows 6 to 11 as related cards.
     */
    @Test
    public void categoryRowOpensArticleWithHeaderBodyBlocksAndRelatedCards() {
        RecyclerView list = openPakistan();
        list.getChildAt(0).findViewById(ViewIds.storyTitle).performClick();
        PostFragment page = shownPage();
        assertEquals(101, page.postId);
        HeaderViewHolder header = (HeaderViewHolder) holder(page, 0);
        assertEquals(title(101), header.title.getText().toString());
        assertEquals("احمد رضا", header.authorName.getText().toString());
        assertEquals("3 min. ago", header.timestamp.getText().toString());
        assertNotNull(header.image.getDrawable());
        // 101: text, image paragraph, text, video embed, then the end row naming the next article
        assertTrue(((TextCardHolder) holder(page, 1)).text.getText().toString().startsWith("وفاقی کابینہ کا اجلاس"));
        assertTrue(holder(page, 2) instanceof ImageHolder);
        assertTrue(holder(page, 3) instanceof TextCardHolder);
        WebView embed = ((WebViewHolder) holder(page, 4)).webView;
        // The embed is loaded as HTML data rather than a URL, so the check reads the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(embed).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/dQw4w9WgXcQ"));
        assertEquals(title(102), ((SponsorHolder) holder(page, 5)).title.getText().toString());
        // the six other pakistan posts as related cards
        assertEquals(12, page.adapter.getItemCount());
        assertEquals(title(102), ((ArticleGridHolder) holder(page, 6)).title.getText().toString());
        assertTrue(holder(page, 11) instanceof ArticleGridHolder);
        // swipe to the next article
        details().pager.setCurrentItem(1);
        // 101 was opened at pager index 0, so index 1 holds 102; the read check shows that
        // bringing a page on screen records its post as read.
        PostFragment next = shownPage();
        assertEquals(102, next.postId);
        assertTrue(NewsDataModel.isNewsRead(main, 102));
    }

    /**
     * Rebuilds the page's adapter under two flag states and checks that rows keep their positions
     * in each.
     */
    @Test
    public void relatedLoadingRowLeavesBlocksAndCardsInTheirRows() {
        RecyclerView list = openPakistan();
        list.getChildAt(0).findViewById(ViewIds.storyTitle).performClick();
        PostFragment page = shownPage();
        RecyclerView rows = page.getView().findViewById(ViewIds.recyclerView);
        // Read before any rebuild so that the second rebuild can be compared against the same
        // block.
        String third = ((TextCardHolder) holder(page, 3)).text.getText().toString();
        // a related request in flight with the cards in: the loading row comes after them
        page.relatedLoaded = true;
        // 12 rows plus one loading row make 13; the first card still sits at 6 and spans one grid
        // column.
        rows.setAdapter(new CategoryNewsAdapter(page, details(), rows));
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals(title(102), ((ArticleGridHolder) holder(page, 6)).title.getText().toString());
        assertEquals(1, page.adapter.spanSizeAt(6));
        // before any card is in, each block keeps its own row
        page.relatedPosts = null;
        // With relatedPosts null there are no cards, and row 3 must still hold the text block
        // captured earlier.
        rows.setAdapter(new CategoryNewsAdapter(page, details(), rows));
        assertEquals(third, ((TextCardHolder) holder(page, 3)).text.getText().toString());
    }

    @Test
    public void homeRowOpensPagerAtTappedArticle() {
        // Home's first tab is used; its row 1 is tapped, so the pager is expected at index 1.
        main = AppHarness.launch().get();
        ViewPager tabs = main.findViewById(ViewIds.viewPager);
        // The tab pages inflate later than the activity, so the lookup waits for a recycler to
        // appear before getChildAt(0) is read.
        AppHarness.waitUntil(() -> tabs.findViewById(ViewIds.recyclerView) != null);
        RecyclerView list = tabs.getChildAt(0).findViewById(ViewIds.recyclerView);
        // The title is captured before the click, because after the click the details screen
        // replaces the list.
        String tapped = ((TextView) list.getChildAt(1).findViewById(ViewIds.articleTitle)).getText().toString();
        list.getChildAt(1).performClick();
        PostFragment page = shownPage();
        assertEquals(1, details().pager.getCurrentItem());
        assertEquals(tapped, ((HeaderViewHolder) holder(page, 0)).title.getText().toString());
    }

    /**
     * Post 120 redirects elsewhere, so its page loads a URL into a web view and hides the block
     * list.
     */
    @Test
    public void externalRedirectPostLoadsItsUrlInTheWebView() {
        main = AppHarness.launch().get();
        FragmentNavigator.navigate(shown(), MenuItem.findBySlug("world", main));
        RecyclerView list = listOf(shown());
        int row = 0;
        // Walks the adapter's articles until id 120 and taps the visible child at the same index;
        // this relies on that row being laid out.
        while (((NewsDataModel) articles(list).get(row)).getNewsId() != 120) {
            row++;
        }
        list.getChildAt(row).findViewById(ViewIds.articleItem).performClick();
        // Waits for the details screen, its current page and that page's post, in that order,
        // because current() needs the pager first.
        AppHarness.waitUntil(() -> shown() instanceof NewsDetailsFragment && current() != null && current().post != null);
        WebView web = current().getView().findViewById(ViewIds.webView1);
        assertEquals("http://localhost:8089/ext/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, current().getView().findViewById(ViewIds.recyclerView).getVisibility());
    }

    @Test
    public void postNotStoredIsFetchedAndAnUnknownIdLeavesAnEmptyPage() {
        main = AppHarness.launch().get();
        // 119 has no stored title at the start, so a header matching title(119) afterwards shows
        // that the page fetched and stored it.
        assertNull(title(119));
        openById(119);
        PostFragment page = shownPage();
        assertEquals(title(119), ((HeaderViewHolder) holder(page, 0)).title.getText().toString());
        // a pull refetches the post and the spinner stops once the answer is in
        SwipeRefreshLayout pull = page.getView().findViewById(ViewIds.refreshlayout);
        pull.setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, so onRefresh is invoked by hand;
        // the wait ends when the page stops the spinner.
        page.onRefresh();
        AppHarness.waitUntil(() -> !pull.isRefreshing());
        // A second details screen is pushed for an id with no post behind it.
        openById(999);
        PostFragment missing = current();
        // Waits for relatedPosts to be set, which marks that loading has finished, then idles so
        // the UI work posted after it runs.
        AppHarness.waitUntil(() -> missing.relatedPosts != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missing.post);
        // With no post the adapter still has exactly one row.
        assertEquals(1, missing.adapter.getItemCount());
        // Share with no post opens nothing and leaves the app running
        assertFalse(shareFromMenu() instanceof ShareDialog);
    }

    /**
     * openTenthRead brings the read count to ten. Tapping rate closes the dialog, stores status 1
     * and starts a view intent for the store listing.
     */
    @Test
    public void tenthReadOpensRatePromptAndRateRecordsStatusOne() {
        Dialog dialog = openTenthRead();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        dialog.findViewById(ViewIds.rateText).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, UserInfo.getCurrent(main).getRatingStatus());
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    /**
     * Checks three cases. Later keeps status 0 and starts nothing. Revisiting a read article
     * leaves the count at ten, so no prompt appears. With status 1, reaching twenty reads still
     * shows none.
     */
    @Test
    public void ratePromptOnlyAtNewTenthsAndNeverAfterRating() {
        Dialog first = openTenthRead();
        first.findViewById(ViewIds.laterText).performClick();
        assertFalse(first.isShowing());
        assertEquals(0, UserInfo.getCurrent(main).getRatingStatus());
        assertNull(shadowOf(main).getNextStartedActivity());
        // back to 101, already read: still ten, no second prompt
        details().pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame against the first dialog proves that no newer dialog was created.
        assertSame(first, ShadowDialog.getLatestDialog());
        // rated: no prompt at the twentieth read
        UserInfo.getCurrent(main).setRatingStatus(1);
        // Ten read + these nine + the post at pager index 2 = 20, the next multiple of ten.
        markRead(104, 105, 106, 107, 108, 109, 110, 119, 120);
        details().pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, NewsDataModel.countReadNews(main));
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerImageOpensImageSliderAndCloseDismissesIt() {
        // The story image, not the title, is tapped here; it opens the same post 101.
        openPakistan().getChildAt(0).findViewById(ViewIds.storyImage).performClick();
        PostFragment page = shownPage();
        ((HeaderViewHolder) holder(page, 0)).image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) relies on the slider being the page's only child fragment.
        ImageSliderFragment slider = (ImageSliderFragment) page.getChildFragmentManager().getFragments().get(0);
        assertTrue(slider.getDialog().isShowing());
        ViewPager photos = slider.getView().findViewById(ViewIds.viewPager);
        // The slider has a single page, the header image, captioned with the article title.
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(title(101), ((TextView) photos.getChildAt(0).findViewById(ViewIds.photoTitle)).getText().toString());
        slider.getView().findViewById(ViewIds.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close must remove the fragment from the page's manager, not only hide its dialog.
        assertTrue(page.getChildFragmentManager().getFragments().isEmpty());
    }

    /**
     * Row 1 of the pakistan list opens post 102.
     */
    @Test
    public void postMenuShareDialogSavesRemovesAndSharesTheArticle() {
        openPakistan().getChildAt(1).findViewById(ViewIds.articleItem).performClick();
        shownPage();
        // The label is read from the latest dialog after each menu tap, so it reflects whether 102
        // is stored as a favorite at that moment.
        TextView save = shareFromMenu().findViewById(ViewIds.saveButton);
        assertEquals("Save", save.getText().toString());
        save.performClick();
        assertEquals(102, Favorite.findFavorite(102, main).getNewsId());
        save = shareFromMenu().findViewById(ViewIds.saveButton);
        assertEquals("Remove", save.getText().toString());
        save.performClick();
        assertNull(Favorite.findFavorite(102, main));
        shareFromMenu().findViewById(ViewIds.shareButton).performClick();
        // Sharing starts a chooser; the ACTION_SEND intent it wraps sits in EXTRA_INTENT, and its
        // text begins with the title.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(title(102)));
    }

    @Test
    public void listShareButtonOpensShareDialogForThatArticle() {
        // The share icon on the list row opens the dialog without entering the details screen;
        // saving there stores 101.
        openPakistan().getChildAt(0).findViewById(ViewIds.featuredShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(ViewIds.saveButton).performClick();
        assertNotNull(Favorite.findFavorite(101, main));
    }

    /**
     * Launches Main and taps each ImageButton in the shown screen's toolbar, which opens the
     * category menu. It then idles so the menu is committed, clicks menu entry 1 and returns that
     * category's list.
     */
    private RecyclerView openPakistan() {
        main = AppHarness.launch().get();
        Toolbar toolbar = shown().getView().findViewById(ViewIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = shown().getView().findViewById(ViewIds.categoryList);
        // performItemClick needs a row view, so one is built from the adapter instead of relying
        // on the list's laid-out children.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        return listOf(shown());
    }

    private RecyclerView listOf(Fragment categoryPage) {
        // Idles so pending fragment transactions commit. It then waits for at least two items and
        // two laid-out children, since callers use getChildAt(1).
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown().getView().findViewById(ViewIds.recyclerView);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        return list;
    }

    private static java.util.List articles(RecyclerView list) {
        // Returns the adapter's backing list; callers cast each element to NewsDataModel.
        return ((app.news.ArticleListAdapter) list.getAdapter()).articles;
    }

    /**
     * Passes the id under the news_id argument and replaces the container with a back-stack entry.
     * It returns once a page is current, while that page's content may still be loading.
     */
    private void openById(int id) {
        NewsDetailsFragment details = new NewsDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("news_id", id);
        details.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, details).addToBackStack(null).commit();
        AppHarness.waitUntil(() -> current() != null);
    }

    /**
     * The assert fails if no item on the details toolbar handles the share id. The method returns
     * the latest dialog overall, which can be an earlier one when this tap showed none; the
     * no-post check depends on that.
     */
    private Dialog shareFromMenu() {
        Toolbar toolbar = details().getView().findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(ViewIds.shareMenuItem, 0));
        return ShadowDialog.getLatestDialog();
    }

    /** Nine articles already read; opening a tenth (102 from the pakistan list) shows the latest dialog. */
    private Dialog openTenthRead() {
        RecyclerView list = openPakistan();
        // Nine ids, none of them 102, so opening 102 makes the tenth read.
        markRead(101, 111, 112, 113, 114, 115, 116, 117, 118);
        list.getChildAt(1).findViewById(ViewIds.articleItem).performClick();
        shownPage();
        return ShadowDialog.getLatestDialog();
    }

    private void markRead(long... ids) {
        for (long id : ids) {
            NewsDataModel.markNewsRead(main, id);
        }
    }

    /**
     * Null when the id is not stored locally, as the fetch test checks for 119.
     */
    private String title(long id) {
        return DatabaseManager.getInstance(main).getNewsTitle(id);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    private NewsDetailsFragment details() {
        return (NewsDetailsFragment) shown();
    }

    /**
     * Returns null until the details screen and its pager exist. Otherwise it returns the child
     * fragment whose position equals the pager's current item; the cast assumes every child
     * fragment is a PostFragment.
     */
    private PostFragment current() {
        if (!(shown() instanceof NewsDetailsFragment) || details().pager == null) {
            return null;
        }
        for (Fragment f : details().getChildFragmentManager().getFragments()) {
            if (((PostFragment) f).position == details().pager.getCurrentItem()) {
                return (PostFragment) f;
            }
        }
        return null;
    }

    /** The page on screen, once its body is parsed and its related articles are in. */
    private PostFragment shownPage() {
        // relatedLoaded must also be false, so that a page with a related request still in flight
        // is not returned.
        AppHarness.waitUntil(() -> current() != null && current().postItems != null && current().relatedPosts != null && !current().relatedLoaded);
        return current();
    }

    /**
     * Scrolling and idling first make the row bound; findViewHolderForAdapterPosition returns null
     * for rows that are not laid out.
     */
    private static RecyclerView.ViewHolder holder(PostFragment page, int position) {
        RecyclerView rows = page.getView().findViewById(ViewIds.recyclerView);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position);
    }
}
