/*
 * Reads, writes and deletes named, versioned SSO configuration rows through a content provider.
 * The provider's base Uri comes from SsoProviderLocator, and every call works under its "config"
 * path. The columns are q for the name, r for the version, s for the json, t for validUntil, u for
 * the key hash, v for the public key and p for the row id. load returns the newest version for a
 * name, store updates the row with the same name and version or inserts one, and getKeys and
 * updateKeys work only on u and v. Provider failures are logged and become null, false or the
 * bundled fallback, but only load catches an exception thrown by getProviderUri.
 */
package com.orange.authentication.lowLevelApi.impl

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.auth.network.BackendConfigs
import app.auth.network.Clock
import app.auth.network.RemoteConfigJwt
import app.sso.SsoProviderLocator
import com.orange.authentication.lowLevelApi.impl.remoteconfig.KeyConfig

/**
 * Holds one provider row in memory; json is nullable because load copies it straight from column
 * s, while the other fields map to t, r, q, u and v.
 */
internal class SsoConfig(val json: String?, val validUntil: Long, val version: Long, val name: String, val hash: String, val pubKey: String) {
    companion object {
        private val TAG = "SsoConfig"

        // Built-in default configuration; fails if the bundled json cannot be parsed
        fun defaultConfig(): SsoConfig {
            // The default's validUntil is the current epoch second, not a future time, and its
            // version is fixed at 1.
            val now = Clock.getCurrentEpochSeconds()
            // The parse result is used only as a check and then discarded; the raw json string is
            // what the instance keeps.
            if (RemoteConfigJwt.parseRemoteConfigs(BackendConfigs.configJson) == null) {
                throw Exception("invalid default json configuration")
            }
            return SsoConfig(
                    BackendConfigs.configJson,
                    now,
                    1L,
                    "androidSdkConf",
                    "GFCbwaYzZBl8m4TyMTwfX3PWZmJ+PhWsXtz28XX+YnU=",
                    "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA1YC2UupYBNpbUFLRerSalRvMZg9wWA3/ggDSe/J76IH5DL88O6/FXPY+ObFWXSrjL4KLc0N7X9c8YFFuETvyjBR7rwhchGyi+veLJ0eIv5QoLE8oqLjteDFctZ4HtJBbYVLpPQpJaE/8KegBxn6IzToJKBTXpMeHQ9TI9ScOu7uhkGTnnowv5BmxvC4UwERLAJPNgaOoD4HuDD74eAnsbqRMT/inwp2qilDJQUwj2A63b+a6pery3ObJ7ScqtPtjNy1Zv4epaGzar5R/XiIdp6Wgh8UKlBNWEDl+dyInXNBMSsspCBtsyuxtaQbaihbJBCEj/86hg4f+yeWM6T+DsTTRZ4EKFO0cIphfxU5OxUhD7wCix+KLxhzYh/W4C56JRIQ+oTxFoHkGkq5kXU450HAZs6mO6no7Y7MFXKyR8uWoSD5VpA9hqVQl72mSntL7DBF9RfGPFZxLeBRz29pmmfy+8mpw7J6eN/VqxFieVCXCXOvhqSGTJUnwL7yOB2+hAgMBAAE=\n")
        }

        /**
         * Returns the highest-version row for configName, which defaults to androidSdkConf. It
         * returns null when the provider Uri is missing, the query throws or returns null, there
         * are no rows, any column is absent, or the json does not parse. A row whose s is null is
         * returned with null json, because only non-null json is checked.
         */
        fun load(ctx: Context, configName: String?) : SsoConfig? {
            var mySsoConfig : SsoConfig? = null
            var ssoContentUri: Uri? = null
            try {
                // Unlike the other methods, load catches an exception from getProviderUri, logs it
                // and returns null.
                ssoContentUri = SsoProviderLocator.getProviderUri(ctx)
            } catch (e: Exception) {
                Log.w(TAG, "Unable to get sso uri:" + e.message)
            }
            if (ssoContentUri != null) {
                val contentResolver = ctx.contentResolver
                var isOk = false

                val c = configName ?: "androidSdkConf"
                val columns : Array<String>? = null
                val args = arrayOf(c)
                val where = "q=?"
                // Sorting on r descending and reading only the first row picks the newest version;
                // for example, rows with r 3 and 5 give version 5.
                val orderBy = "r DESC"
                val uri = Uri.withAppendedPath(ssoContentUri, "config")

                var cursor =
                        try {
                            isOk = true
                            contentResolver.query(uri, columns, where, args, orderBy)
                        } catch (exc: Exception) {
                            null
                        }
                if (!isOk || cursor == null) {
                    return null
                }
                try {
                    if (cursor.count > 0) {
                        cursor.moveToFirst()


                        // Each column is looked up by name, and a missing one returns null at
                        // once; the finally block still closes the cursor on those early returns.
                        var idx = cursor.getColumnIndex("s")

                        if (idx == -1) {
                            return null
                        }
                        val json = cursor.getString(idx)

                        idx = cursor.getColumnIndex("t")

                        if (idx == -1) {
                            return null
                        }
                        val valid = cursor.getLong(idx)


                        idx = cursor.getColumnIndex("r")

                        if (idx == -1) {
                            return null
                        }
                        val version = cursor.getLong(idx)

                        idx = cursor.getColumnIndex("q")

                        if (idx == -1) {
                            return null
                        }
                        val name = cursor.getString(idx)

                        idx = cursor.getColumnIndex("u")

                        if (idx == -1) {
                            return null
                        }
                        val hash = cursor.getString(idx)

                        idx = cursor.getColumnIndex("v")

                        if (idx == -1) {
                            return null
                        }
                        val pubKey = cursor.getString(idx)

                        // A null in q, u or v fails Kotlin's non-null parameter check here, so the
                        // catch below logs it and load returns null.
                        mySsoConfig = SsoConfig(json, valid, version, name, hash, pubKey)
                    }
                } catch (e: Exception) {
                    Log.i(TAG, "Unable to retrieve sso config: " + e.message)
                } finally {
                    cursor.close()
                }
                // Validation runs after the cursor is closed; a null parse result and a thrown
                // exception both clear the result.
                try {
                    if (mySsoConfig?.json != null) {
                        if (RemoteConfigJwt.parseRemoteConfigs(mySsoConfig.json) == null) {
                            mySsoConfig = null
                        }
                    }
                } catch (e: Exception) {
                    mySsoConfig = null
                }
            }
            return mySsoConfig
        }

        /**
         * Deletes only the row that matches both the name (default androidSdkConf) and the exact
         * version string. A provider error is logged and ignored, but an exception from
         * getProviderUri propagates to the caller.
         */
        fun delete(ctx: Context, name: String?, version: String) {
            val ssoContentUri = SsoProviderLocator.getProviderUri(ctx)
            if (ssoContentUri != null) {
                val contentResolver = ctx.contentResolver

                val c = name ?: "androidSdkConf"
                val args = arrayOf(c, version)
                val where = "q=? AND r=?"

                val uri = Uri.withAppendedPath(ssoContentUri, "config")

                try {
                    contentResolver.delete(uri, where, args)
                } catch (exc: Exception) {
                    Log.i(TAG, "Unable to delete sso config :" + name + '-' + version +  ":" + exc.message)
                }
            }
        }

        /**
         * Works as an upsert keyed by name and version. The lookup query decides between update
         * and insert, and it also shows which optional columns the provider exposes.
         */
        fun store(ctx: Context, ssoConfig: SsoConfig) : Boolean {
            var success = false
            val ssoContentUri = SsoProviderLocator.getProviderUri(ctx)
            if (ssoContentUri != null) {
                val uri = Uri.withAppendedPath(ssoContentUri, "config")

                val where = "q=? AND r=?"
                val args = arrayOf(ssoConfig.name, ssoConfig.version.toString())
                val contentResolver = ctx.contentResolver

                var cursor: Cursor? = null
                var isOk = false

                try {
                    isOk = true
                    // A null projection returns every column, which is what makes the u and v
                    // column checks below meaningful.
                    cursor = contentResolver.query(uri, null, where, args, "r DESC")
                } catch(ignore: Exception) {

                }
                if (!isOk || cursor == null) {
                    return false
                }

                try {
                    // Defines an object to contain the updated values
                    val mNewValues = ContentValues()
                    mNewValues.put("s", ssoConfig.json)
                    mNewValues.put("q", ssoConfig.name)
                    mNewValues.put("t", ssoConfig.validUntil)
                    mNewValues.put("r", ssoConfig.version)

                    var inserted : Uri? = null

                    // "u" and "v" are written only when the query result exposes those
                    // columns, so providers without them still accept the update or insert.
                    if (cursor.getColumnIndex("u") != -1) {
                        mNewValues.put("u", ssoConfig.hash)
                    }
                    if (cursor.getColumnIndex("v") != -1) {
                        mNewValues.put("v", ssoConfig.pubKey)
                    }
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        // The update targets the row by its p id appended to the config Uri and
                        // succeeds when at least one row changed. Returning inside the try still
                        // runs the finally, so the cursor is closed.
                        val id = cursor.getLong(cursor.getColumnIndex("p"))
                        inserted = ContentUris.withAppendedId(uri, id)
                        return (contentResolver.update(inserted, mNewValues, null, null) >= 1)
                    }
                    // With no matching row, a new one is inserted, and success means the provider
                    // returned a non-null Uri.
                    inserted = contentResolver.insert(uri, mNewValues)
                    success = (inserted != null)
                } catch (exc: Exception) {
                    Log.i(TAG, "Unable to store sso config: " + exc.message)
                } finally {
                    cursor.close()
                }
            }
            return success
        }

