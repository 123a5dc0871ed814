/*
 * Abstract RecyclerView adapter base whose attach, detach and recycle overrides only call the
 * superclass; subclasses supply every other adapter method.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends RecyclerView.Adapter {

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
