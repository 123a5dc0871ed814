/*
 * Process-wide access point to the app database, holding one helper and one writable
 * SQLiteDatabase handle. The first getInstance call opens the database, which may run the helper's
 * create or upgrade path, and later calls return the same object. The public database field is
 * shared by all callers. The methods run raw deletes and read queries, mostly against the news
 * table.
 */
package app.db;

import AppResources.StringIds;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    private static DatabaseManager instance;
    private DatabaseHelper helper;
    public SQLiteDatabase database;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Stores the application context rather than the caller's, so the singleton does not keep an
     * activity alive; the context passed on later calls is ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Clears slideShow and images together, as two separate statements with no transaction around
     * them.
     */
    public void clearSlides() {
        database.execSQL("delete from slideShow");
        database.execSQL("delete from images");
    }

    public void clearVideoGallery(String str) {
        database.execSQL("delete from videoGallery");
    }

    public void clearMenu() {
        database.execSQL("delete from menu");
    }

    public List<String> getAllNewsTabCategories(Context context) {
        List<String> categories = new ArrayList();
        categories.clear();
        // Distinct categoryType values of tab rows, excluding the home tab. Example: if
        // home_category resolves to "top", rows typed "home_top" are left out while "home_sport"
        // is kept.
        Cursor cursor = database.query(true, "news", new String[]{"categoryType"}, "isTab=1 AND categoryType NOT LIKE 'home_" + context.getString(StringIds.home_category) + "'", null, "categoryType", null, null, null);
        if (cursor.moveToFirst()) {
            do {
                categories.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.d("TOP TAB", "DB :-> getAllNewsTabCategories: " + categories.size());
        return categories;
    }

    /**
     * Returns Long newsIds. With exactCategory the argument itself is the LIKE pattern and results
     * follow server order (serverIndex). Otherwise rows are matched by suffix and sorted
     * newest-modified first. GROUP BY collapses duplicate rows the attachment join could produce.
     */
    public ArrayList getNewsIds(String category, boolean exactCategory) {
        String sql;
        String[] args;
        if (exactCategory) {
            sql = "SELECT DISTINCT  n.newsId FROM news n LEFT OUTER JOIN attachments at ON  n.newsId = at.newsId AND at.isDefault = 1 WHERE n.categoryType LIKE ? GROUP BY n._id  ORDER BY n.serverIndex";
            args = new String[]{String.valueOf(category)};
        } else {
            sql = "SELECT   n.newsId FROM news n LEFT OUTER JOIN attachments at ON  n.newsId = at.newsId AND at.isDefault = 1 WHERE n.categoryType LIKE ? GROUP BY n.newsId ORDER BY n.dateModified DESC";
            // The pattern "%_" + category matches any categoryType that ends in category and has at
            // least one character before it, e.g. "sport" matches "home_sport".
            args = new String[]{"%_" + category};
        }
        Cursor cursor = database.rawQuery(sql, args);
        ArrayList newsIds = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                newsIds.add(Long.valueOf(cursor.getLong(0)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newsIds;
    }

    public String getNewsTitle(long newsId) {
        // Returns the first matching title, or null when no news row has that id.
        Cursor cursor = database.query("news", new String[]{"newsTitle"}, "newsId = " + newsId, null, null, null, null);
        String title = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return title;
    }
}