        /**
         * validUntil is now plus the refresh interval, both in Clock.getCurrentEpochSeconds units. For example, an
         * interval of 3600 with now at 1000 gives 4600.
         */
        fun storeConfig(context: Context, configs: RemoteConfigJwt): Boolean {
            // configs.data is stored as is; unlike load, this path does not parse the json before
            // writing it.
            val cfg = SsoConfig(
                    configs.data,
                    configs.checkConfigurationTimeInterval.toLong() + Clock.getCurrentEpochSeconds(),
                    configs.version.toLong(),
                    configs.configName,
                    configs.keyHash,
                    configs.publicKey)
            return store(context, cfg)
        }

        /**
         * Returns the u and v pair stored for the exact name and version, with the version
         * defaulting to "1". Otherwise it returns the bundled pair that defaultConfig also
         * carries. The fallback is kept when the provider is missing, the query fails, there are
         * no rows, or either column is absent.
         */
        fun getKeys(context: Context, configName: String, configVersion: String?): KeyConfig {
            var cfg = KeyConfig("GFCbwaYzZBl8m4TyMTwfX3PWZmJ+PhWsXtz28XX+YnU=",
                    "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA1YC2UupYBNpbUFLRerSalRvMZg9wWA3/ggDSe/J76IH5DL88O6/FXPY+ObFWXSrjL4KLc0N7X9c8YFFuETvyjBR7rwhchGyi+veLJ0eIv5QoLE8oqLjteDFctZ4HtJBbYVLpPQpJaE/8KegBxn6IzToJKBTXpMeHQ9TI9ScOu7uhkGTnnowv5BmxvC4UwERLAJPNgaOoD4HuDD74eAnsbqRMT/inwp2qilDJQUwj2A63b+a6pery3ObJ7ScqtPtjNy1Zv4epaGzar5R/XiIdp6Wgh8UKlBNWEDl+dyInXNBMSsspCBtsyuxtaQbaihbJBCEj/86hg4f+yeWM6T+DsTTRZ4EKFO0cIphfxU5OxUhD7wCix+KLxhzYh/W4C56JRIQ+oTxFoHkGkq5kXU450HAZs6mO6no7Y7MFXKyR8uWoSD5VpA9hqVQl72mSntL7DBF9RfGPFZxLeBRz29pmmfy+8mpw7J6eN/VqxFieVCXCXOvhqSGTJUnwL7yOB2+hAgMBAAE=\n")
            val ssoContentUri = SsoProviderLocator.getProviderUri(context)
            if (ssoContentUri != null) {
                val uri = Uri.withAppendedPath(ssoContentUri, "config")

                var cursor: Cursor? = null
                var isOk = false


                val columns : Array<String>? = null
                val version = configVersion ?: "1"
                val args = arrayOf(configName, version)
                val where = "q=? AND r=?"
                val orderBy = "r DESC"

                try {
                    isOk = true
                    cursor = context.contentResolver.query(uri, columns, where, args, orderBy)
                } catch (ignore: Exception) {
                }
                if (isOk && cursor != null) {
                    try {
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                            // The pair is replaced only when both u and v exist, so a stored hash
                            // is never mixed with the fallback public key.
                            var idx = cursor.getColumnIndex("u")
                            if (idx != -1) {
                                val keyHash = cursor.getString(idx)
                                idx = cursor.getColumnIndex("v")
                                if (idx != -1) {
                                    val pub = cursor.getString(idx)
                                    cfg = KeyConfig(keyHash, pub)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.i(TAG, "Unable to get keys of sso config: " + e.message)
                    } finally {
                        cursor.close()
                    }
                }
            }
            return cfg
        }

        /**
         * Rewrites only the u and v columns of the row that matches configName and version. It
         * returns true only when that row exists, both columns exist and the update changed at
         * least one row. It never inserts, so a missing row gives false.
         */
        fun updateKeys(context: Context, configs: RemoteConfigJwt): Boolean {
            var success = false
            val ssoContentUri = SsoProviderLocator.getProviderUri(context)

            if (ssoContentUri != null) {
                val uri = Uri.withAppendedPath(ssoContentUri, "config")

                var cursor: Cursor? = null
                var isOk = false

                val where = "q=? AND r=?"
                val args = arrayOf(configs.configName, configs.version)
                val contentResolver = context.contentResolver

                try {
                    isOk = true
                    cursor = contentResolver.query(uri, null, where, args, "r DESC")
                } catch (ignore: Exception) {
                }
                if (isOk && cursor != null) {
                    try {
                        if (cursor.count > 0) {
                            cursor.moveToFirst()

                            // Defines an object to contain the updated values
                            val mNewValues = ContentValues()
                            if (cursor.getColumnIndex("u") != -1) {
                                // A null currentKeyConfig writes null into both u and v.
                                mNewValues.put("u", configs.currentKeyConfig?.keyHash)
                                if (cursor.getColumnIndex("v") != -1) {
                                    mNewValues.put("v", configs.currentKeyConfig?.publicKey)
                                    // The row is addressed by its p id, just as in store.
                                    val id = cursor.getLong(cursor.getColumnIndex("p"))
                                    val inserted = ContentUris.withAppendedId(uri, id)
                                    success = (contentResolver.update(inserted, mNewValues, null, null) >= 1)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.i(TAG, "Unable to udate key of sso config: " + e.message)
                    } finally {
                        cursor.close()
                    }
                }
            }
            return success
        }
    }
}
