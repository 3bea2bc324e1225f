/*
 * Table schema, column names, database name and version, and date format for the message table,
 * shared by ComlinkKpiDao and MessageDbHelper.
 */
package data.messages;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageDbConstants {


    /**
     * Define entity
     */
    public static final String TABLE_NAME = "message";

    /**
     * Simple information
     */
    public static final String COLUMN_MESSAGE_IDENTIFIER = "message_identifier";
    /**
     * The order of these declarations does not affect reads; ComlinkKpiDao indexes cursors by the
     * columns array.
     */
    public static final String COLUMN_MESSAGE_TITLE = "message_title";
    public static final String COLUMN_MESSAGE_CONTENT = "message_content";
    public static final String COLUMN_MESSAGE_READ_STATUS = "message_read_status";
    public static final String COLUMN_MESSAGE_READ_SENT = "read_kpi_sent";
    public static final String COLUMN_MESSAGE_RECEPTION_SENT = "reception_kpi_sent";
    public static final String COLUMN_MESSAGE_RECEPTION_DATE = "message_reception_date";
    public static final String COLUMN_MESSAGE_EXPIRATION_DATE = "message_expiration_date";

    /**
     * Private autoincrement key; it appears in CREATE_DATABASE and at index 0 of columns, and
     * ComlinkKpiDao skips index 0 when reading.
     */
    private static final String COLUMN_ROW_ID = "_id";

    public static final String DATABASE_NAME = "messages.db";
    /**
     * Raising this makes MessageDbHelper.onUpgrade drop and recreate the table, so stored messages
     * are lost.
     */
    public static final int DATABASE_VERSION = 8;
    /**
     * Database Creation SQL statement
     */
    public static final String CREATE_DATABASE = "create table " + TABLE_NAME + " (" + COLUMN_ROW_ID + " integer primary key autoincrement, " + COLUMN_MESSAGE_IDENTIFIER + " long," + COLUMN_MESSAGE_TITLE + " string, " + COLUMN_MESSAGE_CONTENT + " string," + COLUMN_MESSAGE_READ_STATUS + " integer," + COLUMN_MESSAGE_READ_SENT + " integer," + COLUMN_MESSAGE_RECEPTION_SENT + " integer," + COLUMN_MESSAGE_EXPIRATION_DATE + " string," + COLUMN_MESSAGE_RECEPTION_DATE + " string);";

    /**
     * Define fully all column of entity
     */
    public static final String[] columns =
            new String[]{ COLUMN_ROW_ID, COLUMN_MESSAGE_IDENTIFIER, COLUMN_MESSAGE_TITLE, COLUMN_MESSAGE_CONTENT, COLUMN_MESSAGE_READ_STATUS, COLUMN_MESSAGE_RECEPTION_DATE, COLUMN_MESSAGE_EXPIRATION_DATE, COLUMN_MESSAGE_READ_SENT, COLUMN_MESSAGE_RECEPTION_SENT };

    /**
     * Minute precision in the default locale, so dates written and parsed through it lose seconds
     * and milliseconds; one instance is shared by every caller.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
}
