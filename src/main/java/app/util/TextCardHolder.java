package app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the text view of one paragraph block of an article.
 */
public class TextCardHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public TextCardHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(AppResources.ViewIds.cardText);
    }
}
