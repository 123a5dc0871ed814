package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.db.DatabaseManager;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.services.MyFirebaseMessagingService;

import java.util.Locale;

import tribune.ui.ShareDialog;

public abstract class NetworkState {

    /**
     * True once the network answers, which ends NewsFetcher's fetch loop after its pass.
     */
    public static boolean isConnected(Activity activity) {
        return AppUtils.isConnected(activity);
    }

    public static void shareNews(NewsDataModel news, DatabaseManager database, Context context) {
        new ShareDialog(context, news).show();
    }

    /**
     * Push messages reach the app only while its messaging service is enabled.
     */
    public static void setNotificationsEnabled(Context context, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MyFirebaseMessagingService.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * For example 21, 5 gives "9:05 PM" and 0, 30 gives "12:30 AM".
     */
    public static String formatTime(int hourOfDay, int minute) {
        int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
        return String.format(Locale.US, "%d:%02d %s", hour, minute, hourOfDay < 12 ? "AM" : "PM");
    }
}
