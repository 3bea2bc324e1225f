/*
 * Creates and versions the SQLCipher database that holds the ApplicationUsage table. onCreate
 * builds the table at the current schema. onUpgrade either adds one column in place or drops the
 * table and rebuilds it.
 */
package app.usage6;

import android.content.Context;

import java.util.Locale;

import net.sqlcipher.database.SQLiteDatabase;

import app.log.LogHelper;
import app.config.db.DbConfigProvider;

public class UsageDbHelper extends DbConfigProvider implements UsageColumns {

	public UsageDbHelper(Context context) {
        // Schema version 3; opening a database file stored at a lower version triggers onUpgrade.
        super(context,
                "com.v3d.zalverenSDKApplicationUsage.db",
                null,
                3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogHelper.info("V3D-EQ-DB", "onCreate");
		String sql = "create table "+"ApplicationUsage"+" (_id integer primary key autoincrement, "
				+"DATE"+" long,"
				+"UID"+" integer,"
                +"APP_NAME"+" string,"
				+"APP_VERSION"+" string, "
				+"PACKAGE_NAME"+" string,"
				+"NETWORK_GENERATION"+" integer,"
				+"ROAMING"+" integer,"
				+"EVENT_ID"+" integer,"
                +"SUBSCRIBER_ID"+" string,"
                +"SUBSCRIPTION_ID"+" integer);";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a step from 1 to 2 keeps existing rows; any other pair, such as 1 to 3 or 2 to 3,
        // drops the table and every stored usage before recreating it.
        if (oldVersion == 1 &&  newVersion == 2){
            //Add column SUBSCRIBER_ID
            String alter = String.format(Locale.getDefault(),"ALTER TABLE %s ADD COLUMN %s %s", "ApplicationUsage", "SUBSCRIBER_ID",
                    "string");

            db.execSQL(alter);
        }else {
            LogHelper.info ("V3D-EQ-DB", "onUpgrade");
            String sql = "DROP TABLE IF EXISTS " + "ApplicationUsage";
            db.execSQL(sql);
            onCreate(db);
        }
	}
}
