/*
 * Stores and reads message records in a SQLCipher database through MessageDbHelper, converting
 * between EQComlinkKpi objects and rows whose column names and date format come from
 * MessageDbConstants. The connection is opened once in the constructor and shared by every method
 * until the object is finalized. insertMessage and updateMessage flatten the message part into the
 * same eight columns, getMessage rebuilds one part by message identifier, and getAllMessageIds
 * lists the identifier of every row. SQL and date failures reach callers as EQEqualSQLException.
 */
package data.messages;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.exception.EQEqualSQLException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.log.LogHelper;

public class ComlinkKpiDao
{

    // ////////////////////////////////////////////////////////////////////////
    //
    // ATTRIBUTES
    //
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Database helper to insert, delete and update data
     */
    public final MessageDbHelper dbHelper;

    /**
     * android SQL lite database
     */
    public final SQLiteDatabase database;


    // ////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Opens the message database
     */
    public ComlinkKpiDao(Context pContext)
    {
        // Open database connection
        dbHelper = new MessageDbHelper(pContext, MessageDbConstants.DATABASE_NAME, null, MessageDbConstants.DATABASE_VERSION);
        // The handle is kept for the object's lifetime and is released only when finalize closes
        // the helper.
        database = dbHelper.getDatabase();
    }

    // ////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC METHODS
    //
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Method which allow to add a new message
     *
     * @param pEqComlinkKpi
     *            message to add
     *
     * @return Identifier associated with info just added
     *
     * @throws EQEqualSQLException
     *             : exception thrown
     */
    @SuppressLint("SimpleDateFormat")
    public int insertMessage(EQComlinkKpi pEqComlinkKpi) throws EQEqualSQLException
    {
        LogHelper.info("V3D-EQ-DB", "inserting Message into DataBase");
        // A null message is rejected before any database work; the message part and both of its
        // dates are used below without checks, and format throws on a null date.
        if (pEqComlinkKpi == null)
        {
            throw new EQEqualSQLException(EQEqualSQLException.EQError.WRONG_PARAMETERS, "Message can't be null");
        }

        // Every column except the autoincrement _id is written; dates go in as minute-precision
        // text from the shared dateFormat.
        ContentValues insertValues = new ContentValues();
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_IDENTIFIER, pEqComlinkKpi.getComlinkKpiPart().getMessageID());
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_TITLE, pEqComlinkKpi.getComlinkKpiPart().getTitle());
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_CONTENT, pEqComlinkKpi.getComlinkKpiPart().getContent());
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_RECEPTION_DATE, MessageDbConstants.dateFormat.format(pEqComlinkKpi.getComlinkKpiPart().getReceptionDate()));
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_EXPIRATION_DATE, MessageDbConstants.dateFormat.format(pEqComlinkKpi.getComlinkKpiPart().getExpirationDate()));
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_READ_STATUS, pEqComlinkKpi.getComlinkKpiPart().getReadStatus());
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_READ_SENT, pEqComlinkKpi.getComlinkKpiPart().getReadKPIStatus());
        insertValues.put(MessageDbConstants.COLUMN_MESSAGE_RECEPTION_SENT, pEqComlinkKpi.getComlinkKpiPart().getReceptionKPIStatus());

        // insert returns the SQLite row id of the new row, which is the _id column, not the
        // message identifier; it is narrowed to int.
        int iId = (int) database.insert(MessageDbConstants.TABLE_NAME, null, insertValues);

        // insert returns -1 when the row could not be written.
        if (iId == -1)
        {
            throw new EQEqualSQLException(EQEqualSQLException.EQError.FATAL_ERROR, "Can't insert Message information");
        }

        return iId;
    }

    /**
     * Allow to retrieve a message based on its Identifier
     *
     * @param identifier
     *            message identifier
     *
     * @return the message, without part if none was found
     *
     * @throws EQEqualSQLException
     *             : exception thrown
     */
    @SuppressLint("SimpleDateFormat")
    public EQComlinkKpi getMessage(int identifier) throws EQEqualSQLException
    {
        LogHelper.info("V3D-EQ-DB", "Select Message from DataBase with ID => " + identifier);
        Cursor mCursor = null;
        EQComlinkKpi results;
        try
        {
            // Projects MessageDbConstants.columns, so the cursor indexes below follow that array's
            // order, not the column order in CREATE_DATABASE; the identifier is bound as a string
            // argument.
            mCursor = database.query(MessageDbConstants.TABLE_NAME, MessageDbConstants.columns,
                                     MessageDbConstants.COLUMN_MESSAGE_IDENTIFIER + "=?",
                                     new String[]{ String.valueOf(identifier) }, null, null, null);

            // The result is built before the lookup, so a missing message yields an SLM-mode
            // EQComlinkKpi with no part attached rather than null.
            results = new EQComlinkKpi(EQServiceMode.SLM);
            if (mCursor != null)
            {
                // The identifier column is not declared unique, so duplicate rows are possible;
                // they are reported as an error instead of one being picked.
                if (mCursor.getCount() > 1)
                {
                    throw new EQEqualSQLException("More than one result for the scenario");
                }
                else if (mCursor.getCount() == 1)
                {
                    mCursor.moveToFirst();
                    EQComlinkKpiPart result = new EQComlinkKpiPart();
                    result.setMessageID(identifier);
                    // Index 2 is title, 3 content, 4 read status, 5 reception date, 6 expiration
                    // date, 7 read KPI sent and 8 reception KPI sent; reordering the columns array
                    // breaks these reads.
                    result.setTitle(mCursor.getString(2));
                    result.setContent(mCursor.getString(3));

                    // Parsing uses the same pattern as insert, so seconds and milliseconds dropped
                    // on write come back as zero.
                    result.setReceptionDate(MessageDbConstants.dateFormat.parse(mCursor.getString(5)));
                    result.setExpirationDate(MessageDbConstants.dateFormat.parse(mCursor.getString(6)));
                    result.setReadKPIStatus(mCursor.getInt(7));
                    result.setReceptionKPIStatus(mCursor.getInt(8));
                    result.setReadStatus(mCursor.getInt(4));

                    results.setComlinkKpiPart(result);
                }
            }
        }
        catch (SQLiteException | ParseException e)
        {
            // Only the exception's message is passed on; its type and cause are dropped.
            throw new EQEqualSQLException(e.getMessage());
        }
        finally
        {
            // The cursor is closed on every path, including the duplicate-row exception.
            if (mCursor != null)
            {
                mCursor.close();
            }
        }
        return results;
    }

    /**
     * Rewrites all eight data columns of every row whose identifier matches the message's
     * identifier and returns how many rows changed, 0 when none match; unlike insert, a missing
     * row raises no exception.
     */
    @SuppressLint("SimpleDateFormat")
    public int updateMessage(EQComlinkKpi eqComlinkKpi) throws EQEqualSQLException
    {
        if (eqComlinkKpi == null)
        {
            throw new EQEqualSQLException(EQEqualSQLException.EQError.WRONG_PARAMETERS, "Message can't be null");
        }

        LogHelper.debug("V3D-EQ-DB", "Update Message with new Read Status : " + eqComlinkKpi.getComlinkKpiPart().getReadStatus());

        ContentValues updateValues = new ContentValues();
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_IDENTIFIER, eqComlinkKpi.getComlinkKpiPart().getMessageID());
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_TITLE, eqComlinkKpi.getComlinkKpiPart().getTitle());
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_CONTENT, eqComlinkKpi.getComlinkKpiPart().getContent());
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_RECEPTION_DATE, MessageDbConstants.dateFormat.format(eqComlinkKpi.getComlinkKpiPart().getReceptionDate()));
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_EXPIRATION_DATE, MessageDbConstants.dateFormat.format(eqComlinkKpi.getComlinkKpiPart().getExpirationDate()));
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_READ_STATUS, eqComlinkKpi.getComlinkKpiPart().getReadStatus());
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_READ_SENT, eqComlinkKpi.getComlinkKpiPart().getReadKPIStatus());
        updateValues.put(MessageDbConstants.COLUMN_MESSAGE_RECEPTION_SENT, eqComlinkKpi.getComlinkKpiPart().getReceptionKPIStatus());

        return database.update(MessageDbConstants.TABLE_NAME, updateValues,
                               MessageDbConstants.COLUMN_MESSAGE_IDENTIFIER + "=?",
                               new String[]{ String.valueOf(eqComlinkKpi.getComlinkKpiPart().getMessageID()) });
    }

    public List<String> getAllMessageIds() throws EQEqualSQLException
    {
        LogHelper.info("V3D-EQ-DB", "Select all of the messages IDs from DatBase");
        Cursor mCursor = null;
        List<String> result;
        try
        {
            result = new ArrayList<String>();
            // Reads only the identifier column across the whole table, in the order SQLite returns
            // rows.
            mCursor = database.query(MessageDbConstants.TABLE_NAME, new String[]{ MessageDbConstants.COLUMN_MESSAGE_IDENTIFIER }, null, null, null, null, null);

            if (mCursor != null && mCursor.getCount() > 0)
            {
                mCursor.moveToFirst();
                // The list is reallocated with the exact row count; an empty table or a null
                // cursor leaves the empty list created above.
                result = new ArrayList<String>(mCursor.getCount());
                while (!mCursor.isAfterLast())
                {

                    // The identifier is read as int and turned into decimal text, so a stored 42
                    // becomes "42".
                    result.add(String.valueOf(mCursor.getInt(0)));

                    mCursor.moveToNext();
                }
            }
        }

        catch (SQLiteException e)
        {
            throw new EQEqualSQLException(e.getMessage());
        }
        finally
        {
            if (mCursor != null)
            {
                mCursor.close();
            }
        }

        return result;
    }

    /**
     * Closing the helper is tied to garbage collection, so the connection stays open until this
     * object is collected and finalized.
     */
    @Override
    public void finalize() throws Throwable
    {
        // Close database connection
        dbHelper.close();
        super.finalize();
    }
}
