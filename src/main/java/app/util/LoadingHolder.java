package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The trailing loading row while related articles are fetched; it binds nothing.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {

    public LoadingHolder(View itemView) {
        super(itemView);
    }
}
