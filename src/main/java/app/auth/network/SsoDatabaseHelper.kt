/*
 * Defines and maintains a local SQLite database of five tables. Their names, one-letter columns
 * and SQL statements are constants in the companion object. On first creation every table is
 * built, a version row with the schema number and a device string is written, and one
 * configuration row is seeded. On upgrade, older databases drop tables and rebuild through
 * onCreate, while those from schema 25 on are altered step by step. The version and config writers
 * serve both paths, so a column change in a create statement must be matched in the insert
 * statements and in a new upgrade step.
 */
package app.auth.network

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import java.util.UUID

/**
 * The framework compares DATABASE_VERSION with the stored version when the database is first
 * opened, and runs onCreate or onUpgrade inside that open.
 */
internal class SsoDatabaseHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {



    companion object DeviceInfo {
        /**
         * Joins manufacturer, model, SDK level and a random UUID with underscores. Underscores
         * inside the first two are turned into hyphens so that the underscore stays a clean
         * separator. For example, "Acme_Co", "Z1" and SDK 33 give "Acme-Co_Z1_33_" followed by the
         * UUID. Because of the UUID, every call yields a different value.
         */
        private fun buildFingerprint(): String {
            return "${Build.MANUFACTURER.replace("_", "-")}_${Build.MODEL.replace("_","-")}_${Build.VERSION.SDK_INT}_${UUID.randomUUID().toString()}"
            }

        /**
         * Binds by position in SQL_ADD_CONFIG's column list (q, s, r, t, u, v). Index 2 therefore
         * carries the backend config JSON into s, and index 4 the current time in milliseconds
         * into t. The use block closes the statement after the insert.
         */
        fun insertConfig(db: SQLiteDatabase) {
            db.compileStatement(SQL_ADD_CONFIG).use { ins ->
                ins.bindString(1, "androidSdkConf")
                ins.bindString(2, BackendConfigs.configJson);
                ins.bindLong(3, 1)
                ins.bindLong(4, System.currentTimeMillis())
                ins.bindString(5, "GFCbwaYzZBl8m4TyMTwfX3PWZmJ+PhWsXtz28XX+YnU=")
                ins.bindString(6, "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA1YC2UupYBNpbUFLRerSalRvMZg9wWA3/ggDSe/J76IH5DL88O6/FXPY+ObFWXSrjL4KLc0N7X9c8YFFuETvyjBR7rwhchGyi+veLJ0eIv5QoLE8oqLjteDFctZ4HtJBbYVLpPQpJaE/8KegBxn6IzToJKBTXpMeHQ9TI9ScOu7uhkGTnnowv5BmxvC4UwERLAJPNgaOoD4HuDD74eAnsbqRMT/inwp2qilDJQUwj2A63b+a6pery3ObJ7ScqtPtjNy1Zv4epaGzar5R/XiIdp6Wgh8UKlBNWEDl+dyInXNBMSsspCBtsyuxtaQbaihbJBCEj/86hg4f+yeWM6T+DsTTRZ4EKFO0cIphfxU5OxUhD7wCix+KLxhzYh/W4C56JRIQ+oTxFoHkGkq5kXU450HAZs6mO6no7Y7MFXKyR8uWoSD5VpA9hqVQl72mSntL7DBF9RfGPFZxLeBRz29pmmfy+8mpw7J6eN/VqxFieVCXCXOvhqSGTJUnwL7yOB2+hAgMBAAE=\n")
                ins.executeInsert()
            }
        }

        /**
         * The AUTOINCREMENT key is a; columns o and w are also added to older tables by upgrade
         * steps 26 and 29.
         */
        const val TABLE_NAME_IDENTITY : String =  "Identities"

        const val IDENTITY_COL_A : String = "a"

        const val IDENTITY_COL_B : String = "b"

        const val IDENTITY_COL_C : String = "c"

        const val IDENTITY_COL_D : String = "d"

        const val IDENTITY_COL_E : String = "e"

        const val IDENTITY_COL_F : String = "f"

        const val IDENTITY_COL_G : String = "g"

        const val IDENTITY_COL_H : String = "h"

        const val IDENTITY_COL_O : String = "o"

        const val IDENTITY_COL_W : String = "w"

        /**
         * The AUTOINCREMENT key is h.
         */
        const val TABLE_NAME_PARAMETERS : String =  "SsoParameters"

        const val PARAMETERS_COL_H : String = "h"

        const val PARAMETERS_COL_I : String = "i"

        const val PARAMETERS_COL_j : String = "j"

        /**
         * The AUTOINCREMENT key is k.
         */
        const val TABLE_NAME_FINGERPRINT : String =  "FingerPrints"

        const val FINGERPRINTS_COL_K : String = "k"

        const val FINGERPRINTS_COL_L : String = "l"

        const val FINGERPRINTS_COL_M : String = "m"

        /**
         * n holds the schema number and o the device string from buildFingerprint.
         */
        const val TABLE_NAME_VERSION : String =  "Version"

        const val VERSION_COL_N : String = "n"

        const val VERSION_COL_O : String = "o"

        const val TABLE_NAME_CONFIG : String =  "Config"

        const val CONFIG_COL_P : String = "p"

        const val CONFIG_COL_Q : String = "q"

        const val CONFIG_COL_R : String = "r"

        const val CONFIG_COL_S : String = "s"

        const val CONFIG_COL_T : String = "t"

        const val CONFIG_COL_U : String = "u"

        const val CONFIG_COL_V : String = "v"

        /**
         * Having no WHERE clause, this sets the number on every Version row.
         */
        const val SQL_UPDATE_VERSION = "UPDATE Version SET ${VERSION_COL_N}=?;"
        const val SQL_ADD_VERSION = "INSERT INTO Version(${VERSION_COL_N},${VERSION_COL_O}) VALUES(?,?);"

        const val SQL_CREATE_IDENTITY_TABLE : String =
            "CREATE TABLE ${TABLE_NAME_IDENTITY} (" +
                "${IDENTITY_COL_A} INTEGER PRIMARY KEY AUTOINCREMENT," +
                "${IDENTITY_COL_G} TEXT," +
                "${IDENTITY_COL_B} TEXT," +
                "${IDENTITY_COL_C} TEXT," +
                "${IDENTITY_COL_D} TEXT," +
                "${IDENTITY_COL_E} TEXT," +
                "${IDENTITY_COL_F} TEXT," +
                "${IDENTITY_COL_H} TEXT," +
                "${IDENTITY_COL_O} TEXT," +
                "${IDENTITY_COL_W} TEXT" +
                ");"

        const val SQL_CREATE_PARAMETERS_TABLE : String =
            "CREATE TABLE ${TABLE_NAME_PARAMETERS} (" +
                    "${PARAMETERS_COL_H} INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "${PARAMETERS_COL_I} TEXT," +
                    "${PARAMETERS_COL_j} TEXT" +
                    ");"

        /**
         * Raising this value makes the framework call onUpgrade with the stored number, so each
         * new value needs a matching step there.
         */
        const val DATABASE_VERSION = 29

        const val DATABASE_NAME = "ssodb"

        const val SQL_DROP_IDENTITY = "DROP TABLE IF EXISTS ${TABLE_NAME_IDENTITY}"

        const val SQL_DROP_PARAMETERS = "DROP TABLE IF EXISTS ${TABLE_NAME_PARAMETERS}"

        const val SQL_DROP_FINGRPRINTS = "DROP TABLE IF EXISTS ${TABLE_NAME_FINGERPRINT}"

        const val SQL_DROP_VERSION = "DROP TABLE IF EXISTS ${TABLE_NAME_VERSION}"

        const val SQL_CREATE_FINGERPRINTS_TABLE : String =
            "CREATE TABLE ${TABLE_NAME_FINGERPRINT} (" +
                "${FINGERPRINTS_COL_K} INTEGER PRIMARY KEY AUTOINCREMENT," +
                "${FINGERPRINTS_COL_L} TEXT," +
                "${FINGERPRINTS_COL_M} TEXT" +
                ");"

        const val SQL_CREATE_VERSION_TABLE : String =
            "CREATE TABLE ${TABLE_NAME_VERSION} (" +
                "${VERSION_COL_N} INTEGER," +
                "${VERSION_COL_O} TEXT" +
                ");"

        /**
         * The column order here matches SQL_ADD_CONFIG, whose placeholders insertConfig fills by
         * position.
         */
        const val SQL_CREATE_CONFIG_TABLE : String =
            "CREATE TABLE ${TABLE_NAME_CONFIG} (" +
                    "${CONFIG_COL_P} INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "${CONFIG_COL_Q} TEXT," +
                    "${CONFIG_COL_S} TEXT," + // backend config
                    "${CONFIG_COL_R} INTEGER," +
                    "${CONFIG_COL_T} INTEGER," +
                    "${CONFIG_COL_U} TEXT," +
                    "${CONFIG_COL_V} TEXT" +
                    ");"

        const val SQL_ADD_CONFIG = "INSERT INTO ${TABLE_NAME_CONFIG}" +
            "(${CONFIG_COL_Q},${CONFIG_COL_S},${CONFIG_COL_R},${CONFIG_COL_T},${CONFIG_COL_U},${CONFIG_COL_V})" +
            " VALUES(?,?,?,?,?,?);"
    }
    /**
     * Stores the current schema number together with a fresh device string. onCreate calls this,
     * whereas in-place upgrades call updateVersion, which leaves column o untouched.
     */
    fun insertVersion(db: SQLiteDatabase) {
        db.let { ins->
            ins.compileStatement(SQL_ADD_VERSION).use {
                it.bindLong(1, DATABASE_VERSION.toLong())
                it.bindString(2, buildFingerprint());
                it.executeInsert()
            }
        }
    }

