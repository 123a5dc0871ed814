package app.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * The app's loader: its background work is the subclass's loadData.
 */
public abstract class BaseLoader extends AsyncTaskLoader<Object> {

    public BaseLoader(Context context) {
        super(context);
    }

    public abstract Object loadData();

    @Override
    public Object loadInBackground() {
        return loadData();
    }
}
