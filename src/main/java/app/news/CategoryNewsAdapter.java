/*
 * Drives the RecyclerView of one article page from a PostFragment. getItemCount, getItemViewType
 * and onCreateViewHolder share one position scheme in which each row's view type is its own
 * position, so onCreateViewHolder can map a type back to a block index or a related-article slot.
 * onBindViewHolder repeats that arithmetic to pick the HtmlBlock, then fills header, text, image,
 * WebView, end-of-article or grid holders with the colours computed by updateThemeColors. Clicks
 * on those rows page the host ViewPager, open another NewsDetailsFragment or show the header image
 * in an ImageSliderFragment. reloadNews and refresh update the list when the related posts or the
 * theme change.
 */
package app.news;

import app.news2.NewsDetailsFragment;
import app.news2.PostFragment;
import app.util.AppUtils;
import app.util.ArticleGridHolder;
import app.util.BorderDrawable;
import app.util.FontCache;
import app.util.FragmentNavigator;
import app.util.HeaderViewHolder;
import app.util.HtmlBlock;
import app.util.HtmlParser;
import app.util.ImageHolder;
import app.util.LoadingHolder;
import app.util.RecyclerAdapterBase;
import app.util.SponsorHolder;
import app.util.TextCardHolder;
import app.util.TimeAgoFormatter;
import app.util.WebViewHolder;
import tribune.ui.ImageSliderFragment;

import com.galvalio.tribune.app.MyApplication;
import com.galvalio.tribune.model.Comment;
import com.galvalio.tribune.model.ImageEntry;
import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.UserInfo;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one article page: a header row, one row per parsed HTML block of the post, then the
 * related articles as grid cards, and a final loading row while relatedLoaded is set.
 * postItems and newsItems hold the same list objects as the fragment's postItems and
 * relatedPosts.
 */
public class CategoryNewsAdapter extends RecyclerAdapterBase implements View.OnClickListener {

    /**
     * The page this adapter renders. Its post, postItems, relatedPosts, relatedLoaded, position
     * and pageTitle are read on every count and bind, so row counts follow that fragment's fields
     * directly.
     */
    private final PostFragment articleFragment;
    public ArrayList postItems;
    /**
     * Reassigned only by reloadNews. While it is null, every row after the header is treated as an
     * HTML block and spanSizeAt returns 2 for all rows.
     */
    private ArrayList newsItems;
    /**
     * Taken from the host at construction; the next-button click pages it to the article after
     * this one.
     */
    private final ViewPager viewPager;
    private final NewsDetailsFragment hostFragment;
    /**
     * mimeType and encoding are passed with the built page to loadDataWithBaseURL in the WebView
     * branch.
     */
    String mimeType = "text/html";
    String encoding = "utf-8";
    /**
     * The theme fields below are filled by updateThemeColors and only read while binding, so a
     * change reaches the screen only when rows are rebound.
     */
    private int webBackgroundColor;
    private UserInfo themeSettings;
    private String htmlTextColor;
    private String secondaryColorHex;
    private float titleTextSize;
    public int cardColor;
    /**
     * Used as the bottom border width of the BorderDrawable drawn under the end-of-article title
     * and card, in the card colour above.
     */
    public float cornerRadius;
    private int textColor = Color.WHITE;
    private int secondaryTextColor;
    private int previousTextColor = Color.WHITE;
    private final RecyclerView recyclerView;

    /**
     * The fragment must already be attached, because updateThemeColors reads its activity and
     * resources, and Fragment.getResources throws when it is not.
     */
    public CategoryNewsAdapter(PostFragment articleFragment, NewsDetailsFragment fragmentParent, RecyclerView recyclerView) {
        this.hostFragment = fragmentParent;
        this.articleFragment = articleFragment;
        this.viewPager = fragmentParent.pager;
        newsItems = articleFragment.relatedPosts;
        this.recyclerView = recyclerView;
        postItems = articleFragment.postItems;
        updateThemeColors();
    }