    /**
     * Rewrites only column n, using SQL_UPDATE_VERSION on every row.
     */
    fun updateVersion(db: SQLiteDatabase) {
        db.let { ins ->
            ins.compileStatement(SQL_UPDATE_VERSION).use {
                it.bindLong(1, DATABASE_VERSION.toLong())
                it.executeInsert()
            }
        }
    }
    /**
     * All tables are created before the two inserts, because those write into Version and Config.
     * This also runs at the end of onUpgrade for databases older than 25.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_IDENTITY_TABLE)
        db.execSQL(SQL_CREATE_PARAMETERS_TABLE)
        db.execSQL(SQL_CREATE_FINGERPRINTS_TABLE)
        db.execSQL(SQL_CREATE_VERSION_TABLE)
        db.execSQL(SQL_CREATE_CONFIG_TABLE)
        insertVersion(db)
        DeviceInfo.insertConfig(db)

    }
    /**
     * Versions below 25 drop their tables and fall through to onCreate. From 25 on, each needed
     * step runs in order and the method returns, so it never reaches the table recreation.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Example: a database at version 21 takes this branch, drops two tables and then reaches
        // onCreate at the end.
        if(oldVersion < 22) {
            db.execSQL(SQL_DROP_IDENTITY)
            db.execSQL(SQL_DROP_PARAMETERS)
        }
        else if(oldVersion < 23) {
            db.execSQL(SQL_DROP_IDENTITY)
            db.execSQL(SQL_DROP_PARAMETERS)
            db.execSQL(SQL_DROP_FINGRPRINTS)
        } else {
            // Versions 23 and 24 also drop Version, so onCreate writes a new version row with a
            // new device string.
            if(oldVersion < 25) {
                db.execSQL(SQL_DROP_IDENTITY)
                db.execSQL(SQL_DROP_PARAMETERS)
                db.execSQL(SQL_DROP_FINGRPRINTS)
                db.execSQL(SQL_DROP_VERSION)
            } else {
                // from version 25 on, migrate in place without recreating the tables
                if(oldVersion < 26) {
                    val alterTable = "ALTER TABLE ${TABLE_NAME_IDENTITY} ADD ${IDENTITY_COL_O} TEXT"
                    db.execSQL(alterTable)
                }
                if(oldVersion < 27) {
                    val alterTable = "ALTER TABLE ${TABLE_NAME_VERSION} ADD ${VERSION_COL_O} TEXT"
                    db.execSQL(alterTable)
                }
                if (oldVersion < 28) {
                    // Config is created here without u and v. Step 29 then drops it and recreates
                    // it from SQL_CREATE_CONFIG_TABLE, so a database passing through both ends
                    // with the same table that onCreate builds.
                    val alterTable = "CREATE TABLE ${TABLE_NAME_CONFIG} (${CONFIG_COL_P} INTEGER PRIMARY KEY AUTOINCREMENT,${CONFIG_COL_Q} TEXT,${CONFIG_COL_S} TEXT,${CONFIG_COL_R} INTEGER,${CONFIG_COL_T} INTEGER" +");"
                    db.execSQL(alterTable)
                }
                if(oldVersion < 29) {
                    val alterTable1 = "ALTER TABLE ${TABLE_NAME_IDENTITY} ADD ${IDENTITY_COL_W} TEXT"
                    db.execSQL(alterTable1)
                    // Any existing config rows are lost here, and insertConfig below seeds a
                    // single fresh row.
                    val dropTable = "DROP TABLE IF EXISTS ${TABLE_NAME_CONFIG}"
                    db.execSQL(dropTable)
                    db.execSQL(SQL_CREATE_CONFIG_TABLE)
                    updateVersion(db)
                    DeviceInfo.insertConfig(db)
                }
                // Returning here keeps onCreate from running against tables that still exist.
                return
            }
        }
        // Only the drop branches, for versions below 25, reach this call.
        onCreate(db)
    }
}
