/*
 * Saves attachment objects from news JSON into the attachments table and reads back the default
 * one. saveAttachments marks the first array element as default and upserts each element by its
 * object id. findDefault loads that default row through fromCursor. Both use the shared
 * DatabaseManager database.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseManager;

public class Attachment {
	int id;
	int categoryId;
	int newsId;
	String slug;
	String categoryTitle;
	String url;
	String caption;
	String mimeType;
	int hasImages;
	String imageThumbnail;
	String medium;
	int isDefault;
	/**
	 * Projection for findDefault; fromCursor looks up each of these names on the cursor.
	 */
	private static final String[] COLUMNS = new String[] {"_id",
			"categoryId", "newsId", "slug",
			"categoryTitle", "url", "caption",
			"mimeType", "hasImages",
			"imageThumbnail", "medium",
			"isDefault" };

	/**
	 * The caller must have moved the cursor onto a row. hasImages and imageThumbnail are read
	 * here, although saveAttachments does not write them.
	 */
	private static Attachment fromCursor(Cursor c) {
		final Attachment attachment = new Attachment();
		attachment.setId(c.getInt(c.getColumnIndex("_id")));
		attachment.setCategoryId(c.getInt(c
				.getColumnIndex("categoryId")));
		attachment.setNewsId(c.getInt(c.getColumnIndex("newsId")));
		attachment.setSlug(c.getString(c.getColumnIndex("slug")));
		attachment.setHasImages(c.getInt(c
				.getColumnIndex("hasImages")));
		attachment.setUrl(c.getString(c.getColumnIndex("url")));
		attachment.setCategoryTitle(c.getString(c
				.getColumnIndex("categoryTitle")));
		attachment.setMimeType(c.getString(c
				.getColumnIndex("mimeType")));
		attachment.setCaption(c.getString(c.getColumnIndex("caption")));
		attachment.setImageThumbnail(c.getString(c
				.getColumnIndex("imageThumbnail")));
		attachment.setMedium(c.getString(c.getColumnIndex("medium")));
		attachment.setIsDefault(c.getInt(c
				.getColumnIndex("isDefault")));
		return attachment;
	}

	/**
	 * Returns the first row for the news id with isDefault = 1, or null when none matches; the
	 * cursor is closed either way.
	 */
	public static Attachment findDefault(long newsId, Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		Cursor c = db.query("attachments", COLUMNS,
				"newsId = ? AND isDefault = 1", new String[]{String.valueOf(newsId)},
				null, null, null);
		Attachment attachment = null;
		if (c.moveToFirst()) {
			attachment = fromCursor(c);
		}
		c.close();
		return attachment;
	}

	/**
	 * An empty array inserts one row holding only newsId and the optional type instead.
	 */
	public static void saveAttachments(Context context, JSONArray jsonArray,
			int newsId, String type) {
		DatabaseManager db = DatabaseManager.getInstance(context);
		if (jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					// A missing or non-integer id throws here, and the outer catch skips only this
					// element.
					int categoryId = obj.getInt("id");
					ContentValues values = new ContentValues();
					values.put("categoryId", categoryId);
					values.put("newsId", newsId);
					values.put("slug", obj.optString("slug"));
					values.put("url", obj.optString("url"));
					values.put("caption", obj.optString("caption"));
					if (type != null) {
						values.put("categoryType", type);
					}
					values.put("mimeType",
							obj.optString("mime_type"));
					values.put("categoryTitle",
							obj.optString("title"));
					// If images exists but is not an object, getJSONObject throws and the element
					// is skipped; medium is set only from images.large.url.
					if (obj.has("images")) {
						JSONObject images = obj.getJSONObject("images");
						JSONObject largeImage = images.optJSONObject("large");
						if (largeImage != null) {
							values.put("medium",
									largeImage.optString("url"));
						}
					}
					// Array position picks the default: for elements with ids 5 then 9, id 5 gets
					// isDefault 1 and id 9 gets 0.
					values.put("isDefault", i == 0 ? 1 : 0);

					try {
						// The update matches on categoryId alone, so an existing row with that id
						// is rewritten, newsId included; an insert happens only when no row
						// matched.
						int updateCount = db.database.update(
								"attachments", values,
								"categoryId=?",
								new String[] { String.valueOf(categoryId) });
						if (updateCount <= 0) {
							db.database.insert("attachments",
									null, values);
						}
					} catch (SQLiteException e) {
						// Database errors are logged and the element is dropped; the loop
						// continues with the next one.
						Log.e("DBError",
								"Error updating/inserting attachment: "
										+ e.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("newsId", newsId);
				if (type != null) {
					values.put("categoryType", type);
				}
				db.database.insert("attachments", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getMedium() {
		return this.medium;
	}

	public String getUrl() {
		return this.url;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setHasImages(int hasImages) {
		this.hasImages = hasImages;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setImageThumbnail(String imageThumbnail) {
		this.imageThumbnail = imageThumbnail;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
