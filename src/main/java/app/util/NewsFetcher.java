/*
 * Downloads the site menu and homepage on a background thread through ApiClient, stores them in
 * the database, and records fetch times in preferences. start creates the thread. run calls
 * insertMenu, then fetchHomepage. fetchHomepage picks saveHomeSections or saveHomeData depending
 * on whether the response has the key named by StringIds.homeDataKey. Completion reaches the UI
 * through a Handler that calls refreshNews(0) on the activity, so the activity must be a Main.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.galvalio.tribune.Main;
import com.galvalio.tribune.model.CategoryImporter;
import com.galvalio.tribune.model.MenuItem;
import com.galvalio.tribune.model.NewsDataModel;

import app.db.DatabaseManager;
import AppResources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background job that reloads the menu and homepage into the database. The static fetchThread
 * keeps start from launching a second fetch while one is alive.
 */
public class NewsFetcher implements Runnable {
    private static Thread fetchThread;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this
     * NewsFetcher. start must therefore run on a looper thread, normally the main thread, and
     * handleMessage runs there. Any message triggers refreshNews(0).
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((Main) NewsFetcher.this.activity).refreshNews(0);
        }
    };
    private final Activity activity;
    /**
     * Used only from the fetch thread, by insertMenu and saveHomeSections.
     */
    SimpleDateFormat dateFormat;
    DatabaseManager database;

    private NewsFetcher(Activity activity) {
        this.activity = activity;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.database = DatabaseManager.getInstance(activity);
        Log.d("TOP", "FetchNews: ");
    }

    /**
     * Handles the homepage shape whose top-level values are objects. An array inside is stored
     * with both names set to "home_" plus the outer key, with spaces turned into underscores, so
     * "Top News" becomes "home_Top_News". A nested object contributes its "posts" array, with the
     * first name built from the inner key and the second from the outer key. Top-level arrays go
     * to CategoryImporter.checkCategories. An exception stops midway and returns false; rows
     * already inserted stay.
     */
    private boolean saveHomeData(JSONObject data) {
        try {
            new PostParser(this.activity);
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                if (data.get(currentKey) instanceof JSONObject) {
                    JSONObject tempObj = data.getJSONObject(currentKey);
                    Iterator<String> mainKeys = tempObj.keys();
                    while (mainKeys.hasNext()) {
                        String thisKey = mainKeys.next();
                        if (tempObj.get(thisKey) instanceof JSONArray) {
                            JSONArray thisArray = tempObj.getJSONArray(thisKey);
                            String categoryName = currentKey.replace(' ', '_');
                            NewsDataModel.insertNewsList(this.activity, thisArray, "home_" + categoryName, "home_" + categoryName, 0);
                        } else if (tempObj.get(thisKey) instanceof JSONObject) {
                            String categorySlug = currentKey.replace(' ', '_');
                            NewsDataModel.insertNewsList(this.activity, tempObj.getJSONObject(thisKey).getJSONArray("posts"), "home_" + thisKey.replace(' ', '_'), "home_" + categorySlug, 0);
                        }
                    }
                } else if (data.get(currentKey) instanceof JSONArray) {
                    CategoryImporter.checkCategories(this.activity, data.getJSONArray(currentKey));
                }
            }
            AppUtils.setPref(this.activity, "switch_string", "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts a thread only when isIdle reports no live fetch; otherwise the call does nothing.
     */
    public static void start(Activity activity) {
        if (isIdle()) {
            fetchThread = new Thread(new NewsFetcher(activity));
            fetchThread.start();
        }
    }

    /**
     * Reads the static field once, so the null check and isAlive test the same Thread even if run
     * clears the field in between.
     */
    public static boolean isIdle() {
        Thread thread = fetchThread;
        return thread == null || !thread.isAlive();
    }

    /**
     * The menu is replaced only when status is "ok" and a "menu" key is present. It is cleared,
     * saved, then stamped under menu_get as yyyy-MM-dd HH:mm:ss. Any other response keeps the old
     * menu and still returns true; only an exception returns false.
     */
    boolean insertMenu() {
        try {
            String stamp = AppUtils.getPref(this.activity, "menu_get", "").toString();
            if (stamp != null && stamp.length() > 0) {
                RelativeTimePhrases.timeAgo(stamp);
            }
            JSONObject data = new JSONObject(new ApiClient().httpGet("api/get_menu?menu_id=2", this.activity));
            Log.d("CAT LIST", "insertMenu  : " + data.toString());
            if (data.getString("status").equalsIgnoreCase("ok") && data.has("menu")) {
                this.database.clearMenu();
                MenuItem.saveMenu(data, this.activity);
                AppUtils.setPref(this.activity, "menu_get", "" + this.dateFormat.format(new Date()));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores only top-level arrays, each under "home_" plus its key, passing 1 where saveHomeData
     * passes 0. The timestamp is written before parsing, so it changes even if parsing then fails.
     * home_sections_saved is set with apply, which writes asynchronously, and only after every
     * insert succeeds.
     */
    boolean saveHomeSections(JSONObject data) {
        try {
            new PostParser(this.activity);
            AppUtils.setPref(this.activity, "home_time_stamp", "" + this.dateFormat.format(new Date()));
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                String categoryName = currentKey.replace(' ', '_');
                if (data.get(currentKey) instanceof JSONArray) {
                    JSONArray categoryArray = data.getJSONArray(currentKey);
                    NewsDataModel.insertNewsList(this.activity, categoryArray, "home_" + categoryName, "home_" + categoryName, 1);
                }
            }
            this.activity.getSharedPreferences(this.activity.getString(StringIds.preferences_file), Context.MODE_PRIVATE).edit().putBoolean(this.activity.getResources().getString(StringIds.home_sections_saved), true).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean fetchHomepage() {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(new ApiClient().httpGet("api/get_homepage?display=homepage", this.activity));
            if (jsonObject.getString("status").equalsIgnoreCase("ok")) {
                if (jsonObject.has(this.activity.getString(StringIds.homeDataKey))) {
                    success = saveHomeSections(jsonObject);
                } else {
                    success = saveHomeData(jsonObject);
                }
                // This runs after either save, even one that returned false. It replaces the
                // formatted date from saveHomeSections with epoch milliseconds, so after a fetch
                // home_time_stamp holds a millisecond count.
                AppUtils.setPref(this.activity, "home_time_stamp", "" + Calendar.getInstance().getTimeInMillis());
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void run() {
        try {
            if (NetworkState.isConnected(this.activity)) {
                // Priority is lowered only when a connection is present at the start.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            }
            this.database = DatabaseManager.getInstance(this.activity);
            // Repeats both fetches while NetworkState.isConnected returns false. Results of each pass
            // are ignored.
            do {
                insertMenu();
                fetchHomepage();
            } while (!NetworkState.isConnected(this.activity));
            // Sent once the loop ends, whether or not any fetch succeeded.
            this.handler.sendMessage(new Message());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after every run, including one that threw, because the catch swallows the
        // exception; isIdle then reports true.
        fetchThread = null;
    }
}
