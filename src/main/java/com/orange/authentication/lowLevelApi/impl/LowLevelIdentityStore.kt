/*
 * Stores authentication identities as rows of a content provider whose URI comes from
 * ContentProviderAuthority, with each identity field kept under a short column name. Every lookup
 * goes through queryIdentity, which builds one identity from the first matching row. saveIdentity
 * writes every field and marks the row current with "hh" set to "true". It overwrites all rows
 * with the same hash, or inserts a new row when there are none. resetCurrentFlag sets "hh" to
 * "false" on every row, so calling it before saveIdentity leaves only the saved hash marked
 * current. Removal deletes by hash, drops an iv from WasParamStore and may hand the removed
 * identity to the configuration's extra process on a separate thread.
 */
package com.orange.authentication.lowLevelApi.impl

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import app.auth.network.ContentProviderAuthority
import app.sso.WasParamStore
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import java.util.ArrayList
import java.util.StringTokenizer

/**
 * All behaviour lives in the companion object, so callers use its functions without creating an
 * instance.
 */
class LowLevelIdentityStore
{
    companion object {

        private val logTag = "LowLevelIdentityHandler"
        /**
         * StringTokenizer in queryIdentity treats each character of this text as a separator, so a
         * single "|" inside a stored key or value also splits a token.
         */
        private val listSeparator = "||"
        private val keyValueSeparator = ":"

        /**
         * Returns null for an empty hash without querying; otherwise it matches the "ff" column
         * exactly.
         */
        fun findByHash(hash : String, ctx : Context) : LowLevelAuthenticationIdentity? {
            return if(!TextUtils.isEmpty(hash)){
                queryIdentity("ff=?", arrayOf(hash), ctx)
            }else{
                null
            }
        }

        /**
         * Tries the exact given text against "ww" first. Only when that finds nothing is the text
         * formatted with countryCode and tried against "uu", then "tt". The first hit wins.
         */
        fun findByLogin(givenTelOrEmailOrAlias: String, ctx: Context, countryCode: String) : LowLevelAuthenticationIdentity? {
            return if(!TextUtils.isEmpty(givenTelOrEmailOrAlias)){
                var identity = queryIdentity("ww=?", arrayOf(givenTelOrEmailOrAlias), ctx)
                if(identity == null)
                {
                    // The same formatted text is compared with both the "uu" and the "tt" column.
                    val msisdn = LowLevelUtils.formatToInternationalMsisdnIfPhoneNumber(givenTelOrEmailOrAlias, countryCode)
                    identity = queryIdentity("uu=?", arrayOf(msisdn), ctx)
                    if (identity == null)
                        identity = queryIdentity("tt=?", arrayOf(msisdn), ctx)
                }

                identity
            }else{
                null
            }
        }

        /**
         * No sort order is passed, so if several rows hold "true", the provider's row order
         * decides which one is returned.
         */
        fun findCurrent(ctx : Context) : LowLevelAuthenticationIdentityImpl? {
            return queryIdentity("hh=?", arrayOf("true"), ctx)
        }

        /**
         * Reads only the first row of the result, and returns null when the cursor is null or has
         * no rows.
         */
        @SuppressLint("Range")
        private fun queryIdentity(where: String, whereArgs: Array<String>, ctx: Context) : LowLevelAuthenticationIdentityImpl? {
            var identity : LowLevelAuthenticationIdentityImpl? = null
            // A null projection asks the provider for all columns, which every read below relies
            // on.
            val cur = ctx.contentResolver.query(ContentProviderAuthority.getContentUri(ctx), null, where, whereArgs, null)
            if(cur != null) {
                try {
                    if (cur.count > 0) {
                        cur.moveToFirst()
                        // The "mm" value, written by saveIdentity from ussoUri, goes to the
                        // constructor. Once this assignment runs, the object is returned even if a
                        // later read throws, holding only the fields set before the exception.
                        identity = LowLevelAuthenticationIdentityImpl(cur.getString(cur.getColumnIndex("mm")))
                        // saveIdentity writes this column as text; it is read back here as an int.
                        identity?.intType = cur.getInt(cur.getColumnIndex("yy"))
                        identity?.setOrigin(cur.getString(cur.getColumnIndex("xx")))
                        identity?.setUserGivenLogin(cur.getString(cur.getColumnIndex("ww")))
                        identity?.msisdn = cur.getString(cur.getColumnIndex("uu"))
                        identity?.email = cur.getString(cur.getColumnIndex("tt"))
                        // the cookie value is delivered through the cursor extras, not as a column
                        identity?.setCookieValue(cur.extras.getString("ss"))
                        identity?.setCookieName(cur.getString(cur.getColumnIndex("rr")))
                        identity?.setCookieDomain(cur.getString(cur.getColumnIndex("qq")))
                        identity?.setCookiePath(cur.getString(cur.getColumnIndex("pp")))
                        // Any stored value other than the text "true" counts as not secure.
                        val secure = cur.getString(cur.getColumnIndex("oo")) == "true"
                        identity?.setCookieSecure(secure)
                        identity?.setCookieExpiryDateText(cur.getString(cur.getColumnIndex("nn")))
                        identity?.setMss(cur.getString(cur.getColumnIndex("ee")))
                        val rawWassupFields = cur.getString(cur.getColumnIndex("ll"))
                        if (rawWassupFields != null) {
                            StringTokenizer(rawWassupFields, listSeparator).let { tokens ->
                                while (tokens.hasMoreTokens()) {
                                    val f = tokens.nextToken()
                                    // Example: the stored text "a:1||b:" gives the tokens "a:1"
                                    // and "b:". "a:1" splits to ["a","1"] and is stored. "b:"
                                    // splits to ["b",""] and then drops the trailing empty part,
                                    // so it is stored as b with a null value. A token such as
                                    // "k:x:y" has three parts, so it is skipped.
                                    val field = f.split(keyValueSeparator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    if (field.size == 1)
                                        identity?.putRawWassupField(field[0], null)
                                    else if (field.size == 2)
                                        identity?.putRawWassupField(field[0], field[1])
                                }
                            }
                        }
                        identity?.setHierarchicalLevel(cur.getString(cur.getColumnIndex("kk")))
                        // Only the exact text "true" makes the identity current.
                        identity?.current = cur.getString(cur.getColumnIndex("hh")) == "true"
                        identity?.ssoId = cur.getString(cur.getColumnIndex("gg"))
                        identity?.hash = cur.getString(cur.getColumnIndex("ff"))
                    }
                } catch (ex: Exception){
                    // ignored, no identity is returned
                } finally {
                    cur.close()
                }
            }

            return identity
        }

        /**
         * The identity's fields are read only after prepareIdentity has run, so anything it sets
         * is stored. If the hash is empty, nothing is written, although prepareIdentity has
         * already run.
         */
        @SuppressLint("Range")
        fun saveIdentity(ctx: Context, conf: LowLevelAuthenticationConfiguration, newIdentityToStore: LowLevelAuthenticationIdentityImpl) {
            val resolver = ctx.contentResolver
            val values = ContentValues()

            LowLevelSsoIdentityHandler.prepareIdentity(ctx, conf, newIdentityToStore)

            // Stored as text. getLoginNames parses it back with toInt, and queryIdentity reads it
            // with getInt.
            values.put("yy", newIdentityToStore.intType.toString())
            values.put("xx", newIdentityToStore.origin)
            values.put("ww", newIdentityToStore.userGivenLogin)
            values.put("uu", newIdentityToStore.msisdn)
            values.put("tt", newIdentityToStore.email)
            values.put("ss", newIdentityToStore.cookieValue)
            values.put("rr", newIdentityToStore.cookieName)
            values.put("qq", newIdentityToStore.cookieDomain)
            values.put("pp", newIdentityToStore.cookiePath)
            // Written as the text "true" or "false"; queryIdentity treats only the text "true"
            // as secure.
            values.put("oo", newIdentityToStore.isCookieSecure.toString())
            values.put("nn", newIdentityToStore.cookieExpiryDate)
            // queryIdentity passes this column to the identity constructor.
            values.put("mm", newIdentityToStore.ussoUri)
            val rawWassupFields = newIdentityToStore.rawWassupFields
            val builder: StringBuilder?
            if(rawWassupFields != null && rawWassupFields.keys.size > 0){
                builder = StringBuilder()
                var first = true
                for(key in rawWassupFields.keys){
                    val name = key as String
                    if(first){
                        first = false
                    }else{
                        builder.append(listSeparator)
                    }
                    // A null value is appended as an empty text, so on reading back it comes out
                    // as null.
                    builder.append(name).append(keyValueSeparator).append(newIdentityToStore.getRawWassupValue(name) ?: "")
                }
            }else{
                builder = null
            }
            // Example: the map {a="1", b=null} is stored as "a:1||b:".
            values.put("ll", builder?.toString()
            )
            values.put("kk", newIdentityToStore.hierarchicalLevel)
            // Every saved row is marked current, whatever the identity's own current field holds.
            values.put("hh", true.toString())
            values.put("gg", newIdentityToStore.ssoId)
            values.put("ff", newIdentityToStore.hash)
            values.put("ee", newIdentityToStore.mss)

            // an identity without hash is not stored
            if (!TextUtils.isEmpty(newIdentityToStore.hash)) {
                // Only the row ids ("zz") of rows with the same hash are fetched, to choose
                // between updating and inserting.
                val cur = resolver.query(ContentProviderAuthority.getContentUri(ctx),
                    arrayOf("zz"), "ff=?", arrayOf(newIdentityToStore.hash), null
                )
                if(cur != null) {
                    try {
                        if(cur.count > 0) {
                            // The cursor starts before the first row, so moveToNext visits every
                            // matching row, and each is overwritten with the full set of values.
                            while (cur.moveToNext()) {
                                val id = cur.getLong(cur.getColumnIndex("zz"))
                                resolver.update(
                                    ContentUris.withAppendedId(ContentProviderAuthority.getContentUri(ctx), id),
                                    values,
                                    null,
                                    null
                                )
                            }
                        }else{
                            // No row has this hash, so a new row is inserted.
                            resolver.insert(ContentProviderAuthority.getContentUri(ctx), values)
                        }
                    }catch (ex: Exception){
                        // ignored, the identity is left as it was
                    } finally {
                        cur.close()
                    }
                }else{
                    // When the query gives no cursor, the row is inserted without checking for an
                    // existing hash. An exception here is not caught.
                    resolver.insert(ContentProviderAuthority.getContentUri(ctx), values)
                }
            }
        }

        /**
         * Changes only the "ss" column of rows already stored under the hash. Nothing is inserted
         * when no row matches. queryIdentity reads this value back from the cursor extras, not as
         * a column. A null cookieValue stores null.
         */
        @SuppressLint("Range")
        fun updateCookieValue(ctx: Context, hash: String, cookieValue : String?){
            val resolver = ctx.contentResolver
            val cur = resolver.query(ContentProviderAuthority.getContentUri(ctx),
                arrayOf("zz"), "ff=?", arrayOf(hash), null
            )
            if(cur != null) {
                try {
                    if(cur.count > 0) {
                        val values = ContentValues()
                        values.put("ss", cookieValue)
                        // The hash is written back unchanged, together with the cookie.
                        values.put("ff", hash)
                        while (cur.moveToNext()) {
                            val id = cur.getLong(cur.getColumnIndex("zz"))
                            resolver.update(
                                ContentUris.withAppendedId(ContentProviderAuthority.getContentUri(ctx), id),
                                values,
                                null,
                                null
                            )
                        }
                    }
                }catch (ex: Exception){
                    // ignored, the identity is left as it was
                } finally {
                    cur.close()
                }
            }
        }

        /**
         * The iv stored under the hash with "e" appended is removed only when at least one row
         * was actually deleted.
         */
        private fun deleteIdentity(ctx: Context, hash: String) : Boolean {
            // delete returns the number of removed rows, so any count of one or more counts as
            // success.
            return if(ctx.contentResolver.delete(ContentProviderAuthority.getContentUri(ctx), "ff=?", arrayOf(hash)) >= 1){
                // Example: the hash "abc" removes the iv stored under "abce".
                WasParamStore.deleteIv(ctx, hash + "e")
                true
            }else{
                false
            }
        }

        /**
         * Returns false for an empty hash, when no row matches or when nothing is deleted. The
         * identity is loaded before deletion so it can be passed to the extra process afterwards.
         */
        fun removeIdentity(hash: String, ctx: Context, conf: LowLevelAuthenticationConfiguration): Boolean {
            var res = false
            if (!TextUtils.isEmpty(hash)) {
                val identityToDelete = LowLevelIdentityStore.findByHash(hash, ctx)
                if (identityToDelete != null) {
                    res = LowLevelIdentityStore.deleteIdentity(ctx, hash)
                    if (res && identityToDelete != null) {
                        if (conf.extraProcess != null) {
                            // The thread is started and not joined, so removeIdentity returns
                            // before the extra process finishes.
                            val t = ExtraProcessThread(conf, identityToDelete)
                            t.start()
                        }
                    }
                }
            }
            return res
        }

        /**
         * Returns the distinct non-empty "ww" values ordered by "zz" from highest to lowest, or
         * null if none pass. Example: rows with ww "a", "b", "a" give ["a","b"]. A temporary
         * identity carrying "yy" and "ee" is built only to compare its filterType with
         * conf.filterTypes. A null or empty filter list accepts every row.
         */
        @SuppressLint("Range")
        fun getLoginNames(ctx: Context, conf: LowLevelAuthenticationConfiguration): Array<String>? {
            val emails = ArrayList<String>()
            val cur = ctx.contentResolver.query(
                ContentProviderAuthority.getContentUri(ctx),
                arrayOf(
                    "ww", "yy",
                    "zz", "ee"
                ), null, null, "zz DESC")

            try {
                if (cur != null) {
                    if (cur.count > 0) {
                        while (cur.moveToNext()) {
                            val user = cur.getString(cur.getColumnIndex("ww"))

                            val identity = LowLevelAuthenticationIdentityImpl(conf.lowLevelAuthenticationPlatform.name)
                            // A row whose "yy" text is not a whole number throws here and ends the
                            // loop; the names collected before it are still returned.
                            identity?.intType = cur.getString(cur.getColumnIndex("yy")).toInt()
                            identity?.setMss(cur.getString(cur.getColumnIndex("ee")))

                            if (!TextUtils.isEmpty(user) && !emails.contains(user) &&
                                (conf.filterTypes == null || conf.filterTypes!!.isEmpty() || conf.filterTypes!!.contains(identity.filterType))) {
                                emails.add(user)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // ignored, the names read so far are returned
            } finally {
                cur?.close()
            }

            return if (emails.isNotEmpty()) emails.toTypedArray() else null
        }

        /**
         * Sets "hh" to "false" on every row currently marked "true", one update per row id.
         */
        @SuppressLint("Range")
        fun resetCurrentFlag(ctx: Context) {
            val resolver = ctx.contentResolver
            val cur = resolver.query(ContentProviderAuthority.getContentUri(ctx), arrayOf("zz", "ff"), "hh=?", arrayOf("true"), null)
            if(cur != null) {
                try {
                    if(cur.count > 0) {
                        val values = ContentValues()
                        values.put("hh", false.toString())
                        while (cur.moveToNext()) {
                            val id = cur.getLong(cur.getColumnIndex("zz"))
                            resolver.update(ContentUris.withAppendedId(ContentProviderAuthority.getContentUri(ctx), id),
                                values,
                                null,
                                null
                            )
                        }
                    }
                }catch (ex: Exception){
                    // ignored, the flags are left as they were
                } finally {
                    cur.close()
                }
            }
        }

        /**
         * Removes only the identity that findCurrent returns. removeIdentity then deletes every
         * row sharing its hash.
         */
        fun removeCurrentIdentity(ctx: Context, conf: LowLevelAuthenticationConfiguration) {
            val identity = findCurrent(ctx)
            if(identity != null){
                val hash = identity.hash
                if(hash != null)
                    removeIdentity(hash, ctx, conf)
            }
        }

        /**
         * Runs the extra-process callback on its own thread. extraProcess is read again when the
         * thread runs, so if it is null by then, nothing happens.
         */
        class ExtraProcessThread(private val configuration : LowLevelAuthenticationConfiguration, private val identityToDelete : LowLevelAuthenticationIdentity) : Thread() {

            override fun run() {
                configuration.extraProcess?.runExtraProcessOnAccountRemovedFromStoredIdentities(identityToDelete)
            }
        }
    }
}
