/*
 * Turns post and homepage JSON into NewsDataModel objects or database rows. parsePosts builds
 * in-memory models from an object whose values are post objects. saveHomeResponse and
 * saveHomeWithTimestamp take a context as a parameter and store the two homepage response shapes,
 * matching NewsFetcher's saveHomeData and saveHomeSections step for step. An instance holds only
 * the context and the DatabaseManager singleton for that context.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.db.DatabaseManager;
import AppResources.StringIds;

import com.galvalio.tribune.model.CategoryImporter;
import com.galvalio.tribune.model.NewsDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostParser {
    DatabaseManager database;
    private final Context context;

    public PostParser(Context context) {
        this.database = DatabaseManager.getInstance(context);
        this.context = context;
    }

    /**
     * Each top-level value that is a JSON object becomes one model, and other values are skipped.
     * A missing field or an empty attachments array throws, and the method then returns null
     * rather than a partial list, so callers must check for null. Each model ends with slug and
     * category type both set to "related", and category set to the author's name.
     */
    public static ArrayList parsePosts(JSONObject data) {
        try {
            ArrayList<NewsDataModel> newsItemsList = new ArrayList();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                if (data.get(currentKey) instanceof JSONObject) {
                    JSONObject myData = data.getJSONObject(currentKey);
                    NewsDataModel myNewsBean = new NewsDataModel();
                    myNewsBean.setNewsId(myData.getInt("id"));
                    myNewsBean.setNewsTitle(myData.getString("title"));
                    myNewsBean.setNewsTitlePlain(myData.getString("title_plain"));
                    myNewsBean.setUrl(myData.getString("url"));
                    myNewsBean.setSlug(myData.getString("slug"));
                    myNewsBean.setContent(myData.getString("content"));
                    myNewsBean.setCommentStatus(myData.getString("comment_status"));
                    myNewsBean.setCommentCount(myData.getInt("comment_count"));
                    myNewsBean.setDatePublished(myData.getString("date"));
                    myNewsBean.setDateModified(myData.getString("modified"));
                    myNewsBean.setStatus(myData.getString("status"));
                    myNewsBean.setTabTitle(myData.getString("type"));
                    myNewsBean.setExcerpt(myData.getString("excerpt"));
                    myNewsBean.setCategoryType("related");
                    myNewsBean.setSlug("related");
                    myNewsBean.setCategory(myData.getJSONObject("author").getString("name"));
                    // Only the first attachment is read. Its url goes to setServerIndex, and
                    // images.large.url goes to setMedium when images exist.
                    JSONObject firstAttachment = myData.getJSONArray("attachments").getJSONObject(0);
                    myNewsBean.setServerIndex(firstAttachment.getString("url"));
                    if (firstAttachment.has("images")) {
                        myNewsBean.setMedium(firstAttachment.getJSONObject("images").getJSONObject("large").getString("url"));
                    }
                    newsItemsList.add(myNewsBean);
                }
            }
            return newsItemsList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For {"Top News": {"latest": [...], "featured": {"posts": [...]}}, "cats": [...]}, the latest
     * array is stored as "home_Top_News"/"home_Top_News" with flag 0. The featured posts are
     * stored as "home_featured"/"home_Top_News". The cats array goes to
     * CategoryImporter.checkCategories. switch_string is cleared only after every key is handled,
     * and any exception returns false, keeping rows already inserted.
     */
    public static boolean saveHomeResponse(JSONObject data, Context context, DatabaseManager database) {
        try {
            new PostParser(context);
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                Log.d("key:", currentKey);
                if (data.get(currentKey) instanceof JSONObject) {
                    JSONObject tempObj = data.getJSONObject(currentKey);
                    Iterator<String> mainKeys = tempObj.keys();
                    while (mainKeys.hasNext()) {
                        String thisKey = mainKeys.next();
                        if (tempObj.get(thisKey) instanceof JSONArray) {
                            JSONArray thisArray = tempObj.getJSONArray(thisKey);
                            String categoryName = currentKey.replace(' ', '_');
                            NewsDataModel.insertNewsList(context, thisArray, "home_" + categoryName, "home_" + categoryName, 0);
                        } else if (tempObj.get(thisKey) instanceof JSONObject) {
                            String categorySlug = currentKey.replace(' ', '_');
                            NewsDataModel.insertNewsList(context, tempObj.getJSONObject(thisKey).getJSONArray("posts"), "home_" + thisKey.replace(' ', '_'), "home_" + categorySlug, 0);
                        }
                    }
                } else if (data.get(currentKey) instanceof JSONArray) {
                    CategoryImporter.checkCategories(context, data.getJSONArray(currentKey));
                }
            }
            AppUtils.setPref(context, "switch_string", "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The formatted timestamp is written before parsing, so it is set even when parsing fails.
     * Only top-level arrays are stored, so "Top News": [...] goes in as "home_Top_News" with flag
     * 1, and values that are not arrays are ignored.
     */
    public static boolean saveHomeWithTimestamp(JSONObject data, Context context, DatabaseManager database) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            new PostParser(context);
            AppUtils.setPref(context, "home_time_stamp", "" + df.format(new Date()));
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                String categoryName = currentKey.replace(' ', '_');
                if (data.get(currentKey) instanceof JSONArray) {
                    JSONArray categoryArray = data.getJSONArray(currentKey);
                    NewsDataModel.insertNewsList(context, categoryArray, "home_" + categoryName, "home_" + categoryName, 1);
                }
            }
            // Set with apply only after every insert has succeeded.
            context.getSharedPreferences(context.getString(StringIds.preferences_file), Context.MODE_PRIVATE).edit().putBoolean(context.getResources().getString(StringIds.home_sections_saved), true).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
