/*
 * Records handovers, each pairing an old and a new cell, in an encrypted SQLCipher table. It
 * answers whether the same old-to-new pair is already stored. Both the duplicate query and the
 * insert use the same ten cell columns: mcc, mnc, cid, lac and the technology ordinal for each
 * side. A stored row only counts as a match when all ten are equal. The constructor opens the
 * database once through the nested helper, which creates the table and rebuilds it on a version
 * change; close releases that helper.
 */
package app.obnorel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

import app.log.LogHelper;
import app.config.db.DbConfigProvider;

// Duplicate check only against the observation timestamp minus X seconds.
// DB-schema: <timestamp, old, new>
public class IshoStore {

    private static final String TAG = "DEMO-EQ-ISHO-SLM";

    /**
     * Opened once in the constructor and shared by every query and insert; it is unusable after
     * close.
     */
    public final SQLiteDatabase database;
    public IshoOpenHelper helper;

    public IshoStore(Context context) {
        // Version 11 is compared with the version stored in the file. Any mismatch runs onUpgrade,
        // which discards every stored observation.
        helper = new IshoOpenHelper(context, "duplicate_isho.db", null, 11);
        database = helper.getDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    public boolean isDuplicated(IshoObservation ishoObservation) {
        // A negative guard drops the date filter, so a stored match at any time counts.
        return isDuplicatedSince(ishoObservation, -1);
    }

    /**
     * Builds a WHERE clause with one equality test per cell column, each value quoted as text, and
     * counts the matching rows. tmptGuard is in seconds and is scaled by 1000 against the
     * timestamp. For example, timestamp 1,000,000 with a guard of 60 adds date >= 940,000.
     */
    public boolean isDuplicatedSince(IshoObservation ishoObservation ,long tmptGuard){

        LogHelper.verbose(TAG, "checkDuplicated");
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("isho");

            StringBuilder mWhereClause = new StringBuilder();

            mWhereClause.append("old_mcc")
                    .append("=\'").append(ishoObservation.getOldCell().getMcc()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("old_mnc")
                    .append("=\'").append(ishoObservation.getOldCell().getMnc()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("old_cid")
                    .append("=\'").append(ishoObservation.getOldCell().getCid()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("old_lac")
                    .append("=\'").append(ishoObservation.getOldCell().getLac()).append("\'");
            mWhereClause.append(" AND ");
            // The technology is compared by enum ordinal, as insert stores it. Reordering the enum
            // constants would make stored rows stop matching, or match the wrong technology.
            mWhereClause.append("old_bearer")
                    .append("=\'").append(ishoObservation.getOldCell().getTechnology().ordinal()).append("\'");

            mWhereClause.append(" AND ");
            mWhereClause.append("mcc")
                    .append("=\'").append(ishoObservation.getNewCell().getMcc()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("mnc")
                    .append("=\'").append(ishoObservation.getNewCell().getMnc()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("cid")
                    .append("=\'").append(ishoObservation.getNewCell().getCid()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("lac")
                    .append("=\'").append(ishoObservation.getNewCell().getLac()).append("\'");
            mWhereClause.append(" AND ");
            mWhereClause.append("bearer")
                    .append("=\'").append(ishoObservation.getNewCell().getTechnology().ordinal()).append("\'");

            // A guard of zero still filters, to rows dated at or after the observation's own
            // timestamp; only a negative guard removes the date test.
            if (tmptGuard >= 0) {
                mWhereClause.append(" AND ");
                mWhereClause.append("date")
                        .append(">=\'").append(ishoObservation.getTimestamp() - (1000 * tmptGuard)).append("\'");
            }

            LogHelper.debug(TAG, "checkDuplicated" + mWhereClause.toString());

            // count(*) yields a single row, so the method returns true when that count is above
            // zero.
            String[] columns = { "count(*)" };

            cursor = queryBuilder.query(database, columns, mWhereClause.toString(), null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }

        } catch (SQLException e) {
            // A query failure is logged and reported as not duplicated.
            LogHelper.error(TAG, e.getLocalizedMessage());
            return false;
        } finally {
            // Runs on every exit, including the early return true, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Returns the new row id from the database insert, or 0 when that insert throws an
     * SQLException. The values written are the same columns isDuplicatedSince matches on.
     */
    public long insert(IshoObservation ishoObservation) {

        LogHelper.verbose(TAG, "insertIsho");

        try {
            ContentValues value = new ContentValues();
            // Stores the raw observation timestamp; the guard filter in isDuplicatedSince compares
            // against this column.
            value.put("date", ishoObservation.getTimestamp());
            value.put("old_mcc", ishoObservation.getOldCell().getMcc());
            value.put("old_mnc", ishoObservation.getOldCell().getMnc());
            value.put("old_cid", ishoObservation.getOldCell().getCid());
            value.put("old_lac", ishoObservation.getOldCell().getLac());
            value.put("old_bearer", ishoObservation.getOldCell().getTechnology().ordinal());
            value.put("mcc", ishoObservation.getNewCell().getMcc());
            value.put("mnc", ishoObservation.getNewCell().getMnc());
            value.put("cid", ishoObservation.getNewCell().getCid());
            value.put("lac", ishoObservation.getNewCell().getLac());
            value.put("bearer", ishoObservation.getNewCell().getTechnology().ordinal());

            return database.insert("isho", null, value);
        } catch (SQLException e) {
            LogHelper.error(TAG, "Couldn't insert ISHO, " + e.getLocalizedMessage());
            return 0L;
        }
    }

    static public class IshoOpenHelper extends DbConfigProvider {

        @Override
        public void onCreate(SQLiteDatabase db) {

            // The date column holds the observation timestamp, and each cell field is stored as an
            // integer, with bearer holding the technology ordinal.
            String creationScript = "create table isho (_id integer primary key autoincrement, date long, old_mnc integer,old_mcc integer,old_cid integer,old_lac integer,old_bearer integer,mnc integer,mcc integer,cid integer,lac integer,bearer integer);";
            db.execSQL(creationScript);
        }

        public IshoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogHelper.info(TAG, "Version updated from version " + oldVersion + " to new version " + newVersion + ", old datas will be erase");
            // Drops the whole table instead of migrating it, so duplicates recorded before the
            // upgrade are no longer detected.
            db.execSQL("DROP TABLE IF EXISTS isho");

            onCreate(db);
        }

    }
}
