/*
 * Holds a story row's title, summary, timestamp, image and overlay views, each looked up once by
 * id when the holder is made, so binding code can set them directly without searching again.
 */
package app.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class StoryViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView summary;
    public TextView timestamp;
    public ImageView thumbnail;
    public ImageView overlay;

    public StoryViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(AppResources.ViewIds.storyTitle);
        // The thumbnail is found under the storyImage id, the same id the featured holder uses for
        // its image.
        thumbnail = itemView.findViewById(AppResources.ViewIds.storyImage);
        overlay = itemView.findViewById(AppResources.ViewIds.storyOverlay);
        summary = itemView.findViewById(AppResources.ViewIds.storySummary);
        timestamp = itemView.findViewById(AppResources.ViewIds.storyTimestamp);
        String adId = (String) AppUtils.getPref(itemView.getContext(), "ad_id_top", "");
    }
}
