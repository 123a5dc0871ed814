/*
 * Stores home-page news from JSON in the local database. saveSectionData walks a response that is
 * already parsed: it hands each section's posts to NewsDataModel.addHomeNews and replaces
 * slideshow rows through DatabaseManager and CategoryImporter. fetchTopNews downloads the home
 * page itself with ApiClient.httpGet and stores each top-level array under a "home_" section name.
 * Both print exceptions and return nothing.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.db.DatabaseManager;

import com.galvalio.tribune.model.CategoryImporter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataSync {
    public void saveSectionData(Context context, JSONObject jObj) {
        try {
            JSONArray postsArray = null;
            // Nothing is stored unless "status" equals "ok", ignoring case. The status entry is a
            // string, so the type checks below skip it.
            if (jObj.has("status") && jObj.getString("status").equalsIgnoreCase("ok")) {

                Iterator<String> keys = jObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String sectionName = "";
                    if (jObj.get(key) instanceof JSONObject) {
                        JSONObject jsonObject = jObj.getJSONObject(key);
                        Iterator<String> innerKeys = jsonObject.keys();
                        while (innerKeys.hasNext()) {
                            String innerKey = innerKeys.next();


                            // An array directly under a section is stored with the section name
                            // given twice. An object one level deeper supplies its "posts" array,
                            // with its own key as the second name. Spaces become underscores, so
                            // "Top Stories" is saved as "Top_Stories".
                            if (jsonObject.get(innerKey) instanceof JSONArray) {
                                postsArray = jsonObject.getJSONArray(innerKey);
                                sectionName = key.replace(' ', '_');
                                com.galvalio.tribune.model.NewsDataModel.addHomeNews(postsArray, sectionName, sectionName, context);
                            } else if (jsonObject.get(innerKey) instanceof JSONObject) {
                                sectionName = key.replace(' ', '_');
                                String innerName = innerKey.replace(' ', '_');
                                JSONObject innerSection = jsonObject.getJSONObject(innerKey);
                                // An inner object without "posts" throws here, and the outer catch
                                // then ends the whole walk, so later keys are not saved.
                                postsArray = innerSection.getJSONArray("posts");
                                com.galvalio.tribune.model.NewsDataModel.addHomeNews(postsArray, sectionName, innerName, context);
                            }

                        }

                    } else if (jObj.get(key) instanceof JSONArray) {
                        DatabaseManager dbManager = DatabaseManager.getInstance(context);
                        JSONArray dataValues = jObj.getJSONArray(key);
                        // Slides are cleared before each insert, so when there are several array
                        // keys only the last key's slides remain.
                        dbManager.clearSlides();
                        CategoryImporter.insertSlideShows(context, dataValues);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void fetchTopNews(Context context){
        String responseData = "";
        JSONObject jObj = null;
        JSONArray dataValues = null;
        try {
            ApiClient restClient = new ApiClient();
            String url = "api/get_homepage?display=homepage";
            // httpGet blocks on the network, so this method must run off the main thread. An empty
            // response fails JSON parsing and is caught below.
            responseData = restClient.httpGet(url,context);
            jObj = new JSONObject(responseData);
            Iterator<String> keys = jObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Log.d("TOPNEWS_NEW", "insertTopNews: stringName :" + key);
                String sectionName = key.replace(' ', '_');

                if (jObj.get(key) instanceof JSONArray) {
                    dataValues = jObj.getJSONArray(key);
                    com.galvalio.tribune.model.NewsDataModel.insertNewsList(context, dataValues, "home_" + sectionName, "home_" + sectionName, 1);
                    Log.d("TOP NEWS", "updateRecentNews:  " + key);
                }
            }
        } catch (JSONException e) {
            Log.d("TOP NEWS", "updateRecentNews: ERROR ");
            e.printStackTrace();
        }
    }
}
