/*
 * Runs an Android Service that, once created, starts a timer whose task fires about two seconds
 * later and then every hour on the timer's own thread. Each run checks the user's story-download
 * settings against the current connection type. If the connection is allowed, it walks through up
 * to three feeds in order: insertTopNews picks a URL from the shared counter, and handleResponse
 * stores the result, increments the counter and calls insertTopNews again. The chain ends once the
 * counter yields no URL. The counter and database fields are shared by the timer task and these
 * methods.
 */
package com.galvalio.tribune.services;

import AppResources.StringIds;

import app.callback.ResponseListener;

import app.db.DatabaseManager;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.HomeDataSync;
import app.util.NewsFetcher;
import app.util.PostParser;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.UserInfo;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimerService extends Service implements ResponseListener {
    public long intervalMillis;
    private int counter = 1;
    private Handler handler = new Handler();
    private Timer timer = null;
    DatabaseManager database;
    private void startTimer() {
        // 1000 * 60 * 60 = 3,600,000 ms, one hour between polls.
        intervalMillis = 1000 * 60 * 60;
        // Cancelling any earlier timer means a second call does not leave two polling schedules
        // running.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        // Fixed-rate scheduling with a 2000 ms initial delay, so the first poll comes two seconds
        // after creation.
        timer.scheduleAtFixedRate(new PollTask(), 2000, intervalMillis);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse(response);
    }

    private class PollTask extends TimerTask {
        @Override
        public void run() {
            try {

                Log.e("Service", "Work");
                // While NewsFetcher is busy, the service stops itself, and onDestroy then cancels
                // the timer.
                if (!NewsFetcher.isIdle()) {
                    stopSelf();
                    return;
                }
                // Resetting to 1 makes every poll start again from the homepage feed.
                counter = 1;
                database = DatabaseManager.getInstance(TimerService.this);
                UserInfo userInfo = UserInfo.getCurrent(TimerService.this);
                boolean canUseWifi = userInfo.getStoriesWifi() == 1;
                boolean canUseMobile = userInfo.getStoriesThreeGFourG() == 1;
                // With both download settings off, this task is cancelled and the service stops,
                // so no further polls run.
                if (!canUseWifi && !canUseMobile) {
                    cancel();
                    stopSelf();
                } else {
                    int connectType = AppUtils.getConnectionType(TimerService.this);
                    // Example: wifi allowed, mobile not, and the device is on mobile data, so
                    // nothing is fetched until a later poll.
                    if ((canUseWifi && connectType == AppResources.IntegerIds.wifi) || (canUseMobile && connectType == AppResources.IntegerIds.mobile_data)) {
                        insertTopNews();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    void insertTopNews() {
        Log.d("TOPNEWS_NEW", "insertTopNews: Counter :" + counter);
        try {

            String urlTop = null;

            // Counter 1 gives the homepage feed, 2 gives all, and 3 gives the saved category. Any
            // other value, or a Home or empty slug at 3, leaves urlTop null and ends the chain.
            if (counter == 1)
                urlTop = "api/get_homepage?display=homepage";
            else if (counter == 2)
                urlTop = "api/get_homepage?display=all";
            else if (counter == 3) {
                String menuSlug = (String) AppUtils.getPref(TimerService.this, "screen_name", "");
                if (menuSlug != null && !menuSlug.equalsIgnoreCase("Home") && !menuSlug.equalsIgnoreCase("")) {
                    urlTop = "api/core/get_category_posts?category_slug=" + menuSlug + "&page=1";
                }
            }

            if (urlTop != null) {

                // The fetched result goes straight into handleResponse, and this object is also
                // passed as the ResponseListener.
                handleResponse(ApiClient.fetchFeed(urlTop,new JSONObject(),"",null,this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleResponse(Object response) {
        try {

            // Serializing with Gson and re-parsing turns whatever object the client returned into
            // a JSONObject. A malformed or non-"ok" reply still reaches the finally block.
            Gson gson = new Gson();
            String json = gson.toJson(response);
            JSONObject jsonResponse = new JSONObject(json);

            String status = jsonResponse.getString("status");

            if (status.equalsIgnoreCase("ok") && jsonResponse.has(getString(StringIds.homeDataKey))) {
                if (jsonResponse.has(getString(AppResources.StringIds.homeDataKey)))
                    PostParser.saveHomeWithTimestamp(jsonResponse, this, database);
                else
                    PostParser.saveHomeResponse(jsonResponse, this, database);
            } else if (status.equalsIgnoreCase("ok") && !jsonResponse.has(getString(AppResources.StringIds.homeDataKey)) && !jsonResponse.has("posts")) {
                // An "ok" reply with neither home data nor posts is saved as section data.
                new HomeDataSync().saveSectionData(this, jsonResponse);
            } else if (status.equalsIgnoreCase("ok") && jsonResponse.has("posts")) {
                JSONArray jsonArray = jsonResponse.getJSONArray("posts");
                final String menuSlug = (String) AppUtils.getPref(TimerService.this, "screen_name", "");
                if (menuSlug != null && !menuSlug.equalsIgnoreCase("Home") && !menuSlug.equalsIgnoreCase("")) {
                    // Posts are stored under the saved menu slug with the "menu_" prefix, only for
                    // a real category slug.
                    NewsDataModel.insertNewsListPrefixed(getApplicationContext(), jsonArray, menuSlug, "menu_", 0, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Move on to the next feed in the sequence
            counter = counter + 1;
            // Because this sits in finally, the counter advances even when parsing fails, so the
            // run goes 1→2→3→4 and stops at the null URL.
            insertTopNews();
        }
    }
    @Override
    public void onCreate() {
        try {
            // The database is fetched before startTimer so handleResponse has it even for the
            // earliest response.
            database = DatabaseManager.getInstance(this);
            startTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here ends polling once the service is destroyed.
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
        Log.e("Service", "Stopping");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }
}
