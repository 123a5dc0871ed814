/*
 * Turns a list of news models into RecyclerView rows of four kinds: a loading placeholder while
 * the list is empty, a featured story at position 0, regular story rows after it, and an optional
 * trailing footer when showFooter is set. getItemCount and getItemViewType together map positions
 * to kinds, onCreateViewHolder inflates one layout per kind, and onBindViewHolder fills a holder
 * according to its class. Clickable views carry their position (or a model) as a tag. The single
 * onClick reads that tag either to share an article or to open it in a details fragment inside the
 * host's fragment container.
 */
package app.news;

import app.util.RecyclerAdapterBase;
import app.util.NetworkState;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.FontCache;
import app.util.TimeAgoFormatter;
import app.news2.ArticleListFragment;
import app.news2.NewsDetailsFragment;
import app.db.DatabaseManager;

import com.galvalio.tribune.model.Author;
import com.galvalio.tribune.model.NewsDataModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleListAdapter extends RecyclerAdapterBase implements View.OnClickListener {

    ArticleListFragment host;
    /**
     * Raw list whose elements are cast to NewsDataModel when bound; a position maps straight to an
     * index, since the featured story is index 0 and the footer only follows the last article.
     */
    public ArrayList articles;
    DatabaseManager shareHelper;

    private final com.galvalio.tribune.model.UserInfo userInfo;

    /**
     * Written only by the asynchronous config callbacks below: replaced on a successful non-empty
     * response, set to null on failure.
     */
    private com.galvalio.tribune.model.AppConfig config;

    /**
     * When true, one extra position is added after the last article; getItemCount and
     * getItemViewType both read it.
     */
    public boolean showFooter;

    /**
     * Views of a regular story row; rowView is the whole clickable item, tagged with its position
     * during binding.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView summary;
        public ImageView thumbnail;
        public View divider, rowView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(AppResources.ViewIds.articleTitle);
            summary = itemView.findViewById(AppResources.ViewIds.articleSummary);
            thumbnail = itemView.findViewById(AppResources.ViewIds.articleThumbnail);
            divider = itemView.findViewById(AppResources.ViewIds.articleDivider);
            rowView = itemView.findViewById(AppResources.ViewIds.articleItem);
        }
    }

    /**
     * Views of the featured story; shareButton uses the featuredShare id, which onClick treats as
     * a position-tagged share.
     */
    public static class FeaturedViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView summary;
        public TextView timestamp;
        public ImageView image;
        public ImageView shareButton;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(AppResources.ViewIds.storyTitle);
            image = itemView.findViewById(AppResources.ViewIds.storyImage);
            shareButton = itemView.findViewById(AppResources.ViewIds.featuredShare);
            summary = itemView.findViewById(AppResources.ViewIds.storySummary);
            timestamp = itemView.findViewById(AppResources.ViewIds.storyTimestamp);
        }
    }

    /**
     * Has no fields because the loading and footer layouts are never bound; both of those types
     * reuse this holder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list is kept by reference, not copied; shareHelper and userInfo are looked up once from
     * the host's activity and context and reused for every bind and share.
     */
    public ArticleListAdapter(ArticleListFragment host, ArrayList models) {
        this.articles = models;
        this.host = host;
        shareHelper = DatabaseManager.getInstance(host.getActivity());
        userInfo = com.galvalio.tribune.model.UserInfo.getCurrent(host.getContext());
    }

    @Override
    public int getItemCount() {
        // Examples: no articles gives 1 (the loading row); 5 articles with showFooter gives 6; 5
        // articles without it gives 5.
        return articles.size() == 0 ? 1 : (articles.size() + (showFooter ? 1 : 0));
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order so an empty list yields only the loading type. With 5
        // articles and showFooter set, position 0 is featured, 1–4 are stories and 5 is the
        // footer.
        if (articles.size() == 0) return AppResources.IntegerIds.viewTypeLoading; // loading view
        else if (showFooter && position == getItemCount() - 1) return AppResources.IntegerIds.viewTypeFooter; // loading footer
        else if (position == 0) return AppResources.IntegerIds.viewTypeFeatured; // featured story
        else return AppResources.IntegerIds.viewTypeStory; // regular story
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        if (type == AppResources.IntegerIds.viewTypeLoading) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.listLoading, parent, false);
            return new FooterViewHolder(view);
        } else if (type == AppResources.IntegerIds.viewTypeFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.listFooter, parent, false);
            return new FooterViewHolder(view);
        } else if (type == AppResources.IntegerIds.viewTypeFeatured) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.featuredStoryItem, parent, false);
            return new FeaturedViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.storyListItem, parent, false);
            return new ArticleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class; FooterViewHolder matches neither branch, so loading and
        // footer rows are left as inflated.
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

            // Fetch the remote config on every bind
            com.galvalio.tribune.utils.ConfigService configService = com.galvalio.tribune.model.RetrofitClient.getRetrofit().create(com.galvalio.tribune.utils.ConfigService.class);

            // The request is enqueued and its callback fires later, so the row below is filled
            // without waiting for or using the config.
            Call<com.galvalio.tribune.model.AppConfig> call = configService.getConfig();
            call.enqueue(new Callback<com.galvalio.tribune.model.AppConfig>() {
                @Override
                public void onResponse(Call<com.galvalio.tribune.model.AppConfig> call, Response<com.galvalio.tribune.model.AppConfig> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        config = response.body();
                        Log.d("Config", "Live: " + config.getLiveChannel().isLive());
                    }
                }

                @Override
                public void onFailure(Call<com.galvalio.tribune.model.AppConfig> call, Throwable t) {
                    config = null;
                    Log.e("Config", "Failed to fetch config", t);
                }
            });
            viewHolder.title.setText(Html.fromHtml(((NewsDataModel) articles.get(position)).getNewsTitle()));
            // A read article gets the lighter font and an unread one the heavier font, so the
            // title weight marks read state.
            if (NewsDataModel.isNewsRead(host.getActivity(), ((NewsDataModel) articles.get(position)).getNewsId()))
                viewHolder.title.setTypeface(FontCache.getTypeface(host.getActivity(), "avenir.ttf"));
            else
                viewHolder.title.setTypeface(FontCache.getTypeface(host.getActivity(), "Avenir-Heavy.ttf"));
            viewHolder.title.setTag(((NewsDataModel) articles.get(position)).getNewsId());//Tag the title with the news id
            AppUtils.setImage(host.getActivity(), ((NewsDataModel) articles.get(position)).getUrl(), viewHolder.thumbnail, userInfo);
            // A result of "Unknown time" from either date is turned into an empty string, so the
            // summary then shows only the author. The published date is passed without a null
            // check.
            String timeAgo = "";
            //Show modified date in case it is there
            if (((NewsDataModel) articles.get(position)).getDateModified() != null && !((NewsDataModel) articles.get(position)).getDateModified().isEmpty()) {
                timeAgo = TimeAgoFormatter.formatRelativeTime(host.requireContext(), ((NewsDataModel) articles.get(position)).getDateModified());
                if (timeAgo.equalsIgnoreCase("Unknown time"))
                    timeAgo = "";
            }
            //In case modified date nit there then show published date
            else {
                timeAgo = TimeAgoFormatter.formatRelativeTime(host.requireContext(), ((NewsDataModel) articles.get(position)).getDatePublished());
                if (timeAgo.equalsIgnoreCase("Unknown time"))
                    timeAgo = "";
            }

            NewsDataModel item = (NewsDataModel) articles.get(position);
            // Stays as the default when the lookup returns null or an empty list or throws;
            // otherwise the first author's name wins.
            String authorName = "Express news";

            try {
                // Try fetching author(s)
                List<Author> authors = (List<Author>) Author.findByNews(item.getNewsId(), host.getContext());
                if (authors != null && !authors.isEmpty()) {
                    authorName = authors.get(0).getName();
                }
            } catch (Exception e) {
                // If author query fails, fallback to default "Express news"
                authorName = "Express news";
            }

            try {
                // Always show author name
                if (timeAgo.isEmpty()) {
                    // Example: author "A" with timeAgo "2 hours ago" shows "A | 2 hours ago"; with
                    // an empty timeAgo it shows just "A".
                    viewHolder.summary.setText(authorName);
                } else {
                    viewHolder.summary.setText(authorName + " | " + timeAgo);
                }
            } catch (Exception e) {
                // Catch rendering errors but keep UI intact
            }

            // The divider is hidden only on the last article, so no line trails the list;
            // INVISIBLE keeps the row height unchanged.
            viewHolder.divider.setVisibility(position == (articles.size() - 1) ? View.INVISIBLE : View.VISIBLE);
            // onClick reads this tag as the index passed to openArticle.
            viewHolder.rowView.setTag(position);
            viewHolder.rowView.setOnClickListener(this);
        } else if (holder instanceof FeaturedViewHolder) {
            FeaturedViewHolder viewHolder = (FeaturedViewHolder) holder;
            // The featured title always uses Avenir-Book whatever the read state, and its tag is
            // the position used when it is clicked.
            viewHolder.title.setText(Html.fromHtml(((NewsDataModel) articles.get(position)).getNewsTitle()));
            viewHolder.title.setTypeface(FontCache.getTypeface(host.getActivity(), "Avenir-Book.ttf"));
            viewHolder.title.setTag(position);
            try {    // Wrap entire block in try-catch to prevent crash if null
                String authorName = "Express news";
                try {
                    List<Author> authors = (List<Author>) Author.findByNews(((NewsDataModel) articles.get(position)).getNewsId(), host.getContext());
                    if (authors != null && !authors.isEmpty()) {
                        authorName = authors.get(0).getName();
                    }
                } catch (Exception e) {
                    // Keep default
                }
                // The author lookup falls back to the same default as regular rows; summary text
                // is forced white on both paths.
                viewHolder.summary.setTextColor(Color.WHITE);
                viewHolder.summary.setText(authorName);
            } catch (Exception e) {
                // Fall back to the default name
                viewHolder.summary.setTextColor(Color.WHITE);
                viewHolder.summary.setText("Express news");
            }
            // Same date choice as regular rows, but the result goes to its own timestamp view. The
            // white colour is set only when there is text to show.
            if (((NewsDataModel) articles.get(position)).getDateModified() != null && !((NewsDataModel) articles.get(position)).getDateModified().isEmpty()) {
                String timeAgo = TimeAgoFormatter.formatRelativeTime(host.requireContext(), ((NewsDataModel) articles.get(position)).getDateModified());
                if (timeAgo.equalsIgnoreCase("Unknown time"))
                    viewHolder.timestamp.setText("");
                else {
                    viewHolder.timestamp.setTextColor(Color.WHITE);
                    viewHolder.timestamp.setText(timeAgo);
                }

            } else {
                String timeAgo = TimeAgoFormatter.formatRelativeTime(host.requireContext(), ((NewsDataModel) articles.get(position)).getDatePublished());
                if (timeAgo.equalsIgnoreCase("Unknown time"))
                    viewHolder.timestamp.setText("");
                else {
                    viewHolder.timestamp.setTextColor(Color.WHITE);
                    viewHolder.timestamp.setText(timeAgo);
                }
            }

            viewHolder.title.setOnClickListener(this);
            viewHolder.image.setTag(position);
            viewHolder.image.setOnClickListener(this);
            viewHolder.shareButton.setTag(position);
            viewHolder.shareButton.setOnClickListener(this);
            // The featured image loads from getMedium, while regular rows use getUrl.
            AppUtils.setImage(host.getActivity(), ((NewsDataModel) articles.get(position)).getMedium(), viewHolder.image, userInfo);
        }
    }

    // Opens the article at the given position in a details fragment
    private void openArticle(int position) {
        Fragment newsFragment = new NewsDetailsFragment();
        // The details fragment receives a false flag, the host's category slug and the clicked
        // position. The replace is added to the back stack, so Back returns to this list.
        Bundle args = new Bundle();
        args.putSerializable(host.getString(AppResources.StringIds.flagKey), false);
        args.putSerializable(host.getString(AppResources.StringIds.categoryTypeKey), host.categorySlug);
        args.putInt("position", position);
        newsFragment.setArguments(args);
        host.getFragmentManager().beginTransaction().setCustomAnimations(AppResources.AnimIds.enterAnim, AppResources.AnimIds.exitAnim)
                .replace(AppResources.ViewIds.fragmentContainer, newsFragment)
                .addToBackStack(null).commit();
    }

    // Shares the article or opens it, depending on the clicked view
    @Override
    public void onClick(View view) {
        Log.d("CAT LIST", "onClick: MM" + view.getTag());
        int id = view.getId();
        // The two share ids expect different tags: shareButton's tag must be the NewsDataModel
        // itself, while featuredShare's tag is a position into articles.
        if (id == AppResources.ViewIds.shareButton) {
            NetworkState.shareNews((NewsDataModel) view.getTag(), shareHelper, host.getActivity());
        } else if (id == AppResources.ViewIds.featuredShare) {
            NetworkState.shareNews((NewsDataModel) articles.get((int) view.getTag()), shareHelper, host.getActivity());
        } else if (id == AppResources.ViewIds.articleItem || id == AppResources.ViewIds.storyImage || id == AppResources.ViewIds.storyTitle) {
            openArticle((int) view.getTag());
        }
    }
}
