/*
 * Imports slide-show data from JSON into local storage. insertSlideShows turns each slide object
 * into one slideShow row, then passes each of its images to ImageEntry.saveImage as a separate
 * row. One try wraps the whole loop, so the first malformed slide or image stops the import. Rows
 * written before that point stay.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CategoryImporter {

    /**
     * SQLiteDatabase.insert returns -1 on a constraint error rather than throwing, and that result
     * is ignored here, so a failed row does not stop insertSlideShows.
     */
    public static void insertSlideShow(Context context, ContentValues contentValues) {
        DatabaseManager.getInstance(context).database.insert("slideShow", null, contentValues);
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

    public static void insertSlideShows(Context context, JSONArray slideList) {
        try {
            for (int i = 0; i < slideList.length(); i++) {
                JSONObject obj = slideList.getJSONObject(i);
                ContentValues slideValues = new ContentValues();

                slideValues.put("categoryId", obj.getInt("id"));
                slideValues.put("categoryTitle", obj.getString("title"));
                slideValues.put("description", obj.getString("description"));
                // short_description is optional and the column is left unset when it is absent;
                // every other slide key is read with a getter that throws when the key is missing.
                if (obj.has("short_description")) {
                    slideValues.put("shortDescription", obj.getString("short_description"));
                }
                slideValues.put("commentCount", obj.getInt("comment_count"));
                slideValues.put("dateGmt", obj.getString("date_gmt"));
                slideValues.put("datePublished", obj.getString("date"));
                slideValues.put("perMaLink", obj.getString("permalink"));

                // The slide row is stored before its images are read, so a slide without an images
                // array keeps its row while the loop ends there.
                insertSlideShow(context, slideValues);

                JSONArray images = obj.getJSONArray("images");
                for (int j = 0; j < images.length(); j++) {

                    JSONObject image = images.getJSONObject(j);
                    ContentValues imageValues = new ContentValues();
                    // Image rows reuse the categoryId and categoryTitle columns for the image's
                    // own id and title, with parent linking back to its owner.
                    imageValues.put("categoryId", image.getInt("id"));
                    imageValues.put("parent", image.getInt("parent"));
                    imageValues.put("categoryTitle", image.getString("title"));
                    imageValues.put("mimeType", image.getString("mime_type"));
                    imageValues.put("slug", image.getString("slug"));
                    imageValues.put("url", image.getString("url"));
                    imageValues.put("caption", image.getString("caption"));
                    imageValues.put("description", image.getString("description"));
                    // isDefault is written as 1 or 0 only when the key exists, otherwise the
                    // column is left unset.
                    if (image.has("is_default")) {
                        boolean isDefault = false;
                        try {
                            isDefault = image.getBoolean("is_default");
                        } catch (JSONException e) {
                            // a value that is not a boolean is stored as 0
                        }
                        imageValues.put("isDefault", isDefault ? 1 : 0);
                    }
                    if (image.has("images")) {
                        // The medium column takes the nested images.large.url; a missing large
                        // entry throws and ends the import.
                        imageValues.put("medium", image.getJSONObject("images").getJSONObject("large").getString("url"));
                    }
                    ImageEntry.saveImage(context, imageValues);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
