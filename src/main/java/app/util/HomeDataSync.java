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
    /**
     * Acts only when "status" equals "ok", in any case. Object members are stored as home news
     * sections. Array members clear slides and are imported as categories.
     */
    public void saveSectionData(Context context, JSONObject jObj) {
        try {
            JSONArray postsArray = null;
            if (jObj.has("status") && jObj.getString("status").equalsIgnoreCase("ok")) {

                Iterator<String> stringIterator = jObj.keys();
                while (stringIterator.hasNext()) {
                    String stringName = stringIterator.next();
                    String stringNameupdate = "";
                    // The "status" string matches neither branch and is skipped.
                    if (jObj.get(stringName) instanceof JSONObject) {
                        JSONObject jsonObject = jObj.getJSONObject(stringName);
                        Iterator<String> intIterator = jsonObject.keys();
                        while (intIterator.hasNext()) {
                            String intName = intIterator.next();


                            if (jsonObject.get(intName) instanceof JSONArray) {
                                postsArray = jsonObject.getJSONArray(intName);
                                // Spaces become underscores, e.g. "top stories" gives
                                // "top_stories", used here for both names.
                                stringNameupdate = stringName.replace(' ', '_');
                                com.galvalio.tribune.model.NewsDataModel.addHomeNews(postsArray, stringNameupdate, stringNameupdate, context);
                            } else if (jsonObject.get(intName) instanceof JSONObject) {
                                stringNameupdate = stringName.replace(' ', '_');
                                String intNameupdate = intName.replace(' ', '_');
                                JSONObject jsonObject2 = jsonObject.getJSONObject(intName);
                                // A nested object without "posts" throws, ending the whole sync;
                                // sections handled before it stay saved.
                                postsArray = jsonObject2.getJSONArray("posts");
                                com.galvalio.tribune.model.NewsDataModel.addHomeNews(postsArray, stringNameupdate, intNameupdate, context);
                            }

                        }

                    } else if (jObj.get(stringName) instanceof JSONArray) {
                        DatabaseManager dbManager = DatabaseManager.getInstance(context);
                        JSONArray dataValues = jObj.getJSONArray(stringName);
                        dbManager.clearSlides();
                        CategoryImporter.insertCategories(context, dataValues);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Makes a blocking network call, so it must run off the main thread. Each top-level array is
     * stored under "home_" plus its key with spaces replaced, e.g. "home_top_stories".
     */
    public void fetchTopNews(Context context){
        String responseData = "";
        JSONObject jObj = null;
        JSONArray dataValues = null;
        try {
            ApiClient restClient = new ApiClient();
            String url = "api/get_homepage?display=homepage";
            responseData = restClient.httpGet(url,context);
            // An empty response, which httpGet returns for most failures, throws JSONException
            // here, and nothing is stored.
            jObj = new JSONObject(responseData);
            Iterator<String> stringIterator = jObj.keys();
            while (stringIterator.hasNext()) {
                String stringName = stringIterator.next();
                Log.d("TOPNEWS_NEW", "insertTopNews: stringName :" + stringName);
                String stringNameupdate = stringName.replace(' ', '_');

                if (jObj.get(stringName) instanceof JSONArray) {
                    dataValues = jObj.getJSONArray(stringName);
                    com.galvalio.tribune.model.NewsDataModel.insertNewsList(context, dataValues, "home_" + stringNameupdate, "home_" + stringNameupdate, 1);
                    Log.d("TOP NEWS", "updateRecentNews:  " + stringName);
                }
            }
        } catch (JSONException e) {
            Log.d("TOP NEWS", "updateRecentNews: ERROR ");
            e.printStackTrace();
        }
    }
}
