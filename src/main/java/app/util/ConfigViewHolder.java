package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one compact story row. The action view is the row itself, so the tag the
 * adapter puts on it is there when the row is tapped.
 */
public class ConfigViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView summary;
    public ImageView thumbnail;
    public View divider;
    public View action;

    public ConfigViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(AppResources.ViewIds.articleTitle);
        summary = itemView.findViewById(AppResources.ViewIds.articleSummary);
        thumbnail = itemView.findViewById(AppResources.ViewIds.articleThumbnail);
        divider = itemView.findViewById(AppResources.ViewIds.articleDivider);
        action = itemView.findViewById(AppResources.ViewIds.articleItem);
    }
}
