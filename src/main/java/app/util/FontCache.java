/*
 * Loads typefaces from the assets fonts folder and keeps them by file name for the life of the
 * process.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public abstract class FontCache {
    private static final Hashtable fontCache = new Hashtable<>();

    /**
     * The lookup and the load both run under the map's lock, so one font is never loaded twice at
     * once. A failed load stores no entry, so this call returns null and the next call tries
     * again.
     */
    public static Typeface getTypeface(Context context, String fontname) {
        Typeface typeface;
        synchronized (fontCache) {
            if (!fontCache.containsKey(fontname)) {
                try {
                    fontCache.put(fontname, Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontname)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Log.d("Font:", "not found");
                }
            }
            typeface = (Typeface) fontCache.get(fontname);
        }
        return typeface;
    }
}
