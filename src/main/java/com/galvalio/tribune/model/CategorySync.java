/*
 * Inserts each category object of a JSON array as a row in the categories table, linked to one
 * news id and tagged with an optional type. It only inserts and never looks up existing rows.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseManager;

public abstract class CategorySync {
	public static void saveCategories(Context context, JSONArray jsonArray,
			int newsId, String type) {
		DatabaseManager db = DatabaseManager.getInstance(context);
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("categoryId", obj.getString("id"));
				values.put("newsId", newsId);
				values.put("slug", obj.getString("slug"));
				values.put("categoryTitle", obj.getString("title"));
				values.put("postCount", obj.getInt("post_count"));
				if (type != null) {
					values.put("categoryType", type);
				}
				values.put("parent", obj.getString("parent"));
				db.database.insert("categories", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
