/*
 * Stores author objects from news JSON into the author table and reads them back by news id.
 * saveAuthor inserts one row per call, and findByNews walks every row for a news id through
 * fromCursor. Only the name getter exposes data that has been read back.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.db.DatabaseManager;

public class Author {
	int id;
	int categoryId;
	int newsId;
	String slug;
	String name;
	String firstName;
	String lastName;
	String nickName;
	String url;
	private static String[] COLUMNS = { "_id",
			"categoryId", "newsId", "slug",
			"name", "firstName", "lastName",
			"nickName", "url" };

	/**
	 * The url column is stored through setUrl. Every name in COLUMNS must be
	 * present in the cursor.
	 */
	private static Author fromCursor(Cursor c) {
		Author author = new Author();
		author.setId(c.getInt(c.getColumnIndex("_id")));
		author.setCategoryId(c.getInt(c.getColumnIndex("categoryId")));
		author.setNewsId(c.getInt(c.getColumnIndex("newsId")));
		author.setSlug(c.getString(c.getColumnIndex("slug")));
		author.setName(c.getString(c.getColumnIndex("name")));
		author.setFirstName(c.getString(c.getColumnIndex("firstName")));
		author.setLastName(c.getString(c.getColumnIndex("lastName")));
		author.setNickName(c.getString(c.getColumnIndex("nickName")));
		author.setUrl(c.getString(c.getColumnIndex("url")));
		return author;
	}

	/**
	 * Returns an untyped list of Author, which is empty when no row matches, because moveToFirst
	 * on an empty cursor leaves isAfterLast true. The int newsId is joined straight into the where
	 * clause, so it can only add digits.
	 */
	public static List findByNews(int newsId, Context context) {
		SQLiteDatabase db = DatabaseManager.getInstance(context).database;
		List authors = new ArrayList();
		Cursor c = db.query("author", COLUMNS, "newsId"
				+ " = " + newsId, null, null, null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			authors.add(fromCursor(c));
			c.moveToNext();
		}
		c.close();
		return authors;
	}

	public static void saveAuthor(Context context, JSONObject authorObj,
			int newsId, String type) {
		try {
			ContentValues values = new ContentValues();
			values.put("newsId", newsId);
			if (type != null) {
				values.put("categoryType", type);
			}
			try {
				// An empty object returns before the insert, so nothing is stored; a null
				// authorObj throws and is caught by the outer catch.
				if (authorObj.length() <= 0) {
					return;
				}
				// The getString calls stop at the first missing key, and the catch below still
				// lets the insert run with the values put so far. For example, without "nickname"
				// the row keeps id through last name but has no nickName or url.
				values.put("categoryId", authorObj.getString("id"));
				values.put("slug", authorObj.getString("slug"));
				values.put("name", authorObj.getString("name"));
				values.put("firstName",
						authorObj.getString("first_name"));
				values.put("lastName",
						authorObj.getString("last_name"));
				values.put("nickName",
						authorObj.getString("nickname"));
				values.put("url", authorObj.getString("url"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			DatabaseManager.getInstance(context).database
					.insert("author", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return this.name;
	}

	public void setCategoryId(int id) {
		this.categoryId = id;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
