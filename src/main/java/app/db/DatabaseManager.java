package app.db;

import AppResources.StringIds;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one process-wide writable database, opened on the first call to getInstance.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private DatabaseHelper helper;
    public SQLiteDatabase database;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
        // This may run onCreate or onUpgrade synchronously on the calling thread.
        database = helper.getWritableDatabase();
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so no Activity is held. Contexts passed on
            // later calls are ignored.
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public void clearSlides() {
        // Clearing slides also clears every row in images.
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
        List<String> arrayList = new ArrayList();
        arrayList.clear();
        // Gives one entry per distinct categoryType among tab rows. The home category is left out
        // by its "home_" name.
        Cursor query = database.query(true, "news", new String[]{"categoryType"}, "isTab=1 AND categoryType NOT LIKE 'home_" + context.getString(StringIds.home_category) + "'", null, "categoryType", null, null, null);
        if (query.moveToFirst()) {
            do {
                arrayList.add(query.getString(0));
            } while (query.moveToNext());
        }
        query.close();
        Log.d("TOP TAB", "DB :-> getAllNewsTabCategories: " + arrayList.size());
        return arrayList;
    }

    public ArrayList getNewsIds(String str, boolean exactCategory) {
        String sql;
        String[] args;
        if (exactCategory) {
            // Both branches use LIKE, so "%" and "_" in the value act as wildcards. The exact
            // branch keeps the server's order.
            sql = "SELECT DISTINCT  n.newsId FROM news n LEFT OUTER JOIN attachments at ON  n.newsId = at.newsId AND at.isDefault = 1 WHERE n.categoryType LIKE ? GROUP BY n._id  ORDER BY n.serverIndex";
            args = new String[]{String.valueOf(str)};
        } else {
            sql = "SELECT   n.newsId FROM news n LEFT OUTER JOIN attachments at ON  n.newsId = at.newsId AND at.isDefault = 1 WHERE n.categoryType LIKE ? GROUP BY n.newsId ORDER BY n.dateModified DESC";
            // The pattern "%_" + str matches any categoryType that ends in str and has at least
            // one character before it, e.g. "sport" matches "home_sport".
            args = new String[]{"%_" + str};
        }
        Cursor rawQuery = database.rawQuery(sql, args);
        ArrayList arrayList = new ArrayList();
        if (rawQuery.moveToFirst()) {
            do {
                arrayList.add(Long.valueOf(rawQuery.getLong(0)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return arrayList;
    }

    public String getNewsTitle(long newsId) {
        Cursor query = database.query("news", new String[]{"newsTitle"}, "newsId = " + newsId, null, null, null, null);
        // Returns null when no row has this newsId. If several rows match, only the first is used.
        String string = query.moveToFirst() ? query.getString(0) : null;
        query.close();
        return string;
    }
}
