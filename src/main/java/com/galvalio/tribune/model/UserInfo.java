/*
 * Keeps the app's user settings and sign-in details in the local userInfo SQLite table and maps
 * them to and from UserInfo objects. loadFromDatabase and loadLoggedInUser read a row through
 * fromCursor, toContentValues turns an object back into column values, and the save methods update
 * only chosen columns of the row whose _id the object carries. A static instance caches the last
 * user read; getCurrent fills it lazily and loadLoggedInUser overwrites it whenever it finds a
 * signed-in row. A shared-preferences marker lets migrateRatingIfNeeded reset rating status a
 * single time.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;

import AppResources.StringIds;

public class UserInfo {
    /**
     * Cache shared by getCurrent and loadLoggedInUser; no save method here updates or clears it.
     */
    private static UserInfo instance;
    /**
     * Copy of the _id column; every per-row save uses it in its where clause, and an object built
     * by new UserInfo() holds 0 until a load method sets it.
     */
    private int rowId;
    private int storiesWifi;
    private int storiesThreeGFourG;
    /**
     * autoSync and autoPlay are not in columns, and neither fromCursor nor toContentValues touches
     * them, so they live only in memory.
     */
    private int autoSync;
    private int imagesWifi;
    private int imagesThreeGFourG;
    private int autoPlay;
    private int allowNotifications;
    private int notificationSound;
    private int notificationVibration;
    private int doNotDisturb;
    private int fontSize;
    private int displayMode;
    private int loggedIn;
    private int ratingStatus;

    private String timeTo;
    private String timeFrom;
    private String username;
    private String socialLoginId;
    private String profilePicture;
    private String email;
    private String uid;

    /**
     * Projection used by both load queries; fromCursor looks each column up by name, so the order
     * here does not matter, but a name missing from the table makes the query fail.
     */
    public static String[] columns = new String[]{
            "_id",
            "storiesWifi",
            "storiesThreeGFourG",
            "uid",
            "imagesWifi",
            "imagesThreeGFourG",
            "allowNotifications",
            "notificationSound",
            "notificationVibration",
            "doNotDisturb",
            "timeTo",
            "timeFrom",
            "displayMode",
            "fontSize",
            "username",
            "socialLoginId",
            "profilePicture",
            "email",
            "isLoggedIn",
            "ratingStatus"
    };

    /**
     * Sets isLoggedIn to 1 only on the row loadLoggedInUser finds, so at least one of username,
     * socialLoginId, profilePicture or email must already be stored; with none, loadLoggedInUser
     * returns null and there is no row id to read.
     */
    public static void markLoggedIn(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        ContentValues cv = new ContentValues();
        cv.put("isLoggedIn", 1);
        db.update("userInfo", cv, "_id=" + loadLoggedInUser(context).getRowId(), null);
    }

    /**
     * Builds the first-run settings with 1 for the sound, image, story and notification flags and
     * 0 for vibration, doNotDisturb and displayMode; fontSize and ratingStatus keep the int
     * default 0.
     */
    public static void insertDefaults(Context context) {
        UserInfo userInfo = new UserInfo();
        userInfo.setDoNotDisturb(0);
        userInfo.setNotificationVibration(0);
        userInfo.setNotificationSound(1);
        userInfo.setAutoPlay(1);
        userInfo.setImagesWifi(1);
        userInfo.setImagesThreeGFourG(1);
        userInfo.setStoriesWifi(1);
        userInfo.setStoriesThreeGFourG(1);
        userInfo.setAutoSync(1);
        userInfo.setAllowNotifications(1);
        userInfo.setDisplayMode(0);
        // Quiet-hour bounds are stored as display strings; nothing here parses them.
        userInfo.setTimeTo("7:00 AM");
        userInfo.setTimeFrom("11:00 PM");
        // insert writes it as logged out, so the identity columns and uid start null and
        // isLoggedIn starts at 0.
        insert(userInfo, context);
    }

    public static void resetRating(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        ContentValues cv = new ContentValues();
        cv.put("ratingStatus", 0);
        // No where clause: clears ratingStatus on every row of the table.
        db.update("userInfo", cv, null, null);
    }

    public static void insert(UserInfo userInfo, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        // Passes isLogout true, so whatever identity fields the object holds are stored as null;
        // rowId is never put, leaving _id to the database.
        db.insert("userInfo",null, toContentValues(userInfo, true));
    }

    public static void saveQuietHours(final Context context, UserInfo  userInfo){
        ContentValues cv = new ContentValues();
        cv.put("doNotDisturb", userInfo.getDoNotDisturb());
        cv.put("timeFrom", userInfo.getTimeFrom());
        cv.put("timeTo", userInfo.getTimeTo());

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        // Writes only the three quiet-hour columns; the other fields of userInfo are ignored.
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);
    }

    // Resets the rating status once, whenever the stored marker is not 35.
    public static void migrateRatingIfNeeded(final Context context) {
        final String key = context.getString(StringIds.dbVersion);
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // A missing key reads as 0, so a fresh install also resets.
        int version = prefs.getInt(key, 0);

        // Example: a stored 34 resets every row's ratingStatus and stores 35; the next call reads
        // 35 and does nothing.
        if (version != 35) {
            UserInfo.resetRating(context);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            prefs.edit().putInt(key, 35).apply();
        }
    }

    public static void saveTimeFrom(Context context, UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        cv.put("timeFrom", userInfo.getTimeFrom());
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);
    }

    /**
     * Expects a cursor positioned on a row and projected with columns; autoSync and autoPlay stay
     * 0 because they are not read.
     */
    private static UserInfo fromCursor(Cursor cursor) {

        UserInfo userInfo = new UserInfo();

        userInfo.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
        userInfo.setStoriesWifi(cursor.getInt(cursor.getColumnIndex("storiesWifi")));
        userInfo.setStoriesThreeGFourG(cursor.getInt(cursor.getColumnIndex("storiesThreeGFourG")));
        userInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        userInfo.setImagesWifi(cursor.getInt(cursor.getColumnIndex("imagesWifi")));
        userInfo.setImagesThreeGFourG(cursor.getInt(cursor.getColumnIndex("imagesThreeGFourG")));
        userInfo.setAllowNotifications(cursor.getInt(cursor.getColumnIndex("allowNotifications")));
        userInfo.setNotificationSound(cursor.getInt(cursor.getColumnIndex("notificationSound")));
        userInfo.setNotificationVibration(cursor.getInt(cursor.getColumnIndex("notificationVibration")));
        userInfo.setDoNotDisturb(cursor.getInt(cursor.getColumnIndex("doNotDisturb")));
        userInfo.setTimeFrom(cursor.getString(cursor.getColumnIndex("timeFrom")));
        userInfo.setTimeTo(cursor.getString(cursor.getColumnIndex("timeTo")));
        userInfo.setDisplayMode(cursor.getInt(cursor.getColumnIndex("displayMode")));
        userInfo.setFontSize(cursor.getInt(cursor.getColumnIndex("fontSize")));
        userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        userInfo.setProfilePicture(cursor.getString(cursor.getColumnIndex("profilePicture")));
        userInfo.setSocialLoginId(cursor.getString(cursor.getColumnIndex("socialLoginId")));
        userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        userInfo.setLoggedIn(cursor.getInt(cursor.getColumnIndex("isLoggedIn")));
        userInfo.setRatingStatus(cursor.getInt(cursor.getColumnIndex("ratingStatus")));

        return userInfo;
    }

    public static void saveTimeTo(final Context context, UserInfo userInfo){
        ContentValues cv = new ContentValues();
        cv.put("timeTo", userInfo.getTimeTo());

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);
    }

    public static UserInfo getCurrent(Context context) {
        // Loaded once, so later table changes are not seen here unless loadLoggedInUser replaces
        // the cache; a null load is retried on the next call.
        if (instance == null) {
            instance = loadFromDatabase(context);
        }

        return instance;
    }

    /**
     * With isLogout true, the identity columns and uid are nulled and isLoggedIn is set to 0; with
     * false, they are written from the object and isLoggedIn is left unchanged.
     */
    public static void saveAll(UserInfo userInfo, final Context context, boolean isLogout){
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", toContentValues(userInfo, isLogout), "_id=" + userInfo.getRowId(), null);
    }

    /**
     * Updates allowNotifications and notificationSound together; vibration has its own method
     * below.
     */
    public static void saveNotificationSettings(Context context, UserInfo userInfo){
        ContentValues cv = new ContentValues();
        cv.put("allowNotifications", userInfo.getAllowNotifications());
        cv.put("notificationSound", userInfo.getNotificationSound());

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);
    }

    public static void saveNotificationSound(Context context, UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        cv.put("notificationSound", userInfo.getNotificationSound());

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);

    }

    public static void saveNotificationVibration(Context context, UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        cv.put("notificationVibration", userInfo.getNotificationVibration());

        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        db.update("userInfo", cv, "_id=" + userInfo.getRowId(), null);
    }

    /**
     * Shared by insert and saveAll; rowId is never put, so it cannot change the row key, and
     * isLoggedIn is only written on the logout branch.
     */
    static ContentValues toContentValues(UserInfo userInfo, boolean isLogout){
        ContentValues cv = new ContentValues();
        cv.put("displayMode", userInfo.getDisplayMode());
        cv.put("fontSize", userInfo.getFontSize());
        cv.put("ratingStatus", userInfo.getRatingStatus());
        cv.put("allowNotifications", userInfo.getAllowNotifications());
        cv.put("doNotDisturb", userInfo.getDoNotDisturb());
        cv.put("timeFrom", userInfo.getTimeFrom());
        cv.put("timeTo", userInfo.getTimeTo());
        cv.put("storiesWifi", userInfo.getStoriesWifi());
        cv.put("imagesWifi", userInfo.getImagesWifi());
        cv.put("imagesThreeGFourG", userInfo.getImagesThreeGFourG());
        cv.put("storiesThreeGFourG", userInfo.getStoriesThreeGFourG());
        cv.put("notificationSound", userInfo.getNotificationSound());
        cv.put("notificationVibration", userInfo.getNotificationVibration());

        // Logout strips every identity column, including uid, which FavoritesSync uses as its
        // Firebase key.
        if (isLogout) {
            cv.putNull("username");
            cv.putNull("socialLoginId");
            cv.putNull("profilePicture");
            cv.putNull("email");
            cv.put("isLoggedIn", 0);
            cv.putNull("uid");
        } else {
            cv.put("username", userInfo.getUsername());
            cv.put("socialLoginId", userInfo.getSocialLoginId());
            cv.put("profilePicture", userInfo.getProfilePicture());
            cv.put("email", userInfo.getEmail());
            cv.put("uid", userInfo.getUid());
        }

        return cv;
    }

    /**
     * Reads the first row in no defined order; an empty table is seeded with insertDefaults and
     * queried again, so null comes back only if that insert added nothing.
     */
    static UserInfo loadFromDatabase(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        Cursor cursor = db.query("userInfo", columns, null, null, null, null, null);


        if (cursor.getCount() <= 0) {
            // Closed before reassigning, since the re-query opens a new cursor.
            cursor.close();
            insertDefaults(context);
            cursor = db.query("userInfo", columns, null, null, null, null, null);
        }

        if (cursor.moveToFirst()) {
            UserInfo user = fromCursor(cursor);
            cursor.close();
            return user;
        }
        cursor.close();
        return null;
    }

    public static UserInfo loadLoggedInUser(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).database;
        // Here, signed in means any identity column is non-null; the isLoggedIn flag is not part
        // of the filter.
        Cursor cursor = db.query("userInfo", columns, "username is not null or socialLoginId is not null or profilePicture is not null or email is not null", null, null, null, null);

        UserInfo user = null;
        if (cursor.moveToFirst()) {
            user = fromCursor(cursor);
            // Side effect: a found user also becomes the object getCurrent returns; when none is
            // found, the cache keeps its old value.
            instance = user;
        }

        cursor.close();

        return user;
    }

    /**
     * FavoritesSync compares this with 1 to choose between its own thread and FirebaseSyncTask.
     */
    public int getLoggedIn() {
        return loggedIn;
    }

    public void setAllowNotifications(int allowNotifications) {
        this.allowNotifications = allowNotifications;
    }

    public void setNotificationSound(int notificationSound) {
        this.notificationSound = notificationSound;
    }

    public void setNotificationVibration(int notificationVibration) {
        this.notificationVibration = notificationVibration;
    }

    public void setDisplayMode(int displayMode) { this.displayMode = displayMode; }

    public void setDoNotDisturb(int doNotDisturb) {
        this.doNotDisturb = doNotDisturb;
    }

    public void setImagesThreeGFourG(int imagesThreeGFourG) {
        this.imagesThreeGFourG = imagesThreeGFourG;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setImagesWifi(int imagesWifi) {
        this.imagesWifi = imagesWifi;
    }

    public void setStoriesThreeGFourG(int storiesThreeGFourG) {
        this.storiesThreeGFourG = storiesThreeGFourG;
    }

    public void setAutoSync(int autoSync) {
        this.autoSync = autoSync;
    }

    public void setStoriesWifi(int storiesWifi) {
        this.storiesWifi = storiesWifi;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSocialLoginId(String socialLoginId) {
        this.socialLoginId = socialLoginId;
    }

    public void setLoggedIn(int loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRatingStatus(int ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public int getAllowNotifications() {
        return allowNotifications;
    }

    public int getNotificationSound() {
        return notificationSound;
    }

    public int getNotificationVibration() {
        return notificationVibration;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getDoNotDisturb() {
        return doNotDisturb;
    }

    public int getImagesThreeGFourG() {
        return imagesThreeGFourG;
    }

    public int getImagesWifi() {
        return imagesWifi;
    }

    public int getStoriesThreeGFourG() {
        return storiesThreeGFourG;
    }

    public int getStoriesWifi() {
        return storiesWifi;
    }

    public String getEmail() {
        return email;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getRowId() {
        return rowId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getRatingStatus() {
        return ratingStatus;
    }

    public String getSocialLoginId() {
        return socialLoginId;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    /**
     * Null after a logout save; FavoritesSync builds Firebase paths from it.
     */
    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
