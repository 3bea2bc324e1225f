package data.messages;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import app.config.db.DbConfigProvider;
import app.log.LogHelper;

/**
 * Open helper for the single message table.
 */
public class MessageDbHelper extends DbConfigProvider
{

    /**
     * Message Constructor
     *
     * @param context applicative context
     * @param name    database name
     * @param factory cursor factory
     * @param version database version
     */
    public MessageDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Override method to create the database
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        LogHelper.info("V3D-EQ-DB", "onCreate");
        db.execSQL(MessageDbConstants.CREATE_DATABASE);
    }

    /**
     * Override method to open the database
     */
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        LogHelper.info("V3D-EQ-DB", "onOpen");
        super.onOpen(db);

        // If is not in readonly mode activate the foreign keys
        if (!db.isReadOnly())
        {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Method called when database is updating
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogHelper.info("V3D-EQ-DB", "onUpgrade");
        // Any upgrade drops the table and recreates it, discarding every stored message.
        db.execSQL("DROP TABLE IF EXISTS " + MessageDbConstants.TABLE_NAME);
        onCreate(db);
    }
}
