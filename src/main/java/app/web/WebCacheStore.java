/*
 * Sums the content-length column of the WebView cache database for the step executor. It opens the
 * database through a helper whose create and upgrade hooks do nothing, so it only queries a
 * "cache" table it never creates itself.
 */
package app.web;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import app.log.LogHelper;

public class WebCacheStore {

    public CacheDbHelper dbHelper;

    /**
     * Open helper with no schema work of its own. The constructor below passes version 2.
     */
    public static class CacheDbHelper extends SQLiteOpenHelper {

        public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public WebCacheStore(Context context) {
        dbHelper = new CacheDbHelper(context, "webviewCache.db", null, 2);
    }

    /**
     * get the content length sum of current url and all ressource link
     */
    public int getContentLengthSum() {
        LogHelper.verbose("ACME-EQ-WEB-SSM", "selectContentLength");
        // -1 means the query failed or returned no rows. The value becomes 0 only once a row
        // exists.
        int ret = -1;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("cache");

        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // SUM aggregates the whole table into one row, so the loop below normally adds a
            // single value.
            c = qb.query(db, new String[]{"SUM(contentlength)"}, null, null, null, null, null, null);

            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    ret = 0;
                    while (!c.isAfterLast()) {
                        ret += c.getInt(0);
                        c.moveToNext();
                    }
                }
                c.close();
            }
        } catch (SQLiteException e) {
            // A missing table or any other SQLite failure is logged and leaves the result at -1.
            LogHelper.infoException("ACME-EQ-WEB-SSM", e, "Not supported");
        } finally {
            // Closing here runs whether the query succeeded or threw.
            if (db != null) {
                db.close();
            }
        }

        return ret;
    }

}
