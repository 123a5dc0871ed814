/*
 * Lists one category's news items. Row 0 is a lead story card and every later row is a compact
 * card, and both show a title, an author and a relative time taken from NewsDataModel and Author
 * lookups. onCreateViewHolder chooses the layout from the type getItemViewType gives, and
 * onBindViewHolder fills it. Tapping a position-tagged view opens a NewsDetailsFragment for this
 * category and position in the parent fragment's container, on the back stack. items is the list
 * passed in and is not replaced here.
 */
package app.news;

import app.news2.NewsTabFragment;
import app.news2.NewsDetailsFragment;
import app.db.DatabaseManager;
import app.util.AppUtils;
import app.util.ConfigViewHolder;
import app.util.FontCache;
import app.util.TimeAgoFormatter;

import com.galvalio.tribune.model.Author;
import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.RetrofitClient;
import com.galvalio.tribune.model.UserInfo;
import com.galvalio.tribune.utils.ConfigService;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Read once in the constructor and passed to AppUtils.setImage for compact-card thumbnails.
     */
    private final UserInfo themeSettings;
    private ArrayList items;
    NewsTabFragment hostFragment;
    DatabaseManager cacheManager;
    Activity activity;

    public NewsTabAdapter(NewsTabFragment hostFragment, ArrayList items) {
        this.items = items;
        this.hostFragment = hostFragment;
        cacheManager = DatabaseManager.getInstance(hostFragment.getContext());
        activity = hostFragment.getActivity();
        themeSettings = UserInfo.getCurrent(activity);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1: lead story, 2: ticker rows
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        if (rawHolder instanceof StoryViewHolder) {

            StoryViewHolder holder = (StoryViewHolder) rawHolder;

            holder.title.setText(Html.fromHtml(((NewsDataModel) items.get(position)).getNewsTitle()));
            holder.title.setTypeface(FontCache.getTypeface(activity, "avenir.ttf"));

            try {
                // The first author found for the news id names the story. An empty result or a
                // failing lookup throws into the catch, which shows "Staff desk" instead.
                ArrayList authors = (ArrayList) Author.findByNews(((NewsDataModel) items.get(position)).getNewsId(), hostFragment.getContext());
                String authorName = ((Author) authors.get(0)).getName();
                holder.summary.setTextColor(Color.WHITE);
                holder.summary.setText(authorName);
            } catch (Exception e) {
                holder.summary.setTextColor(Color.WHITE);
                holder.summary.setText("Staff desk");
            }

            // The modified date wins when it is present and non-empty. "Unknown time" clears the
            // timestamp; any other result is shown in white.
            if(((NewsDataModel) items.get(position)).getDateModified() != null
                    && !((NewsDataModel) items.get(position)).getDateModified().isEmpty()){
                String date = TimeAgoFormatter.formatRelativeTime(hostFragment.requireContext(), ((NewsDataModel) items.get(position)).getDateModified());
                if(date.equalsIgnoreCase("Unknown time")){
                    holder.timestamp.setText("");
                }else {
                    holder.timestamp.setTextColor(Color.WHITE);
                    holder.timestamp.setText(date);
                }
            }else {
                String date = TimeAgoFormatter.formatRelativeTime(hostFragment.requireContext(), ((NewsDataModel) items.get(position)).getDatePublished());
                if(date.equalsIgnoreCase("Unknown time")){
                    holder.timestamp.setText("");
                }else {
                    holder.timestamp.setTextColor(Color.WHITE);
                    holder.timestamp.setText(date);
                }
            }

            // Title and thumbnail carry the row position as an Integer tag, which onClick casts
            // back to int.
            holder.title.setTag(position);
            holder.title.setOnClickListener(this);

            holder.thumbnail.setTag(position);
            holder.thumbnail.setOnClickListener(this);
            AppUtils.loadImage(activity, ((NewsDataModel) items.get(position)).getMedium(), holder.thumbnail);
        } else if (rawHolder instanceof ConfigViewHolder) {
            ConfigViewHolder holder = (ConfigViewHolder) rawHolder;

            // Each bind of a compact row starts an asynchronous config request. Its callback only
            // logs the live-channel flag and leaves the holder untouched.
            ConfigService apiService = RetrofitClient.getRetrofit().create(ConfigService.class);
            Call call = apiService.getConfig();
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful() && response.body() != null) {
                        com.galvalio.tribune.model.AppConfig config = (com.galvalio.tribune.model.AppConfig) response.body();
                        Log.d("Config", "Live: " + config.getLiveChannel().isLive());
                    }
                }
                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e("Config", "Failed to fetch config", t);
                }
            });

            holder.title.setText(Html.fromHtml(((NewsDataModel) items.get(position)).getNewsTitle()));
            // Here the title's tag is the news id rather than the row position.
            holder.title.setTag(((NewsDataModel) items.get(position)).getNewsId());
            // A story that NewsDataModel.isNewsRead reports as read gets the regular face; an
            // unread one gets the heavy face.
            if (NewsDataModel.isNewsRead(activity, ((NewsDataModel) items.get(position)).getNewsId())) {
                holder.title.setTypeface(FontCache.getTypeface(activity, "avenir.ttf"));
            } else {
                holder.title.setTypeface(FontCache.getTypeface(activity, "Avenir-Heavy.ttf"));
            }

            AppUtils.setImage(activity, ((NewsDataModel) items.get(position)).getUrl(), holder.thumbnail, themeSettings);

            // Visibility is reset on every bind because holders are reused; otherwise the divider
            // hidden on the last row would stay hidden.
            holder.title.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);

            NewsDataModel newsDataModel = (NewsDataModel) items.get(position);
            // Follows the same modified-then-published rule as the lead card, but "Unknown time"
            // becomes an empty string, which drops the separator below.
            String publishedTime ="";
            if(((NewsDataModel) items.get(position)).getDateModified() != null
                    && !((NewsDataModel) items.get(position)).getDateModified().isEmpty()){
                publishedTime = TimeAgoFormatter.formatRelativeTime(hostFragment.requireContext(), ((NewsDataModel) items.get(position)).getDateModified());
                if(publishedTime.equalsIgnoreCase("Unknown time")){
                    publishedTime ="";
                }
            }else {
                publishedTime = TimeAgoFormatter.formatRelativeTime(hostFragment.requireContext(), ((NewsDataModel) items.get(position)).getDatePublished());
                if(publishedTime.equalsIgnoreCase("Unknown time")){
                    publishedTime ="";
                }
            }
            // Stays "Staff desk" when the author lookup is empty or throws, because the catch
            // leaves it unchanged.
            String nameString = "Staff desk";
            try {
                nameString = ((Author) Author.findByNews(newsDataModel.getNewsId(), hostFragment.getContext()).get(0)).getName();
            } catch (Exception e) {
            }

            try
            {
                if(publishedTime.isEmpty()){
                    holder.summary.setText(nameString);
                }else {
                    holder.summary.setText(nameString + " | " + publishedTime);
                }
            } catch (Exception e) {
            }
            // INVISIBLE hides the last row's divider but keeps its layout space.
            if (position == items.size() - 1)
                holder.divider.setVisibility(View.INVISIBLE);

            // The action view carries the position tag for onClick, and a tap on the whole row
            // also routes to onClick.
            holder.action.setTag(position);
            holder.action.setOnClickListener(this);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1, used only for the first row, gets the story layout; every other type gets the
        // compact layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.storyLayout, parent, false);
            return new StoryViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.configLayout, parent, false);
            return new ConfigViewHolder(view);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("TOP BAT", "onClick: " + v.getTag());
        // Expects an Integer position tag, as set on the title, thumbnail and action views.
        int position = (int) v.getTag();
        Fragment newsDetailsFragment = new NewsDetailsFragment();
        Bundle args;
        args = new Bundle();
        // Unlike the related-article click, no item list is passed. The page gets a true flag,
        // this tab's category and the tapped position.
        args.putSerializable(hostFragment.getString(AppResources.StringIds.flagKey), true);
        args.putSerializable(hostFragment.getString(AppResources.StringIds.categoryTypeKey), hostFragment.categoryType);
        args.putInt("position", position);

        newsDetailsFragment.setArguments(args);
        // Runs on the parent fragment's manager. It replaces the shared fragment container and
        // adds to the back stack, so Back returns to the tabs.
        hostFragment.getParentFragment().getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(AppResources.AnimIds.slideIn, AppResources.AnimIds.slideOut)
                .replace(AppResources.ViewIds.fragmentContainer, newsDetailsFragment)
                .addToBackStack(null)
                .commit();
    }
}
