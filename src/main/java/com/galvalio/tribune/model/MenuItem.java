/*
 * Turns the menu array of a JSON response into rows of the menu table and reads them back as
 * MenuItem objects. saveMenu writes the rows, and findTopLevel and findBySlug query them through
 * fromCursor. getSlug derives a slug from the item's url by stripping the site prefix and a
 * trailing slash.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseManager;
import AppResources.StringIds;

public class MenuItem implements Serializable {
	int id;
	int categoryId;
	String categoryTitle;
	String url;
	int parentCategoryId;
	String slug;
	String objectId;
	String objectType;
	private static String[] COLUMNS = new String[] { "_id",
			"categoryId", "categoryTitle",
			"parentCategoryId", "objectId",
			"objectType", "url", "slug" };

	private static MenuItem fromCursor(Cursor c) {
		MenuItem menuItem = new MenuItem();
		menuItem.setId(c.getInt(c.getColumnIndex("_id")));
		menuItem.setCategoryId(c.getInt(c
				.getColumnIndex("categoryId")));
		menuItem.setCategoryTitle(c.getString(c
				.getColumnIndex("categoryTitle")));
		menuItem.setObjectId(c.getString(c
				.getColumnIndex("objectId")));
		menuItem.setObjectType(c.getString(c
				.getColumnIndex("objectType")));
		menuItem.setUrl(c.getString(c.getColumnIndex("url")));
		menuItem.setSlug(c.getString(c.getColumnIndex("slug")));
		menuItem.setParentCategoryId(c.getInt(c
				.getColumnIndex("parentCategoryId")));
		return menuItem;
	}

	/**
	 * Matches only rows whose parentCategoryId equals 0. saveMenu leaves that column out when
	 * parent_id is empty, so those rows match only if the table stores 0 for a missing value.
	 */
	public static List findTopLevel(Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		List menuItems = new ArrayList();
		Cursor c = db.query("menu", COLUMNS,
				"parentCategoryId" + "=0", null, null, null, null);
		if (c.moveToFirst()) {
			do {
				menuItems.add(MenuItem.fromCursor(c));
			} while (c.moveToNext());
		}
		c.close();
		return menuItems;
	}

	/**
	 * Prefix match with LIKE: a slug of sports also finds sports-local, and SQLite's LIKE ignores
	 * ASCII case. A % or _ inside the slug acts as a wildcard. Only the first matching row is
	 * returned, or null when none matches.
	 */
	public static MenuItem findBySlug(String slug, Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		// The slug is bound as an argument so it can't alter the query
		Cursor c = db.query("menu", COLUMNS, "slug"
				+ " Like ?", new String[] { slug + "%" }, null, null, null);
		MenuItem menuItem = null;
		if (c.moveToFirst()) {
			menuItem = MenuItem.fromCursor(c);
		}
		c.close();
		return menuItem;
	}

	/**
	 * One try wraps the whole loop, so a missing key in any item stops the rest of the array,
	 * while rows already inserted stay. Entries that are not objects are skipped.
	 */
	public static void saveMenu(JSONObject json, Context context) {
		try {
			DatabaseManager db = DatabaseManager.getInstance(context);
			JSONArray jsonArray = json.getJSONArray("menu");
			for (int i = 0; i < jsonArray.length(); i++) {
				if (jsonArray.get(i) instanceof JSONObject) {
					JSONObject obj = jsonArray.getJSONObject(i);
					String categoryName = obj.getString("label");
					if (obj.getString("label").equalsIgnoreCase(
							context.getString(StringIds.HOME))) {
						categoryName = obj.getString("label");
					}

					Log.d("CAT LIST", "insertMenu  : " + obj.getString("label"));
					ContentValues values = new ContentValues();
					values.put("categoryId", obj.getInt("id"));
					values.put("categoryTitle",
							categoryName);
					values.put("url", obj.getString("url"));
					values.put("objectId", obj.getString("object_id"));
					values.put("objectType", obj.getString("object_type"));
					// An empty parent_id leaves parentCategoryId out of the row; a missing
					// parent_id throws and ends the loop.
					if (!obj.getString("parent_id").equalsIgnoreCase("")) {
						values.put("parentCategoryId",
								obj.getString("parent_id"));
					}
					if (obj.has("slug")) {
						values.put("slug", obj.getString("slug"));
					}
					db.database.insert("menu", null, values);
				}
			}
		} catch (Exception e) {
			Log.d("CAT LIST", "getAllCategories ERROR : " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	public int getCategoryId() {
		return this.categoryId;
	}

	public int getId() {
		return this.id;
	}
	
	/**
	 * Removes the site prefix once and one trailing slash, so the prefix plus sports/cricket/
	 * becomes sports/cricket. A url without the prefix loses only the slash, and a null url
	 * throws.
	 */
	public String stripSiteUrl(String url) {
		String strippedUrl = url;
		String siteURL = "https://www.newsportal.example/";
		if (strippedUrl.startsWith(siteURL)) {
			strippedUrl = strippedUrl.substring(siteURL.length());
		}
		if (strippedUrl.endsWith("/")) {
			strippedUrl = strippedUrl.substring(0, strippedUrl.length() - 1);
		}
		return strippedUrl;
	}

	/**
	 * Ignores the stored slug field and always derives the value from url, logging both values to
	 * standard output.
	 */
	public String getSlug() {
		String slug = stripSiteUrl(getUrl());
		System.out.println("CAT LIST Extracted Word: "
				+ getUrl() + " SLUG " + slug);
		return slug;
	}

	public String getCategoryTitle() {
		return this.categoryTitle;
	}

	public String getUrl() {
		return this.url;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setParentCategoryId(int parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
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
