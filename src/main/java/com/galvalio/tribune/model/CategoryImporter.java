package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CategoryImporter {

    public static void insertSlideShow(Context context, ContentValues contentValues) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        databaseManager.database.insert("slideShow", null, contentValues);
    }


    public static void checkCategories(Context context, JSONArray tabsList) {
        DatabaseManager.getInstance(context);

        for (int i = 0; i < tabsList.length(); i++) {

            try {
                tabsList.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each object becomes a slideShow row, and each of its images is saved through ImageEntry. One
     * try block covers the whole loop, so the first malformed element stops all the remaining
     * ones.
     */
    public static void insertCategories(Context context, JSONArray categoryList) {
        try {
            for (int i = 0; i < categoryList.length(); i++) {
                JSONObject obj = categoryList.getJSONObject(i);
                ContentValues cValues = new ContentValues();

                int id = obj.getInt("id");
                cValues.put("categoryId", id);
                cValues.put("categoryTitle", obj.getString("title"));
                cValues.put("description", obj.getString("description"));
                if (obj.has("short_description")) {
                    cValues.put("shortDescription", obj.getString("short_description"));
                }
                cValues.put("commentCount", obj.getInt("comment_count"));
                cValues.put("dateGmt", obj.getString("date_gmt"));
                cValues.put("datePublished", obj.getString("date"));
                cValues.put("perMaLink", obj.getString("permalink"));

                insertSlideShow(context, cValues);

                JSONArray images = obj.getJSONArray("images");
                for (int j = 0; j < images.length(); j++) {

                    JSONObject image = images.getJSONObject(j);
                    ContentValues iValues = new ContentValues();
                    int id_image = image.getInt("id");
                    // For image rows, categoryId holds the image's own id, and "parent" carries
                    // the link back to its owner.
                    iValues.put("categoryId", id_image);
                    iValues.put("parent", image.getInt("parent"));
                    iValues.put("categoryTitle", image.getString("title"));
                    iValues.put("mimeType", image.getString("mime_type"));
                    iValues.put("slug", image.getString("slug"));
                    iValues.put("url", image.getString("url"));
                    iValues.put("caption", image.getString("caption"));
                    iValues.put("description", image.getString("description"));
                    // isDefault is only set when the key exists; otherwise the column is left
                    // unset for that row.
                    if (image.has("is_default")) {
                        boolean isDefault = false;
                        try {
                            isDefault = image.getBoolean("is_default");
                        } catch (JSONException e) {
                            // a value that is not a boolean is stored as 0
                        }
                        iValues.put("isDefault", isDefault ? 1 : 0);
                    }
                    // medium takes the URL of the "large" size. If "images" is present without
                    // "large", the exception ends the whole import.
                    if (image.has("images")) {
                        iValues.put("medium", image.getJSONObject("images").getJSONObject("large").getString("url"));
                    }
                    ImageEntry.saveImage(context, iValues);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
