package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one related-article card. The card's root carries the id articleCard, which the
 * adapter's onClick tests.
 */
public class ArticleGridHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;

    public ArticleGridHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(AppResources.ViewIds.gridImage);
        title = itemView.findViewById(AppResources.ViewIds.gridTitle);
    }
}
