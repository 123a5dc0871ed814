/*
 * Stores news stories fetched as JSON in the local SQLite database and reads them back as
 * NewsDataModel objects. insertNewsList and addHomeNews clear the target category with
 * deleteNewsByCategory and then call insertNews for each story; insertNewsListPrefixed clears it
 * only when asked. insertNews writes the news row and hands the nested arrays to the child-table
 * savers, all keyed by newsId and categoryType. List reads left-join news with its default
 * attachment and map rows through cursor helpers, some by column name and some by position, so
 * each query and its helper must change together. A readNews table records which stories were
 * opened.
 */
package com.galvalio.tribune.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.DatabaseManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is one story, filled only as far as the cursor helper used reads it: list items
 * lack slug and status, for example, while getNewsById results lack medium. Being Serializable, it
 * can be put in an Intent extra or Bundle.
 */
public class NewsDataModel implements Serializable {
    String newsTitle,tabTitle;
    String newsTitlePlain;
    /**
     * Index of the item in the list built by getNewsByCategoryType, counting from 0 in query
     * order; it is not stored in the database.
     */
    public int position;
    String category,categoryType,excerpt;
    String dateModified,status;
    int id,newsId,commentCount,isTab;
    String datePublished,slug,medium,header,serverIndex,externalRedirect,externalUrl;
    String content,commentStatus;
    String firstName,lastName;
    String url;
    /**
     * isDefault and categoryId are filled only by fromAuthorCursor, from the joined attachment
     * row, not from the story's categories.
     */
    private int isDefault;
    private int categoryId;

    /**
     * isNewsRead only counts the rows it returns, but the listed columns must exist in readNews
     * for the query to run.
     */
    static String[] idProjection = new String[]{
                    "_id",
                    "newsId",

            };
    /**
     * Every column fromFullCursor looks up must be listed here, because getColumnIndex returns -1
     * for a column outside the projection.
     */
    private static String[] fullProjection = new String[]{
            "_id",
            "newsId",
            "newsTitle",
            "tabTitle",
            "newsTitlePlain",
            "slug",
            "content",
            "datePublished",
            "dateModified",
            "excerpt",
            "categoryType",
            "status",
            "commentCount",
            "commentStatus",
            "url",
            "header",
            "isTab",
            "serverIndex",
            "external_recirect",
            "external_url",
    };

