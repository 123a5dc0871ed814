/*
 * Keeps the favorites table of news ids and reads it back. Adding or removing by news id triggers
 * notifyChange, which starts a FavoritesSync only when a logged-in user exists; addFavoriteKey
 * inserts a string key without that step. Lookups return either an id list in cursor order, an id
 * list in reverse order, or a single Favorite built by fromCursor.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseManager;

public class Favorite implements Serializable {
	int id;
	String name;
	String description;
	String imageUrl;
	String newsIdString;
	public int newsId;
	String newsTitle;
	String datePublished;
	String medium;
	/**
	 * Projection for findFavorite; fromCursor reads all of these columns except newsUrl.
	 */
	private static String[] COLUMNS = new String[] { "_id",
			"newsId", "description",
			"datePublished",
			"newsUrl",
			"imageUrl",
			"name",
			"newsTitle",
			"medium",
			};

	public static void addFavorite(Context context, long newsId) {
		ContentValues values = new ContentValues();
		values.put("newsId", newsId);
		DatabaseManager.getInstance(context).database
				.insert("favorites", null, values);
		notifyChange(context);
	}
	/**
	 * Stores the key as given in the newsId column and, unlike addFavorite, does not call
	 * notifyChange.
	 */
	public static void addFavoriteKey(Context context, String key) {
		ContentValues values = new ContentValues();
		values.put("newsId", key);
		DatabaseManager.getInstance(context).database
				.insert("favorites", null, values);
	}

	private static Favorite fromCursor(Cursor c) {
		final Favorite favorite = new Favorite();
		favorite.setId(c.getInt(c.getColumnIndex("_id")));
		// newsId is read twice, once as an int and once as text, so getNewsIdString returns the
		// stored value as text.
		favorite.setNewsId(c.getInt(c.getColumnIndex("newsId")));
		favorite.setDescription(c.getString(c
				.getColumnIndex("description")));
		favorite.setNewsIdString(c.getString(c
				.getColumnIndex("newsId")));
		favorite.setImageUrl(c.getString(c
				.getColumnIndex("imageUrl")));
		favorite.setName(c.getString(c
				.getColumnIndex("name")));
		favorite.setDatePublished(c.getString(c
				.getColumnIndex("datePublished")));
		favorite.setNewsTitle(c.getString(c
				.getColumnIndex("newsTitle")));
		favorite.setMedium(c.getString(c
				.getColumnIndex("medium")));
		return favorite;
	}

	public static void removeFavorite(Context context, long newsId) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		// Deletes every row with this news id, not just one.
		db.delete("favorites", "newsId" + " = " + newsId,
				null);
		notifyChange(context);
	}

	public static List getFavoriteIds(Context context) {
		List ids = new ArrayList();
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		// No ORDER BY is given, so the list follows the order the database returns;
		// getFavoriteIdsReversed walks the same query from the last row back to the first.
		Cursor c = db.query("favorites",
				new String[] { "newsId" }, null, null, null, null,
				null);
		if (c.moveToFirst()) {
			do {
				ids.add(c.getInt(0));
			} while (c.moveToNext());
		}
		c.close();
		return ids;
	}
	
	public static List getFavoriteIdsReversed(Context context) {
		List ids = new ArrayList();
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		Cursor c = db.query("favorites",
				new String[] { "newsId" }, null, null, null, null,
				null);
		if (c.moveToLast()) {
			do {
				ids.add(c.getInt(0));
			} while (c.moveToPrevious());
		}
		c.close();
		return ids;
	}

	/**
	 * Returns the first row for the news id, or null when none matches.
	 */
	public static Favorite findFavorite(long newsId, Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		Cursor c = db.query("favorites", COLUMNS, "newsId"
				+ " = " + newsId, null, null, null, null);
		Favorite fav = null;
		c.moveToFirst();
		if (!c.isAfterLast()) {
			fav = Favorite.fromCursor(c);
		}
		c.close();
		return fav;
	}

	/**
	 * A FavoritesSync is constructed with true only when loadLoggedInUser returns non-null; the
	 * new object is not kept.
	 */
	static void notifyChange(Context context) {
		if (UserInfo.loadLoggedInUser(context) != null) {
			new FavoritesSync(context, true);
		}
	}
	public String getNewsIdString() {
		return this.newsIdString;
	}

	public int getNewsId() {
		return this.newsId;
	}

	public String getNewsTitle() {
		return this.newsTitle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setNewsIdString(String newsIdString) {
		this.newsIdString = newsIdString;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public void setDatePublished(String datePublished) {
		this.datePublished = datePublished;
	}

}
