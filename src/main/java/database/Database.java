package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdedex.infra.Infra;

import java.util.List;

import dbcommands.DbCommand;

/**
 * One table of the messaging database (messages, dialogs, conversations, users, files). The
 * statements run on the shared open helper; callers run them on {@link DbThread}.
 */
public class Database {

    public static final String DB_NAME = "messaging.db";
    public static final int DB_VERSION = 1;

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT, "
                    + "serverSequence INTEGER, dialogId TEXT, text TEXT, contentType TEXT, type INTEGER, "
                    + "status INTEGER, timeStamp INTEGER, originatorId TEXT, encryptVer INTEGER, metadata TEXT)",
            "CREATE TABLE IF NOT EXISTS users (_id INTEGER PRIMARY KEY AUTOINCREMENT, originatorId TEXT UNIQUE, "
                    + "encryptVer INTEGER, nickname TEXT, description TEXT, firstName TEXT, lastName TEXT, "
                    + "phoneNumber TEXT, userType INTEGER, email TEXT, profileImage TEXT, coverImage TEXT, brandId TEXT)",
            "CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT, fileType TEXT, "
                    + "localUrl TEXT, preview TEXT, loadStatus INTEGER, relatedMessageRowID INTEGER, swiftPath TEXT)",
            "CREATE TABLE IF NOT EXISTS dialogs (_id INTEGER PRIMARY KEY AUTOINCREMENT, dialog_id TEXT UNIQUE, "
                    + "conversation_id TEXT, target_id TEXT, brand_id TEXT, state INTEGER, dialog_type TEXT, "
                    + "channel_type TEXT, assigned_agent_id TEXT, request_id INTEGER, last_server_sequence INTEGER, "
                    + "unread_msgs_count INTEGER, start_timestamp INTEGER, end_timestamp INTEGER, "
                    + "close_reason INTEGER, closed_by TEXT)",
            "CREATE TABLE IF NOT EXISTS conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "conversation_id TEXT UNIQUE, target_id TEXT, brand_id TEXT, state INTEGER, ttr_type INTEGER, "
                    + "request_id INTEGER, effective_ttr INTEGER, unread_msgs_count INTEGER, start_timestamp INTEGER, "
                    + "end_timestamp INTEGER, close_reason INTEGER, last_server_sequence INTEGER)"
    };

    private static Helper helper;

    private final String table;

    public Database(String table) {
        this.table = table;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : CREATE_TABLES) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    public static synchronized SQLiteDatabase getWritable() {
        if (helper == null) {
            helper = new Helper(Infra.instance.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** Closes the database (on logout); the next call opens it again. */
    public static synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public String getTable() {
        return table;
    }

    public Cursor query(String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        return getWritable().query(table, columns, where, whereArgs, groupBy, having, orderBy);
    }

    /** Runs the SQL with the given values bound to its placeholders, in order. */
    public Cursor rawQuery(String sql, Object... args) {
        String[] strArgs = new String[args == null ? 0 : args.length];
        for (int i = 0; i < strArgs.length; i++) {
            strArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return getWritable().rawQuery(sql, strArgs);
    }

    public long insert(ContentValues values) {
        return getWritable().insert(table, null, values);
    }

    public int update(ContentValues values, String where, String[] whereArgs) {
        return getWritable().update(table, values, where, whereArgs);
    }

    public int delete(String where, String[] whereArgs) {
        return getWritable().delete(table, where, whereArgs);
    }

    /**
     * Updates the rows that match with updateValues; when none matches, inserts insertValues.
     *
     * @return the id of the inserted row, or -1 when rows were updated.
     */
    public long insertOrUpdate(ContentValues insertValues, ContentValues updateValues, String where, String[] whereArgs) {
        SQLiteDatabase db = getWritable();
        db.beginTransaction();
        try {
            long rowId;
            if (db.update(table, updateValues, where, whereArgs) > 0) {
                rowId = -1;
            } else {
                rowId = db.insert(table, null, insertValues);
            }
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the writes in one transaction. */
    public void executeCommands(List<? extends DbCommand> commands) {
        SQLiteDatabase db = getWritable();
        db.beginTransaction();
        try {
            for (DbCommand command : commands) {
                command.execute(db, table);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