    /**
     * Save News Data Model in Database
     *
     * @param context     Application context
     * @param newsList    List of correspondence JSON objects
     * @param currentType Category Type
     * @param header      Header stored with each news row
     * @param isTab       Tab flag stored with each news row
     */
    public static void insertNewsList(Context context, JSONArray newsList, String currentType, String header, int isTab) {
        // The delete runs before the loop, so even an empty newsList clears the category. A
        // failing story is logged and skipped and the rest are still inserted.
        deleteNewsByCategory(context, currentType, isTab);
        for (int i = 0; i < newsList.length(); i++) {
            try {
                JSONObject newsJson = newsList.getJSONObject(i);
                Log.d("TOP NEWS", "insertNews: " + newsJson);
                insertNews(context, newsJson, currentType, header, isTab);

            } catch (Exception e) {
                Log.d("TOP NEWS", "insertNews: ERROR :" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Required keys are read with getString or getInt, which throw on a missing key, and the catch
     * ends this story. The news row is inserted before the child arrays are read, so a story
     * without, say, tags keeps its news row and any child rows saved before that point.
     * comment_count is stored as the JSON string.
     */
    public static void insertNews(Context context, JSONObject newsJson, String currentType, String header, int isTab) {
        try {

            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
            ContentValues contentValues = new ContentValues();

            int newsId = newsJson.getInt("id");
            contentValues.put("newsId", newsId);
            if (currentType != null)
                contentValues.put("categoryType", currentType);
            contentValues.put("newsTitle", newsJson.getString("title"));
            contentValues.put("newsTitlePlain", newsJson.getString("title_plain"));
            contentValues.put("slug", newsJson.getString("slug"));
            contentValues.put("commentStatus", newsJson.getString("comment_status"));
            contentValues.put("commentCount", newsJson.getString("comment_count"));
            contentValues.put("content", newsJson.getString("content"));
            contentValues.put("tabTitle", newsJson.getString("type"));
            contentValues.put("excerpt", newsJson.getString("excerpt"));
            contentValues.put("url", newsJson.getString("url"));
            contentValues.put("datePublished", newsJson.getString("date"));
            contentValues.put("dateModified", newsJson.getString("modified"));
            contentValues.put("status", newsJson.getString("status"));
            contentValues.put("header", header);
            contentValues.put("isTab", isTab);
            // These two keys are optional; when absent an empty string is stored rather than null.
            contentValues.put("external_recirect", newsJson.has("external_recirect") ? newsJson.getString("external_recirect") : "");
            contentValues.put("external_url", newsJson.has("external_url") ? newsJson.getString("external_url") : "");

            // insert returns -1 instead of throwing on a constraint error; the result is ignored,
            // so the child saves still run.
            databaseManager.database.insert("news", null, contentValues);
            JSONArray categories = newsJson.getJSONArray("categories");
            // Each child saver gets the same newsId and currentType, which deleteNewsByCategory
            // later uses to find these rows.
            CategorySync.saveCategories(context, categories, newsId, currentType);
            JSONArray tags = newsJson.getJSONArray("tags");
            TagStore.insertTags(context, tags, newsId, currentType);
            JSONObject author = newsJson.getJSONObject("author");
            Author.saveAuthor(context, author, newsId, currentType);
            JSONArray attachments = newsJson.getJSONArray("attachments");
            Attachment.saveAttachments(context, attachments, newsId, currentType);
            JSONArray comments = newsJson.getJSONArray("comments");
            Comment.saveComments(context, comments, newsId, currentType);
            JSONObject customFields = newsJson.getJSONObject("custom_fields");
            CustomFields.saveCustomFields(context, customFields, newsId, currentType);

        } catch (Exception e) {
            Log.d("TOP NEWS", "insertNews: ERROR :" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public static void insertNewsListPrefixed(Context context, JSONArray newsList, String key, String prefixCatType, int isTab, boolean deleteBeforeInsert) {
        // Plain concatenation: prefixCatType "home_" with key "World" gives "home_World", stored
        // as both categoryType and header. With deleteBeforeInsert false, the stories are added
        // beside the existing rows of that category.
        String catType = prefixCatType + key;
        if (deleteBeforeInsert)
            deleteNewsByCategory(context, catType, isTab);
        for (int i = 0; i < newsList.length(); i++) {
            try {
                JSONObject newsJson = newsList.getJSONObject(i);
                Log.d("TOP NEWS", "insertNews: " + i);
                insertNews(context, newsJson, catType, catType, isTab);

            } catch (Exception e) {
                Log.d("TOP NEWS", "insertpdatetNews: ERROR :" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    public static boolean isNewsRead(Context context, long newsId) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        // Only the count matters here: any readNews row with this newsId means the story was read.
        Cursor cursor = databaseManager.database.query("readNews", idProjection, "newsId=" + newsId, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {

            return true;
        } else {

            return false;
        }


    }

    public static void addHomeNews(JSONArray data, String news_cat_name, String title, Context context) {
        try {

            // Clears with isTab 0, the same value used for the inserts below. Name "World" with
            // title "Top" stores categoryType "home_World" and header "home_Top".
            deleteNewsByCategory(context, "home_" + news_cat_name, 0);

            // Unlike insertNewsList, the whole loop is inside one try. A story whose getJSONObject
            // fails stops all later stories, while errors inside insertNews are caught there and
            // do not.
            for (int i = 0; i < data.length(); i++) {

                JSONObject newsJson = data.getJSONObject(i);
                Log.d("TOP NEWS", "addNews: " + newsJson.toString());
                insertNews(context, newsJson, "home_" + news_cat_name, "home_" + title, 0);

                Log.d("TOP NEWS", "addNews: " + "home_" + news_cat_name + " heading " + "home_" + title);
            }
        } catch (Exception e) {
            Log.d("TOP NEWS", "ADD News: ERROR :" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    public static void markNewsRead(Context context, long newsId) {
        // Checking first means repeated calls for one story add a single readNews row, so
        // countReadNews does not count it twice through this method.
        if (!isNewsRead(context, newsId)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("newsId", newsId);
            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
            databaseManager.database.insert("readNews", null, contentValues);
        }

    }

    /**
     * Maps by column name, so the result does not depend on the order of fullProjection;
     * serverIndex, medium and the author fields stay unset.
     */
    private static NewsDataModel fromFullCursor(Cursor cursor) {
        NewsDataModel newsDataModel = new NewsDataModel();
        newsDataModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        newsDataModel.setNewsId(cursor.getInt(cursor.getColumnIndex("newsId")));
        newsDataModel.setNewsTitle(cursor.getString(cursor.getColumnIndex("newsTitle")));
        newsDataModel.setNewsTitlePlain(cursor.getString(cursor.getColumnIndex("newsTitlePlain")));
        newsDataModel.setCategoryType(cursor.getString(cursor.getColumnIndex("categoryType")));
        newsDataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
        newsDataModel.setSlug(cursor.getString(cursor.getColumnIndex("slug")));
        newsDataModel.setDatePublished(cursor.getString(cursor.getColumnIndex("datePublished")));
        newsDataModel.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
        newsDataModel.setTabTitle(cursor.getString(cursor.getColumnIndex("tabTitle")));
        newsDataModel.setCommentCount(cursor.getInt(cursor.getColumnIndex("commentCount")));
        newsDataModel.setCommentStatus(cursor.getString(cursor.getColumnIndex("commentStatus")));
        newsDataModel.setExcerpt(cursor.getString(cursor.getColumnIndex("excerpt")));
        newsDataModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        newsDataModel.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        newsDataModel.setHeader(cursor.getString(cursor.getColumnIndex("header")));
        newsDataModel.setIsTab(cursor.getInt(cursor.getColumnIndex("isTab")));
               newsDataModel.setExternalRedirect(cursor.getString(cursor.getColumnIndex("external_recirect")));
               newsDataModel.setExternalUrl(cursor.getString(cursor.getColumnIndex("external_url")));
               return newsDataModel;
    }

    /**
     * Used for queryNewsByCategory rows. url and medium come from the joined default attachment,
     * so both are null for a story that has none.
     */
    private static NewsDataModel fromSummaryCursor(Cursor cursor) {
        NewsDataModel newsDataModel = new NewsDataModel();
        newsDataModel.setNewsId(cursor.getInt(cursor.getColumnIndex("newsId")));
        newsDataModel.setNewsTitle(cursor.getString(cursor.getColumnIndex("newsTitle")));
        newsDataModel.setDatePublished(cursor.getString(cursor.getColumnIndex("datePublished")));
        newsDataModel.setContent(cursor.getString(cursor.getColumnIndex("content")));
        newsDataModel.setDateModified(cursor.getString(cursor.getColumnIndex("dateModified")));
        newsDataModel.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        newsDataModel.setMedium(cursor.getString(cursor.getColumnIndex("medium")));
        return newsDataModel;
    }

    /**
     * catType is a LIKE pattern, so "%" and "_" in it act as wildcards. "home_World" matches any
     * single character in place of the underscore. Child rows of the category are cleared only
     * for the stories the news delete removes, so the stories kept under the other tab flag keep
     * theirs; the children go first, while those stories can still be found. Rows with a null
     * categoryType are deleted from every table on each call.
     */
    public static void deleteNewsByCategory(Context context, String catType, int isTab) {
        try {

            DatabaseManager databaseManager = DatabaseManager.getInstance(context);
            SQLiteDatabase db = databaseManager.database;
            String children = "(categoryType LIKE ? AND newsId IN (SELECT newsId FROM news WHERE categoryType LIKE ? AND isTab = ?)) OR categoryType is null ";
            String[] childArgs = new String[]{catType, catType, String.valueOf(isTab)};
            db.delete("categories", children, childArgs);
            db.delete("tags", children, childArgs);
            db.delete("author", children, childArgs);
            db.delete("attachments", children, childArgs);
            db.delete("comments", children, childArgs);
            db.delete("customFields", children, childArgs);
            db.delete("news", "(categoryType LIKE ?" + " AND isTab='" + isTab + "') OR categoryType is null " , new String[]{catType});

        } catch (Exception e) {
            Log.d("TOP NEWS", "deleteAllNewsFromCategory: ERROR :" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    public static int countReadNews(Context context) {
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        // An aggregate without GROUP BY always yields exactly one row, with 0 for an empty table,
        // so moveToFirst needs no check. COUNT(newsId) skips null newsId values.
        Cursor cursor = databaseManager.database.query("readNews", new String[]{"COUNT (newsId)"}, null, null, null, null, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * catType is matched with LIKE, so % and _ act as wildcards here too. The join keeps only
     * attachments with isDefault = 1; a story without one still appears, with null attachment
     * columns. GROUP BY n._id keeps one row per news row when several default attachments exist,
     * and rows come out in serverIndex order. The caller must close the returned cursor.
     */
    static Cursor queryNewsByCategory(Context context, String catType) {
        String query = "SELECT DISTINCT n._id, " +
                "n.newsId, " +
                "n.newsTitle," +
                "n.newsTitlePlain, " +
                "n.categoryType," +
                "n.content, " +
                "n.datePublished," +
                "n.tabTitle," +
                "n.dateModified," +
                "n.commentCount," +
                "n.excerpt," +
                "at.url," +
                "medium, " + "n.serverIndex, " +
                "at.medium, " +
                "at.isDefault" +
                " FROM news n " +
                "LEFT OUTER JOIN attachments at ON "+
                " n.newsId = at.newsId"+
                " AND at.isDefault = 1 " +
                "WHERE n.categoryType LIKE ?" +
                " GROUP BY n._id " +
                " ORDER BY n.serverIndex";
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        return databaseManager.database.rawQuery(query, new String[]{catType});

    }

    /**
     * Reads by position to match the select list of fillNewsList: 0 newsId, 1 newsTitle, 2
     * content, 3 datePublished, 4 dateModified, 5 medium, 6 url. Reordering that SELECT means
     * updating these indexes.
     */
    private static NewsDataModel fromIndexedCursor(Cursor cursor) {
        NewsDataModel newsDataModel = new NewsDataModel();
        newsDataModel.setNewsId(cursor.getInt(0));
        newsDataModel.setNewsTitle(cursor.getString(1));
        newsDataModel.setDatePublished(cursor.getString(3));
        newsDataModel.setContent(cursor.getString(2));
        newsDataModel.setDateModified(cursor.getString(4));
        newsDataModel.setUrl(cursor.getString(6));
        newsDataModel.setMedium(cursor.getString(5));
               // The external columns are read by name. If either is missing, the read throws and
               // is logged, those fields stay null, and the getters return "".
               try {
                   newsDataModel.setExternalRedirect(cursor.getString(cursor.getColumnIndex("external_recirect")));
                   newsDataModel.setExternalUrl(cursor.getString(cursor.getColumnIndex("external_url")));
               }catch (Exception e){
                       Log.d("TOP NEWS", "NewsDataModel: ERROR :" + e.getLocalizedMessage());

                       Log.d("Exception", "e:" + e.getLocalizedMessage());
                   }
               return newsDataModel;
    }

    /**
     * Returns a new list, empty when nothing matches. Each item's categoryType is set to the
     * queried pattern after any remapping, not read from its row.
     */
    public static ArrayList getNewsByCategoryType(Context context, String catType) {

        // the Urdu top-news category is read from the home_World rows
        if(catType.equalsIgnoreCase("home_اہم_خبریں") || catType.equalsIgnoreCase("اہم_خبریں"))
            catType = "home_World";
        ArrayList<NewsDataModel> newsDataModels = new ArrayList<>();
        Log.d("TOP NEWS =====> ", "getNewsByCategoryType: "+catType);
        Cursor cursor = queryNewsByCategory(context, catType);
        if (cursor.moveToFirst()) {
            int i = 0;
            do {
                NewsDataModel dataModel = fromSummaryCursor(cursor);
                dataModel.setCategoryType(catType);
                dataModel.position = i++;
                newsDataModels.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newsDataModels;
    }

    /**
     * Fills the caller's list in place. The pattern "%_" + category matches any categoryType that
     * ends in category and has at least one character before it: "World" gives "%_World", which
     * matches "home_World" and any other prefix. Grouping by newsId shows a story saved under
     * several matching categories once, ordered newest first by the datePublished text.
     */
    public static void fillNewsList(Context context, String category, ArrayList dataModels, int loadStart) {
        String query = "SELECT   n.newsId, " +
                "n.newsTitle," +
                "n.content, " +
                "n.datePublished," +
                "n.dateModified," +
                "medium, " +
                " at.url,"+
                " n.external_recirect," +
                " n.external_url"+
                " FROM news n " +
                "LEFT OUTER JOIN attachments at ON "+
                " n.newsId = at.newsId"+
                " AND at.isDefault = 1 " +
                "WHERE n.categoryType LIKE ?" +
                " GROUP BY n.newsId ORDER BY n.datePublished DESC" ;
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        Cursor cursor = databaseManager.database.rawQuery(query, new String[]{"%_" + category});

        // The list is cleared only when at least one row came back, so with no matches the
        // caller's items stay as they were.
        if (cursor.moveToFirst()) {
            dataModels.clear();
            do {
                NewsDataModel dataModel = fromIndexedCursor(cursor);
                dataModels.add(dataModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Returns null when no row has that newsId. A story inserted under several categories has
     * several rows, and only the first returned is mapped.
     */
    public static NewsDataModel getNewsById(Context context, long newsId) {

        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        Cursor cursor = databaseManager.database.query("news", fullProjection, "newsId = " + newsId, null, null, null, null);
        NewsDataModel dataModel = null;
        if (cursor.moveToFirst()) {
            dataModel = fromFullCursor(cursor);
        }
        cursor.close();
        return dataModel;
    }

    public static NewsDataModel getNewsWithAuthor(Context context, long newsId) {

        // The select order is read by position in fromAuthorCursor, columns 0 to 10, followed by
        // the two external columns, which are read by name. Returns null when the joins give no
        // row; with several attachment rows only the first is mapped.
        String query = "SELECT   n.newsId, " +
                "n.newsTitle," +
                "n.content, " +
                "n.datePublished," +
                "n.dateModified," +
                "at.medium, " +
                " at.url ,"+
                "at.categoryId," +
                "at.isDefault,"+
                "firstName,lastName "+
                ", n.external_recirect," +
                " n.external_url " +
                " FROM news n " +
                " JOIN attachments at" +
                " JOIN author au " +
                " ON  n.newsId = at.newsId" +
                " AND n.newsId = " + newsId +
                " and au.newsId="+newsId;

        DatabaseManager databaseManager = DatabaseManager.getInstance(context);
        Cursor cursor = databaseManager.database.rawQuery(query, null);

        NewsDataModel dataModel = null;
        if (cursor.moveToFirst()) {
            dataModel = fromAuthorCursor(cursor);
        }
        cursor.close();
        return dataModel;
    }

    /**
     * Indexes 0 to 10 must follow the select list of getNewsWithAuthor; categoryId and isDefault
     * here come from the attachment.
     */
    private static NewsDataModel fromAuthorCursor(Cursor cursor) {
        NewsDataModel dataModel = new NewsDataModel();
        dataModel.setNewsId(cursor.getInt(0));
        dataModel.setNewsTitle(cursor.getString(1));
        dataModel.setDatePublished(cursor.getString(3));
        dataModel.setContent(cursor.getString(2));
        dataModel.setDateModified(cursor.getString(4));
        dataModel.setMedium(cursor.getString(5));
        dataModel.setUrl(cursor.getString(6));
        dataModel.setCategoryId(cursor.getInt(7));
        dataModel.setIsDefault(cursor.getInt(8));
        dataModel.setFirstName(cursor.getString(9));
        dataModel.setLastName(cursor.getString(10));

        try {
            dataModel.setExternalRedirect(cursor.getString(cursor.getColumnIndex("external_recirect")));
            dataModel.setExternalUrl(cursor.getString(cursor.getColumnIndex("external_url")));
        }catch (Exception e){
            Log.d("Exception", "e:" + e.getLocalizedMessage());
        }
        return dataModel;

    }

    public String getUrl() {
        return url;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setExternalRedirect(String externalRedirect) {
        this.externalRedirect = externalRedirect;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTab(int isTab) {
        Log.d("TAB ISSUE", "setIsTab: "+isTab);
        this.isTab = isTab;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsTitlePlain(String newsTitlePlain) {
        this.newsTitlePlain = newsTitlePlain;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setServerIndex(String serverIndex) {
        this.serverIndex = serverIndex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * These four getters return "" instead of null, so callers can concatenate or call isEmpty
     * without a null check.
     */
    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public String getLastName() {
        return lastName==null?"":lastName;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDatePublished() {
        return datePublished;
    }

    public String getExternalRedirect() {
        return externalRedirect==null?"":externalRedirect;
    }

    public String getExternalUrl() {
        return externalUrl==null?"":externalUrl;
    }

    public String getMedium() {
        return medium;
    }

    public String getContent() {
        return content;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getServerIndex() {
        return serverIndex;
    }
}