    @Override
    public int getItemCount() {
        // Without a post there is a single empty-state row, and onCreateViewHolder inflates the
        // empty layout for it whatever the view type.
        if (articleFragment.post == null)
            return 1;
        // Header, blocks, related items and the optional loading row: with 3 blocks, 4 related
        // items and relatedLoaded set, 1 + 3 + 4 + 1 = 9.
        return (postItems != null ? 1 + postItems.size() : 1) + (newsItems != null ? newsItems.size() : 0) + (articleFragment.relatedLoaded ? 1 : 0);
    }

    /**
     * The newsItems.size() related rows report 1 and every other row reports 2. With getItemCount() = 9,
     * 4 related items and relatedLoaded set, positions 4 to 7 give 1. Without a related list every row gives 2.
     */
    public int spanSizeAt(int position) {
        if (newsItems == null)
            return 2;
        return position < getItemCount() - newsItems.size() - (articleFragment.relatedLoaded ? 1 : 0) ? 2 : position < getItemCount() - (articleFragment.relatedLoaded ? 1 : 0) ? 1 : 2;
    }

    /**
     * Every other row's type is its own position. onCreateViewHolder depends on this, reading viewType 0 as the
     * header and viewType - 1 as an index into postItems.
     */
    @Override
    public int getItemViewType(int position) {
        // -1: no post loaded, -2: trailing loading row
        if (articleFragment.post == null)
            return AppResources.IntegerIds.unrecycledViewType;
        else if (articleFragment.relatedLoaded && position == getItemCount() - 1)
            return -2;

        // Because each position has its own type, RecyclerView reuses a holder only at the
        // position it was created for, so block, grid and WebView holders are never rebound to a
        // row of another kind.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, final int pos) {
        // Any exception while binding is caught at the end and only printed, so a failing row
        // stays partly bound instead of stopping the list.
        try {
            if (articleFragment.post == null)
                return;

            final HtmlBlock item;
            // position is the row index without the header. It indexes postItems for block rows
            // and, after subtracting postItems.size(), newsItems for grid rows.
            int position = pos - 1;

            // Row 0 (the header) and the trailing loading row have no block, so item stays null
            // for them.
            if (position < 0 || (articleFragment.relatedLoaded && pos == getItemCount() - 1))
                item = null;
            else {
                // Without a related list every other row is a block. With a related list, only
                // indexes below the block count are blocks: 9 - 4 - 1 - 1 = 3 with relatedLoaded
                // set, so indexes 0 to 2.
                if (newsItems == null) {
                    item = postItems != null ? (HtmlBlock) postItems.get(position < 0 ? 0 : position) : null;
                } else if (position < getItemCount() - newsItems.size() - 1 - (articleFragment.relatedLoaded ? 1 : 0))
                    item = (HtmlBlock) postItems.get(position);
                else item = null;
            }

            // The holder's class, fixed by onCreateViewHolder from the row's block type, decides
            // how the row is filled.
            if (rawHolder instanceof TextCardHolder) {
                TextCardHolder holder = (TextCardHolder) rawHolder;

               holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                holder.text.setTextColor(textColor);

                holder.text.setTextSize(18);

                Log.d("GET NEWS :","item.getNewsPage() : "+item.getContent());
                HtmlParser.setHtmlText(holder.text, item.getContent(), articleFragment);


            } else if (rawHolder instanceof SponsorHolder) {
                SponsorHolder holder = (SponsorHolder) rawHolder;

                // pageTitle is fetched once from the host for position + 1, the same index the
                // next-button click pages to. It is kept on the fragment so later binds reuse it.
                if (articleFragment.pageTitle == null) {
                    articleFragment.pageTitle = hostFragment.getNewsTitle(articleFragment.position + 1);
                }

                // With no title for that index, the whole container two levels above the title
                // view is hidden instead.
                if (articleFragment.pageTitle != null) {
                    holder.title.setTextColor(textColor);
                    holder.title.setText(Html.fromHtml(articleFragment.pageTitle));
                    holder.title.setOnClickListener(this);
                    holder.heading.setTextColor(secondaryTextColor);
                    holder.heading.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "AvenirNextCondensed-Bold.ttf"));
                    holder.divider.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "AvenirNextCondensed-Bold.ttf"));
                    holder.title.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "Avenir-Heavy.ttf"));
                    holder.headerBorder.setBackgroundDrawable(new BorderDrawable(cardColor).setBottomWidth(cornerRadius));
                } else {
                    ((ViewGroup) holder.title.getParent().getParent()).setVisibility(View.GONE);
                }

                // The divider shows only when at least one related article follows.
                holder.divider.setVisibility(newsItems != null && newsItems.size() > 0 ? View.VISIBLE : View.GONE);

                // All three buttons route to onClick, which acts only on the ids it checks.
                holder.firstButton.setOnClickListener(this);
                holder.secondButton.setOnClickListener(this);
                holder.firstButton.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "HelveticaNeueLTStd-Lt.otf"));
                holder.secondButton.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "HelveticaNeueLTStd-Lt.otf"));
                holder.thirdButton.setOnClickListener(this);
                holder.cardBorder.setBackgroundDrawable(new BorderDrawable(cardColor).setBottomWidth(cornerRadius));

            } else if (rawHolder instanceof ArticleGridHolder) {
                ArticleGridHolder holder = (ArticleGridHolder) rawHolder;

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Grid rows follow the blocks, so itemPos is the related index: with 3 blocks, row
                // pos 4 gives position 3 and itemPos 0, and row 5 gives itemPos 1.
                int itemPos = position - postItems.size();
                float margin = articleFragment.getResources().getDimension(AppResources.DimenRes.gridMargin);
                // Even indexes sit in the left column and get the left margin, odd ones the right
                // margin. This matches the two one-span cells per line that spanSizeAt gives,
                // since the full-width header and blocks before them always end a line.
                if (itemPos % 2 == 0)
                    lp.leftMargin = (int) margin;
                else
                    lp.rightMargin = (int) margin;
                holder.itemView.setLayoutParams(lp);

                NewsDataModel newsItem = (NewsDataModel) newsItems.get(itemPos);

                // Both tags hold itemPos as an Integer; onClick casts an articleCard's tag to int
                // and passes it on as the index into newsItems.
                holder.image.setTag(itemPos);
                holder.title.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "Verdana.ttf"));
                holder.title.setText(Html.fromHtml(newsItem.getNewsTitle()));
                holder.title.setTextColor(textColor);
                AppUtils.setImage(articleFragment.getActivity(), newsItem.getServerIndex(), holder.image, themeSettings);
                holder.itemView.setTag(itemPos);
                holder.itemView.setOnClickListener(this);
            } else if (rawHolder instanceof ImageHolder) {
                ImageHolder holder = (ImageHolder) rawHolder;
                AppUtils.loadImage(articleFragment.getActivity(), item.getSrc(), holder.image);

            } else if (rawHolder instanceof HeaderViewHolder) {
                HeaderViewHolder holder = (HeaderViewHolder) rawHolder;
                // The inner catch keeps a failure in the author name or time formatting from
                // skipping the title and image set below.
                try {
                    holder.authorName.setText(articleFragment.post.getFirstName() + " " + articleFragment.post.getLastName());
                    String publishedTime = null;
                    // The modified date is preferred; the published date is used only when the
                    // modified one is null or empty.
                    if (articleFragment.post.getDateModified() != null && !articleFragment.post.getDateModified().isEmpty()) {
                        publishedTime = TimeAgoFormatter.formatRelativeTime(MyApplication.appContext, articleFragment.post.getDateModified());
                    } else {
                        publishedTime = TimeAgoFormatter.formatRelativeTime(MyApplication.appContext, articleFragment.post.getDatePublished());
                    }
                    // An "Unknown time" result from the formatter, in any letter case, is shown as
                    // an empty timestamp.
                    if (publishedTime.equalsIgnoreCase("Unknown time")) {
                        holder.timestamp.setText("");
                    } else {
                        holder.timestamp.setText(publishedTime);
                    }
                } catch (Exception e) {
                }
                holder.title.setTextColor(textColor);
                holder.title.setTextSize(20);
                holder.title.setText(Html.fromHtml(articleFragment.post.getNewsTitle()));


                holder.timestamp.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "Avenir-Book.ttf"));
                holder.authorName.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "Avenir-Book.ttf"));

                holder.title.setTypeface(FontCache.getTypeface(articleFragment.getActivity(), "Avenir-Heavy.ttf"));

                // onClick opens the image slider for the descriptionImage id, and only when the
                // post has a medium image.
                holder.image.setOnClickListener(this);
                if (articleFragment.post.getMedium() != null) {
                    AppUtils.loadImage(articleFragment.getActivity(), articleFragment.post.getMedium(), holder.image);
                } else {
                    holder.image.setImageDrawable(articleFragment.getResources().getDrawable(AppResources.DrawableIds.placeholderImage));
                }
            } else if (rawHolder instanceof WebViewHolder) {
                WebViewHolder holder = (WebViewHolder) rawHolder;
                // The tag records which position's HTML is loaded, so the page is rebuilt only for
                // a new holder or a different position, and it must be an Integer for the cast.
                // After a theme change (previousTextColor differs from textColor) a page already
                // bound gets the new background and text colour.
                if (holder.itemView.getTag() == null || (int) holder.itemView.getTag() != position) {
                    holder.itemView.setTag(position);
                    holder.prepare();
                    HtmlParser.configureWebView(holder.webView, articleFragment);
                    holder.webView.setBackgroundColor(webBackgroundColor);

                    // The page is built from the block's content and the theme's text colour name.
                    // A later theme change is then applied by the script below rather than by
                    // rebuilding the page.
                    String html = HtmlParser.buildArticleHtml(articleFragment.getActivity(), htmlTextColor, item.getContent());
                    // Relative links in the built page resolve against this base URL.
                    holder.webView.loadDataWithBaseURL("https://news.example/wp-content/plugins/", html, mimeType, encoding, null);

                } else if(previousTextColor != textColor){
                    // already bound: only recolour after a theme change
                    holder.webView.setBackgroundColor(webBackgroundColor);
                    // The script resets only the body text colour; the background is set on the
                    // WebView itself just above.
                    String javascript = "javascript:document.body.style.setProperty(\"color\", "+"\""+htmlTextColor+"\"" +");";
                    holder.webView.loadUrl(javascript);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a view type back to a layout: 0 is the header and -2 the loading row. Any other type is
     * read as a row position whose block type picks the text, image, end-of-article or WebView
     * layout. Rows past the blocks, and block types matching none of those four, get the grid
     * card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        View view;
        if(articleFragment.post == null){
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.emptyLayout, parent, false);
            holder = new EmptyStateAdapter.EmptyViewHolder(view);
        }
        else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.headerLayout, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == -2) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.loadingLayout, parent, false);
            holder = new LoadingHolder(view);
        } else {
            // viewType is the row position (see getItemViewType), so subtracting 1 for the header gives the
            // featured block index.
            viewType -= 1;
            // With 9 rows, 4 related items and relatedLoaded set, the bound is 9 - 5 - 1 = 3, so
            // type 5 gives index 4, blockType -1 and a grid holder.
            int blockType = newsItems == null ? ((HtmlBlock) postItems.get(viewType)).type : viewType < getItemCount() - (newsItems.size() + 1) - (articleFragment.relatedLoaded ? 1 : 0) ? ((HtmlBlock) postItems.get(viewType)).type : -1;
            if (blockType == AppResources.IntegerIds.paragraph_block) {
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.textCardLayout, parent, false);
                holder = new TextCardHolder(view);
            } else if (blockType == AppResources.IntegerIds.image_block) {
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.imageLayout, parent, false);
                holder = new ImageHolder(view);
            } else if (blockType == AppResources.IntegerIds.endBlockType) {
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.sponsorLayout, parent, false);
                // The flag says whether any comment is stored for this post id; it is counted
                // once, when the holder is made.
                holder = new SponsorHolder(view, Comment.countComments(articleFragment.postId, articleFragment.getContext()) > 0);
            } else if (blockType == AppResources.IntegerIds.other_block) {
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.webViewLayout, parent, false);
                holder = new WebViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.articleGridLayout, parent, false);
                holder = new ArticleGridHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onClick(View v) {
        Log.d("CAT LIST", "onClick: MMV" + v.getTag());
        // Dispatches on the clicked view's id; views with other ids do nothing.
        if (v.getId() == AppResources.ViewIds.nextButton) {
            // Moves the host pager to the next article with a smooth scroll.
            viewPager.setCurrentItem(articleFragment.position + 1, true);
        } else if (v.getId() == AppResources.ViewIds.articleCard) {
            Fragment newsDetailsFragment = new NewsDetailsFragment();
            Bundle args;
            args = new Bundle();
            // The new details page receives the related list and the clicked index. It replaces
            // the fragment container and is added to the back stack, so Back returns to this page.
            args.putSerializable("news_list", newsItems);
            args.putInt("position", (int) v.getTag());

            newsDetailsFragment.setArguments(args);
            hostFragment.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(AppResources.AnimIds.slideIn, AppResources.AnimIds.slideOut)
                    .replace(AppResources.ViewIds.fragmentContainer, newsDetailsFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (v.getId() == AppResources.ViewIds.descriptionImage) {
            Log.d("IMAGE ISSUE", "descriptionImage: ");
            if (articleFragment.post.getMedium() != null) {
                // The slider gets a one-entry list built from the post, with the post's title
                // under image_str.
                List imageList = new ArrayList();
                imageList.add(new ImageEntry(articleFragment.post));
                ImageSliderFragment imageSliderFragment = new ImageSliderFragment();
                Bundle args = new Bundle();
                args.putSerializable("image_list", new ArrayList(imageList));
                args.putString("image_str", articleFragment.post.getNewsTitle());
                imageSliderFragment.setArguments(args);
                imageSliderFragment.show(articleFragment.getChildFragmentManager(), "");
            }
        }

    }

    /**
     * Colours are recomputed before notifyDataSetChanged() so that rows bound afterwards read the new theme values.
     */
    public void refresh() {
        updateThemeColors();
        notifyDataSetChanged();
    }

    /**
     * Recomputes every theme-dependent value from the current UserInfo display mode and the
     * fragment's resources. Binding reads these values, so the constructor and refresh call it
     * before any rows are bound.
     */
    void updateThemeColors() {
        titleTextSize = FragmentNavigator.getTitleTextSize(articleFragment.textSizeSetting, articleFragment.getActivity());
        float footerHeight = articleFragment.getResources().getDimension(AppResources.DimenRes.footerHeight);
        cardColor = articleFragment.getResources().getColor(AppResources.ColorIds.cardColor);
        cornerRadius = articleFragment.getResources().getDimension(AppResources.DimenRes.cornerRadius);
        themeSettings = UserInfo.getCurrent(articleFragment.getActivity());

        // display mode 1 is the night theme
        htmlTextColor = themeSettings.getDisplayMode() == 1 ? "white" : "black";
        secondaryColorHex = themeSettings.getDisplayMode() == 1 ? "#323232" : "white";

        webBackgroundColor = themeSettings.getDisplayMode() == 1 ? Color.parseColor("#323232") : Color.WHITE;
        // previousTextColor must be captured before textColor changes. The WebView branch of onBindViewHolder
        // compares the two to decide whether to inject the new text colour.
        previousTextColor = textColor;
        textColor = themeSettings.getDisplayMode() == 1 ? Color.WHITE : Color.BLACK;

        // In day mode the secondary colour comes from resources; night mode uses white for both
        // text colours.
        secondaryTextColor = themeSettings.getDisplayMode() == 1 ?
                Color.WHITE : articleFragment.getResources().getColor(AppResources.ColorIds.secondaryTextColor);
    }

    /**
     * Picks up the fragment's current relatedPosts and notifies only the changed range rather than
     * the whole list.
     */
    public void reloadNews() {
        // Only a non-empty relatedPosts replaces newsItems; otherwise notifyItemRemoved() gets the current row
        // count.
        if (articleFragment.relatedPosts != null && articleFragment.relatedPosts.size() > 0) {
            newsItems = articleFragment.relatedPosts;
            try {
                // findViewById returns the first attached child with the articleCard id, if one is
                // laid out, and makes it visible.
                View articleCard = recyclerView.findViewById(AppResources.ViewIds.articleCard);
                if (articleCard != null) {
                    articleCard.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // prevSize is the first related row. With 3 featured blocks, 4 related items and
            // relatedLoaded clear, 8 - 4 = 4, and notifyItemRangeInserted() gets that start and the related count.
            int prevSize = getItemCount() - newsItems.size();
            notifyItemRangeInserted(prevSize, newsItems.size());

        } else {
            notifyItemRemoved(getItemCount());
        }


    }
}
