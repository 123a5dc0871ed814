/*
 * Caches video gallery items in the local videoGallery SQLite table. saveFromJson maps each object
 * of a JSON array onto table columns and upserts it keyed by galleryId, and loadAll reads every
 * row back through fromCursor into VideoGallery objects. Reading and writing must use the same
 * column names, including yourTubeUrl and perMaLink as spelled.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoGallery {

    /**
     * Copy of the local _id, separate from galleryId, which holds the item's JSON id and is the
     * key saveFromJson matches on.
     */
    int rowId;
    int galleryId;
    String galleryUrl;
    int parent;
    String youTubeUrl;
    String imageUrl;
    String newsTitle;
    String caption;
    String description;
    String permalink;
    String videoUrl;
    String embedUrl;

    /**
     * Used only by loadAll's query; fromCursor looks these names up individually, so a rename has
     * to change the table, this array, fromCursor and saveFromJson together.
     */
    private static String[] columns = new String[]{"_id", "galleryId", "galleryUrl", "parent", "yourTubeUrl", "newsTitle", "caption", "description", "videoUrl", "imageUrl", "perMaLink", "embedUrl"};

    /**
     * Reads the row the cursor currently points at; nothing is advanced here.
     */
    private static VideoGallery fromCursor(Cursor cursor) {

        VideoGallery videoGallery = new VideoGallery();

        videoGallery.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
        videoGallery.setGalleryId(cursor.getInt(cursor.getColumnIndex("galleryId")));
        videoGallery.setGalleryUrl(cursor.getString(cursor.getColumnIndex("galleryUrl")));
        videoGallery.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
        videoGallery.setYouTubeUrl(cursor.getString(cursor.getColumnIndex("yourTubeUrl")));
        videoGallery.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        videoGallery.setNewsTitle(cursor.getString(cursor.getColumnIndex("newsTitle")));
        videoGallery.setCaption(cursor.getString(cursor.getColumnIndex("caption")));
        videoGallery.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        videoGallery.setPermalink(cursor.getString(cursor.getColumnIndex("perMaLink")));
        videoGallery.setVideoUrl(cursor.getString(cursor.getColumnIndex("videoUrl")));
        videoGallery.setEmbedUrl(cursor.getString(cursor.getColumnIndex("embedUrl")));
        return videoGallery;
    }

    /**
     * Returns a raw List of VideoGallery objects in the order the query yields, with no sorting;
     * an empty table gives an empty list because isAfterLast is already true after moveToFirst.
     */
    public static List loadAll(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        List<VideoGallery> videoGalleryList = new ArrayList<>();
        Cursor cursor = db.query("videoGallery", columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            VideoGallery videoGallery = fromCursor(cursor);
            videoGalleryList.add(videoGallery);
            cursor.moveToNext();
        }
        cursor.close();
        return videoGalleryList;
    }

    // Updates each gallery row by its id, inserting it when no row matched.
    public static void saveFromJson(Context context, JSONArray jsonArray, final String galleryId, final String galleryUrl) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject item = jsonArray.getJSONObject(i);
                ContentValues cv = new ContentValues();

                // id and parent_id arrive as strings; a non-numeric one throws
                // NumberFormatException, which is caught below, and the item is skipped.
                int id = Integer.parseInt(item.getString("id"));

                cv.put("galleryId", id);
                cv.put("galleryUrl", item.getString("url"));
                cv.put("parent", Integer.parseInt(item.getString("parent_id")));
                cv.put("yourTubeUrl", item.getString("youtube_url"));
                // The image comes from the nested thumbnail object's url, not from a top-level
                // field.
                cv.put("imageUrl", item.getJSONObject("thumbnail").getString("url"));
                cv.put("newsTitle", item.getString("title"));
                cv.put("caption", item.getString("caption"));
                cv.put("description", item.getString("description"));
                cv.put("perMaLink", item.getString("permalink"));
                cv.put("videoUrl", item.getString("video_url"));
                cv.put("embedUrl", item.getString("embed_url"));

                // Every key is read into cv before the database is touched, so a missing field
                // (JSONException) skips the item without leaving a partial row.
                int rowCount = db.update("videoGallery", cv, "galleryId=" + id, null);

                // Example: an id of 42 that is already stored updates that row and inserts
                // nothing; a new id of 43 updates no row, so it is inserted.
                if (rowCount <= 0) {
                    db.insert("videoGallery", null, cv);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Plain accessors; fromCursor fills every field through the setters, and only four fields have
     * getters.
     */
    public String getEmbedUrl() {
        return embedUrl;
    }

    public void setEmbedUrl(String embedUrl) {
        this.embedUrl = embedUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }



    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setGalleryUrl(String galleryUrl) {
        this.galleryUrl = galleryUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setYouTubeUrl(String youTubeUrl) {
        this.youTubeUrl = youTubeUrl;
    }
}
