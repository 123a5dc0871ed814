/*
 * Writes each tag in a story's JSON tag array as a row in the tags table, keyed by the story's
 * newsId. Each tag has its own try, so a malformed tag is skipped and the later tags are still
 * stored.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class facilitates the storing of tags associated with stories
 */

public abstract class TagStore {

    private static String[] categoryProjection = new String[]{"_id", "categoryId", "newsId", "slug", "categoryTitle", "description", "parent", "postCount"};
    private static String[] categoryProjectionWithCount = new String[]{"_id", "categoryId", "newsId", "slug", "categoryTitle", "postCount", "description"};


    public static void insertTags(Context context, JSONArray tagList, int newsId, String catType) {
        for (int i = 0; i < tagList.length(); i++) {
            try {
                JSONObject obj = tagList.getJSONObject(i);


                ContentValues cValues = new ContentValues();

                // The id and post_count values are stored as strings.
                cValues.put("categoryId", obj.getString("id"));
                cValues.put("newsId", newsId);
                cValues.put("slug", obj.getString("slug"));
                cValues.put("categoryTitle", obj.getString("title"));

                // With a null catType, categoryType is left null, and deleteNewsByCategory removes
                // such rows on any later call, whatever category it targets.
                if (catType != null)
                    cValues.put("categoryType", catType);
                cValues.put("postCount", obj.getString("post_count"));
                cValues.put("description", obj.getString("description"));

                DatabaseManager.getInstance(context).database.insert("tags", null, cValues);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
