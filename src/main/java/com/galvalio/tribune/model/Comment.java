/*
 * Stores comment objects from news JSON into the comments table and counts them per news id. The
 * class is abstract and offers only static methods, which share the DatabaseManager instance.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseManager;

public abstract class Comment implements Serializable {
	private static String[] COLUMNS = new String[] { "_id",
			"commentId", "newsId",
			"personName", "comment", "date",
			"parent", "url" };

	public static int countComments(long newsId, Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		// This is a distinct query grouped by commentId, so the count is of unique comment ids:
		// the same comment saved twice for one news item counts once. The date ordering has no
		// effect on the count.
		Cursor c = db.query(true, "comments", COLUMNS,
				"newsId" + "=" + newsId, null,
				"commentId", null, "date DESC", null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	public static void saveComments(Context context, JSONArray jsonArray,
			int newsId, String type) {
		DatabaseManager db = DatabaseManager.getInstance(context);
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("commentId", obj.getString("id"));
				values.put("newsId", newsId);
				if (type != null) {
					values.put("categoryType", type);
				}
				values.put("comment", obj.getString("content"));
				values.put("parent", obj.getInt("parent"));
				values.put("personName", obj.getString("name"));
				values.put("date", obj.getString("date"));
				values.put("url", obj.getString("url"));
				db.database.insert("comments", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
