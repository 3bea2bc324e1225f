/*
 * SQLite helper for the local database wasdb at schema version 5: onCreate builds the Identities
 * and wasParameters tables, and onUpgrade drops tables according to the starting version, then
 * rebuilds them through onCreate.
 */
package app.auth.network

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * class defining where WAS data are stored
 */
class WasDatabaseHelper(context: Context?): SQLiteOpenHelper(context, DB_NAME, null, DATABASE_VERSION) {

    companion object {
        //name of the database
        const val DB_NAME = "wasdb"
        // version of the database
        const val DATABASE_VERSION = 5
    }
    /**
     * calls when the database should be created
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Identities gets an autoincrement integer key plus twenty-one text columns.
        val query = "CREATE TABLE Identities (zz INTEGER PRIMARY KEY AUTOINCREMENT,yy TEXT,xx TEXT,ww TEXT,vv TEXT,uu TEXT,tt TEXT,ss TEXT,rr TEXT,qq TEXT,pp TEXT,oo TEXT,nn TEXT,mm TEXT,ll TEXT,kk TEXT,jj TEXT,ii TEXT,hh TEXT,gg TEXT,ff TEXT,ee TEXT);"
        db.execSQL(query)
        db.execSQL("CREATE TABLE wasParameters (dd INTEGER PRIMARY KEY AUTOINCREMENT,cc TEXT,bb TEXT);")
    }

    /**
     * handle the upgrade of the local database
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)  {
        // when runs only the first true branch, so oldVersion 1 drops Identities alone while
        // oldVersion 4 drops both tables; each of these then reaches onCreate.
        when {
            oldVersion < 2 -> {
                db.execSQL("DROP TABLE IF EXISTS Identities");
            }
            oldVersion < 3 -> {
                db.execSQL("DROP TABLE IF EXISTS Identities");
            }
            oldVersion < 4 -> {
                db.execSQL("DROP TABLE IF EXISTS Identities");
            }
            oldVersion < 5 -> {
                db.execSQL("DROP TABLE IF EXISTS Identities");
                db.execSQL("DROP TABLE IF EXISTS wasParameters");
            }else -> {
                return;
            }
        }

        onCreate(db)
    }
}
