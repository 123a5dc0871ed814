/*
 * Static helpers for network state, a private preferences file and Picasso image loading.
 * getConnectionType sorts the device into Wi-Fi, mobile data or no connection. setImage and
 * loadImage combine that answer with the user's per-connection image flags to choose between a
 * normal Picasso load and a cache-only load. getPref and setPref use the same preferences file,
 * named by a string resource, and pick the typed accessor from the runtime class of the value
 * passed in.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;

import com.galvalio.tribune.model.UserInfo;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import AppResources.DimenRes;
import AppResources.DrawableIds;
import AppResources.IntegerIds;
import AppResources.StringIds;

public abstract class AppUtils {
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi or without a mobile radio has no NetworkInfo of that type.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isWiFi = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobile = mobileInfo != null && mobileInfo.isConnected();
        // Wi-Fi is tested first, so a device connected on both Wi-Fi and mobile reports Wi-Fi.
        if (isWiFi) {
            return IntegerIds.wifi;
        }
        if (isMobile) {
            return IntegerIds.mobile_data;
        }
        return IntegerIds.no_connection;
    }

    /**
     * The default value also fixes the type that is read, so getPref(ctx, "menu_get", "") reads a
     * String. A null default, or a default of any other class such as Long, returns null without
     * reading. A key stored under a different type makes SharedPreferences throw
     * ClassCastException.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(StringIds.preferences_file), Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }
        return null;
    }

    /**
     * Looks only at the active network, while getConnectionType checks the Wi-Fi and mobile
     * networks separately.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Only Boolean, Integer and String values are put. Any other value, including null, leaves the
     * editor empty, so the commit changes nothing. commit writes synchronously on the calling
     * thread, and its result is ignored.
     */
    public static void setPref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getResources().getString(StringIds.preferences_file), Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Loads the thumbnail form of imageUrl. A flag of 1 for the current connection, or no
     * connection at all, gives a normal load. A flag of 0 gives a cache-only load. Any other flag
     * value matches neither branch, so the view is left untouched. Exceptions, including those
     * from a null userInfo, are logged and swallowed.
     */
    public static void setImage(Context context, String imageUrl, ImageView imageView, UserInfo userInfo) {
        Log.d("SetImage", "setImage BEFORE : " + imageUrl);
        String thumbnailUrl = toThumbnailUrl(imageUrl);
        Log.d("SetImage", "setImage AFTER : " + thumbnailUrl);
        try {
            int connectionType = getConnectionType(context);
            // No connection takes the normal-load branch, so Picasso still tries its own cache
            // first.
            if ((connectionType == IntegerIds.wifi && userInfo.getImagesWifi() == 1) || ((connectionType == IntegerIds.mobile_data && userInfo.getImagesThreeGFourG() == 1) || connectionType == IntegerIds.no_connection)) {
                Picasso.get().load(thumbnailUrl).fit().centerCrop().placeholder(context.getResources().getDrawable(DrawableIds.thumbnail_placeholder)).into(imageView);
            } else if ((connectionType == IntegerIds.wifi && userInfo.getImagesWifi() == 0) || (connectionType == IntegerIds.mobile_data && userInfo.getImagesThreeGFourG() == 0)) {
                // Images are turned off for this connection: only show what is already cached
                Picasso.get().load(thumbnailUrl).networkPolicy(NetworkPolicy.OFFLINE).fit().centerCrop().placeholder(DrawableIds.thumbnail_placeholder).into(imageView);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Works like setImage, but loads the full imageUrl and reads the user settings itself through
     * UserInfo.getCurrent. It resizes to the view's measured width and the photo_thumbnail_height
     * dimension, and never scales up. There is no try block, so exceptions reach the caller.
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        Log.d("SetImage", "setImage BEFORE : " + imageUrl);
        int connectionType = getConnectionType(context);
        UserInfo userInfo = UserInfo.getCurrent(context);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int photoThumbnailHeight = (int) context.getResources().getDimension(DimenRes.photo_thumbnail_height);
        if ((connectionType == IntegerIds.wifi && userInfo.getImagesWifi() == 1) || ((connectionType == IntegerIds.mobile_data && userInfo.getImagesThreeGFourG() == 1) || connectionType == IntegerIds.no_connection)) {
            Picasso.get().load(imageUrl).resize(imageView.getMeasuredWidth(), photoThumbnailHeight).onlyScaleDown().placeholder(context.getResources().getDrawable(DrawableIds.image_placeholder)).into(imageView);
        } else if ((connectionType == IntegerIds.wifi && userInfo.getImagesWifi() == 0) || (connectionType == IntegerIds.mobile_data && userInfo.getImagesThreeGFourG() == 0)) {
            // In cache-only mode a cache miss shows image_placeholder through error().
            Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).error(DrawableIds.image_placeholder).placeholder(DrawableIds.image_placeholder).resize(imageView.getMeasuredWidth(), photoThumbnailHeight).onlyScaleDown().into(imageView);
        }
    }

    // Replaces the image extension with the 100x90 WebP thumbnail suffix
    public static String toThumbnailUrl(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        // The match is case-insensitive and anchored at the end. "a/photo.JPG" becomes
        // "a/photo-100x90.webp", but "a/pic.gif" becomes "a/pic.gif-100x90.webp", and a query
        // string after the extension prevents the match.
        return url.replaceAll("(?i)" + "\\.(jpg|png|webp)$", "") + "-100x90.webp";
    }
}
