/*
 * Holds display data copied from a NewsDataModel and inserts caller-built rows into the images
 * table.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import java.io.Serializable;

import app.db.DatabaseManager;

public class ImageEntry implements Serializable {

    private String title;
    private String slug;
    private String description;
    private String imageUrl;
    private int id;
    private int count;
    private static String[] COLUMNS = new String[]{"_id",
            "categoryId", "url",
            "slug", "categoryTitle", "description",
            "caption", "parent", "mimeType",
            "isDefault", "medium", "newsUrl"};

    /**
     * Field mapping: title and slug both take the url, id takes categoryId, description takes
     * medium, and count takes isDefault.
     */
    public ImageEntry(NewsDataModel news) {
        this.title = news.getUrl();
        this.id = news.getCategoryId();
        this.description = news.getMedium();
        this.count = news.getIsDefault();
        this.slug = news.getUrl();
    }

    public String getImageUrl() {
        return this.imageUrl;
    }


    /**
     * Inserts the given values as they are, with no checks or defaults added.
     */
    public static void saveImage(Context context, ContentValues values) {
        DatabaseManager.getInstance(context).database.insert("images", null, values);
    }

    public String getDescription() {
        return this.description;
    }
}
