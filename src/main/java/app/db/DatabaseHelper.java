/*
 * Creates and maintains the app's local SQLite schema: tables of cached content (menu, news,
 * comments, attachments, authors, tags, categories, slides, images, videos), saved favorites,
 * read-news markers and a single userInfo table of settings and login data. The database name and
 * version come from app resources, and SQLiteOpenHelper decides which callback runs. onCreate runs
 * when no schema exists yet, and onUpgrade runs when the resource version is higher than the
 * stored one. onUpgrade drops every table and then reuses onCreate to rebuild them, keeping
 * userInfo only when the target version is 5. onOpen runs after either path on every open.
 */
package app.db;

import AppResources.IntegerIds;
import AppResources.StringIds;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising the database_version resource above the version stored on the device makes the
        // next open call onUpgrade, which wipes the cached tables.
        super(context, context.getString(StringIds.database_name), null, context.getResources().getInteger(IntegerIds.database_version));
        Log.d("db name", context.getString(StringIds.database_name));
    }

    /**
     * Looks the name up in sqlite_master as a bound parameter and treats any returned row as
     * existing; the cursor is closed before returning, so repeated calls leak nothing.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{String.valueOf(tableName)});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Apart from userInfo, these statements have no IF NOT EXISTS, so they rely on the table
        // being absent. On a fresh database nothing exists yet, and onUpgrade drops every one of
        // them before calling back here.
        db.execSQL("create table menu(_id integer primary key autoincrement, categoryId integer not null, categoryTitle text, objectId text, objectType text, url text, slug text, parentCategoryId integer );");
        db.execSQL("create table news(_id integer primary key autoincrement, newsId integer not null, newsTitle text, newsTitlePlain text, categoryType text, slug text, commentStatus text, commentCount integer, content text, tabTitle text, excerpt text, datePublished text, dateModified text, status text, url text, header text, isTab integer, serverIndex integer, external_recirect text, external_url text );");
        db.execSQL("create table comments(_id integer primary key autoincrement, newsId integer not null, commentId integer not null, comment text, personName text, categoryType text, parent integer, date text, url text );");

        // userInfo is the one table onUpgrade may keep (when upgrading to version 5), so without
        // this check the create statement would fail with "table already exists" during that
        // upgrade.
        if (!tableExists(db, "userInfo")) {
            db.execSQL("create table userInfo(_id integer primary key autoincrement, " +
                    "storiesWifi integer, " +
                    "storiesThreeGFourG integer, " +
                    "ratingStatus integer, " +
                    "imagesWifi integer, " +
                    "uid text, " +
                    "imagesThreeGFourG integer, " +
                    "allowNotifications integer, " +
                    "notificationSound integer, " +
                    "notificationVibration integer, " +
                    "doNotDisturb integer, " +
                    "displayMode integer, " +
                    "fontSize integer, " +
                    "timeFrom text, " +
                    "timeTo text, " +
                    "username text, " +
                    "socialLoginId text, " +
                    "profilePicture text, " +
                    "email text, " +
                    "isLoggedIn integer " +
                    ");");
        }

        // Rows link to news by newsId; isDefault marks the attachment that
        // DatabaseManager.getNewsIds joins on with isDefault = 1.
        db.execSQL("CREATE TABLE attachments (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "categoryId INTEGER NOT NULL, " +
                "newsId INTEGER NOT NULL, " +
                "slug TEXT, " +
                "categoryTitle TEXT, " +
                "url TEXT, " +
                "categoryType TEXT, " +
                "imageThumbnail TEXT, " +
                "medium TEXT, " +
                "caption TEXT, " +
                "mimeType TEXT, " +
                "hasImages INTEGER, " +
                "isDefault INTEGER" +
                ");");
        db.execSQL("create table author(_id integer primary key autoincrement, categoryId integer not null, newsId integer not null, slug text, name text, firstName text, categoryType text, lastName text, nickName text, url text);");
        db.execSQL("create table tags(_id integer primary key autoincrement, categoryId integer not null, newsId integer not null, slug text, categoryTitle text, categoryType text, postCount integer, description text);");
        db.execSQL("create table customFields(_id integer primary key autoincrement, newsId integer not null, oneSignalMetaBoxPresent text, oneSignalSendNotifications text, categoryType text);");
        db.execSQL("create table categories(_id integer primary key autoincrement, categoryId integer not null, newsId integer not null, slug text, categoryTitle text, categoryType text, parent integer, postCount integer);");
        db.execSQL("create table slideShow(_id integer primary key autoincrement, categoryId integer not null, categoryTitle text, description text, shortDescription text, commentCount integer, dateGmt text, datePublished text, perMaLink text );");
        db.execSQL("create table images(_id integer primary key autoincrement, categoryId integer not null, url text, slug text, categoryTitle text, caption text, description text, newsUrl text, parent integer, mimeType integer, isDefault integer, medium text );");
        db.execSQL("create table favorites(_id integer primary key autoincrement, newsId integer not null, newsTitle text, description text, newsUrl text, imageUrl text, name text, datePublished text, medium text);");
        // Holds only newsId values, one row per story marked as read; nothing here stops the same
        // newsId being inserted twice.
        db.execSQL("create table readNews(_id integer primary key autoincrement, newsId integer not null);");
        db.execSQL("create table videoGallery(_id integer primary key autoincrement, galleryId integer not null, galleryUrl text, parent integer, yourTubeUrl text, imageUrl text, newsTitle text, caption text, description text, perMaLink text, videoUrl text, embedUrl text );");
        db.execSQL("create table favoritesImages(_id integer primary key autoincrement, categoryId integer not null, url text, slug text, categoryTitle text, caption text, newsUrl text, parent integer, mimeType integer, isDefault integer, medium text );");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("PRAGMA automatic_index = off;");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Favorites, favoritesImages and readNews are dropped along with the cached content, so
        // user-saved items do not survive a version bump.
        Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS menu");
        db.execSQL("DROP TABLE IF EXISTS news");
        db.execSQL("DROP TABLE IF EXISTS comments");

        // Conditionally drop userInfo (skip dropping in version 5)
        if (newVersion != 5) {
            // Example: an upgrade from 4 to 5 keeps userInfo and its settings, while an upgrade
            // from 5 to 6 drops it too, and onCreate then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS userInfo");
        }


        db.execSQL("DROP TABLE IF EXISTS categories");
        db.execSQL("DROP TABLE IF EXISTS tags");
        db.execSQL("DROP TABLE IF EXISTS author");
        db.execSQL("DROP TABLE IF EXISTS customFields");
        db.execSQL("DROP TABLE IF EXISTS attachments");
        db.execSQL("DROP TABLE IF EXISTS slideShow");
        db.execSQL("DROP TABLE IF EXISTS images");
        db.execSQL("DROP TABLE IF EXISTS readNews");
        db.execSQL("DROP TABLE IF EXISTS favorites");
        db.execSQL("DROP TABLE IF EXISTS videoGallery");
        db.execSQL("DROP TABLE IF EXISTS favoritesImages");
        // Rebuilds every dropped table; the tableExists guard in onCreate is what lets this call
        // succeed when userInfo was kept.
        onCreate(db);
    }
}
