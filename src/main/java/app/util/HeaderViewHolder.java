package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of an article's header row: title, author, time and the image that opens the
 * slider (its id, descriptionImage, is what the adapter's onClick tests).
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView authorName;
    public TextView timestamp;
    public TextView title;
    public ImageView image;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        authorName = itemView.findViewById(AppResources.ViewIds.authorName);
        timestamp = itemView.findViewById(AppResources.ViewIds.headerTimestamp);
        title = itemView.findViewById(AppResources.ViewIds.headerTitle);
        image = itemView.findViewById(AppResources.ViewIds.descriptionImage);
    }
}
