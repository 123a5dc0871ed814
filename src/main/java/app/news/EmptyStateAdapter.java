package app.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row an article page shows while it has no post yet.
 */
public class EmptyStateAdapter {

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
