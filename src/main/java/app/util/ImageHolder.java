package app.util;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the image view of one image block of an article.
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(AppResources.ViewIds.blockImage);
    }
}
