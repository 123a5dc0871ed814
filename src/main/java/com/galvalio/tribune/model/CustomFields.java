/*
 * Saves one customFields row per call for a news id. It takes the first value of each of two JSON
 * array fields and adds an optional type.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONObject;

import app.db.DatabaseManager;

public abstract class CustomFields {
	private static String[] COLUMNS = new String[] { "_id",
			"newsId",
			"oneSignalMetaBoxPresent",
			"oneSignalSendNotifications" };

	public static void saveCustomFields(Context context, JSONObject json,
			int newsId, String type) {
		try {
			DatabaseManager db = DatabaseManager.getInstance(context);
			ContentValues values = new ContentValues();
			values.put("newsId", newsId);
			// Each value is element 0 of its array, so ["1"] stores "1". An empty array or a
			// non-array value throws, and the single catch then drops the whole row.
			if (json.has("onesignal_meta_box_present")) {
				values.put("oneSignalMetaBoxPresent",
						json.getJSONArray("onesignal_meta_box_present")
								.getString(0));
			}
			if (json.has("onesignal_send_notification")) {
				values.put("oneSignalSendNotifications",
						json.getJSONArray("onesignal_send_notification")
								.getString(0));
			}
			if (type != null) {
				values.put("categoryType", type);
			}
			db.database.insert("customFields", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
