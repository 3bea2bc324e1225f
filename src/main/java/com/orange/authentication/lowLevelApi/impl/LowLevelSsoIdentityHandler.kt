/*
 * Reads, writes, clears and deletes shared sign-in identities in a content provider whose URI
 * comes from SsoProviderLocator, using single-letter column names. Lookups go through
 * queryIdentity, which builds a LowLevelAuthenticationIdentityImpl from the first matching row.
 * storeIdentity deletes any row with the same hash before inserting fresh values, so each hash
 * keeps one row. Removal also deletes the iv stored for the row's hash and the fingerprint
 * accounts for its login and msisdn. Most entry points return early when the provider URI is null,
 * and a null cursor makes SsoProviderLocator.refreshUri run so that a later call can retry.
 */
package com.orange.authentication.lowLevelApi.impl

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.sso.SsoParamStore
import app.sso.SsoProviderLocator
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.lowLevelApi.api.SsoUserGivenLogin
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Holds no instance state: every helper lives in the companion object and works only through the
 * given Context's content resolver and the provider URI.
 */
internal class LowLevelSsoIdentityHandler {
    companion object {
        /**
         * Log tag used by every caught-exception message below.
         */
        val TAG = LowLevelSsoIdentityHandler::class.java.simpleName

        /**
         * Looks a login up first in column b (the stored login) and only if that yields no
         * identity in column c (the msisdn or email kept beside it). For example, a phone number
         * saved only as the secondary value of an email account is found by the second query.
         */
        fun findIdentityByLogin(
            givenTelOrEmail: String,
            ctx: Context,
            ussoUri: String
        ): LowLevelAuthenticationIdentity? {
            val selectionArgs = arrayOf(givenTelOrEmail)
            // The elvis falls back whenever the first query returns null, which also covers a
            // matching row whose login is empty.
            return queryIdentity("b=?", selectionArgs, ctx, ussoUri)
                ?: queryIdentity("c=?", selectionArgs, ctx, ussoUri)
        }

        /**
         * Builds an identity from the first row matching the selection, or returns null when the
         * provider is missing, nothing matches, the row has no extras or no login, or reading
         * throws.
         */
        private fun queryIdentity(
            selection: String,
            selectionArgs: Array<String>?,
            context: Context,
            ussoUri: String
        ): LowLevelAuthenticationIdentityImpl? {
            var identity: LowLevelAuthenticationIdentityImpl? = null
            val uri = SsoProviderLocator.getProviderUri(context)
            if (uri != null) {
                val resolver = context.contentResolver
                val cr = resolver.query(
                    SsoProviderLocator.getProviderUri(context)!!,
                    null, selection, selectionArgs, null
                )
                if (cr != null) {
                    try {
                        // Only the first row is read, and a cursor without an extras Bundle is
                        // treated as no match because the token is taken from those extras.
                        if (cr.count > 0 && cr.extras != null) {
                            cr.moveToFirst()
                            val storedIdentity = LowLevelAuthenticationIdentityImpl(ussoUri)
                            // The login falls back to column c when column b is empty; if both are
                            // empty the identity is dropped at the check further down.
                            var userGivenLoginStored = cr.getString(cr.getColumnIndex("b"))
                            if (TextUtils.isEmpty(userGivenLoginStored)) {
                                userGivenLoginStored = cr.getString(cr.getColumnIndex("c"))
                            }

                            // origin defaults to password type when missing or empty
                            var origin = "login_password"

                            // o :origin
                            val originColIndex = cr.getColumnIndex("o")
                            // getColumnIndex returns -1 when the provider's table lacks the
                            // column, so the default origin is kept.
                            if (originColIndex != -1) {
                                val originFromDb = cr.getString(originColIndex)
                                if (!TextUtils.isEmpty(originFromDb)) {
                                    origin = originFromDb
                                }
                            }
                            storedIdentity.setOrigin(origin)

                            val avatarUrlIndex = cr.getColumnIndex("w")
                            if (avatarUrlIndex != -1) {
                                val avatarUrl = cr.getString(avatarUrlIndex)
                                if (avatarUrl != null) {
                                    // The stored value is URL-encoded by storeIdentity and
                                    // updateAvatarUrl, so it is decoded here with the same
                                    // charset.
                                    storedIdentity.avatarUrl = URLDecoder.decode(avatarUrl, "utf-8")
                                }
                            }

                            // h : mss
                            storedIdentity.setMss(cr.getString(cr.getColumnIndex("h")))

                            // Token, hash and type are filled in, and the identity is returned,
                            // only when a login was found; otherwise null is returned even though
                            // origin, avatar and mss were read.
                            if (!TextUtils.isEmpty(userGivenLoginStored)) {
                                val storedBundle = cr.extras
                                // e : token
                                storedIdentity.setToken(storedBundle.getString("e"))
                                storedIdentity.setHash(cr.getString(cr.getColumnIndex("f")))
                                // g : type
                                storedIdentity.setIntType(cr.getInt(cr.getColumnIndex("g")))
                                identity = storedIdentity
                            }
                        }
                    } catch (e: Exception) {
                        // Any read failure is logged and the method returns null; the finally
                        // block still closes the cursor.
                        Log.e(TAG, "unable to get sso identity: " + e.message)
                    } finally {
                        cr.close()
                    }
                } else {
                    // A null cursor suggests a stale provider URI, so it is refreshed; this call
                    // still returns null.
                    SsoProviderLocator.refreshUri(context)
                }
            }
            return identity
        }

        /**
         * Writes one row for the identity's hash, replacing any earlier row with that hash, and
         * fills the login from an existing row or from the identity itself when it has none.
         */
        fun storeIdentity(
            ctx: Context,
            conf: LowLevelAuthenticationConfiguration,
            newIdentityToStore: LowLevelAuthenticationIdentityImpl
        ) {
            val nsp = ctx.contentResolver
            val newValues = ContentValues()
            val token = newIdentityToStore.token

            // Nothing is written without a provider, a non-empty token and a non-empty hash,
            // because the hash keys the row and the token is the value being shared.
            if (SsoProviderLocator.getProviderUri(ctx) == null || token == null || token.isEmpty() || newIdentityToStore.hash.isNullOrEmpty()) {
                return
            }

            var userGivenLogin: String?
            var cursor: Cursor? = null
            try {
                // The whole table is queried only to learn which optional columns exist; an
                // SQLiteException just leaves those columns out of the insert.
                cursor = nsp.query(SsoProviderLocator.getProviderUri(ctx)!!, null, null, null, null)

                // Optional columns are only written when the table has them
                if ((cursor?.getColumnIndex("o") ?: -1) != -1) newValues.put("o", newIdentityToStore.origin)
                val avatarUrlIndex = cursor?.getColumnIndex("w") ?: -1
                // A null avatar URL puts an explicit null into column w; a non-null one is
                // URL-encoded with UTF-8.
                if (avatarUrlIndex != -1) newValues.put("w", newIdentityToStore.avatarUrl?.let { URLEncoder.encode(it, "utf-8") })
            } catch (e: SQLiteException) {
                // optional columns are left out
            } finally {
                cursor?.close()
            }

            userGivenLogin = newIdentityToStore.userGivenLogin
            // Without a login on the new identity, the login of the row already stored under the
            // same hash is reused so that re-storing keeps the login the user typed.
            if (TextUtils.isEmpty(userGivenLogin)) {
                val existingIdentity = findIdentityByHash(
                    newIdentityToStore.hash,
                    ctx,
                    conf.lowLevelAuthenticationPlatform.name
                )
                if (existingIdentity != null) {
                    // Falls back from the stored row's login to its email, unless it is a mobile
                    // identity with an msisdn, in which case the msisdn is used.
                    userGivenLogin = existingIdentity.userGivenLogin ?: if (!existingIdentity.isMobileType || existingIdentity.msisdn == null) {
                        existingIdentity.email
                    } else {
                        existingIdentity.msisdn
                    }
                } else {
                    // For a first-time store the login becomes the msisdn for mobile types and the
                    // email otherwise; either may be null, and then column b is put as null.
                    userGivenLogin = if (newIdentityToStore.isMobileType) {
                        newIdentityToStore.msisdn
                    } else {
                        newIdentityToStore.email
                    }
                }
            }

            // b : login
            newValues.put("b", userGivenLogin)

            // c : msisdn or email besides the login
            if (newIdentityToStore.isMobileType) {
                // For mobile identities, column c is put only when both values exist and differ
                // after normalising to international form with the configured country code;
                // otherwise the key is absent from the insert.
                if (newIdentityToStore.msisdn != null && userGivenLogin != null) {
                    // msisdn is only stored when it differs from the login
                    if (LowLevelUtils.formatToInternationalMsisdnIfPhoneNumber(userGivenLogin, conf.countryCode) !=
                        LowLevelUtils.phoneNumberToInternationalMsisdn(newIdentityToStore.msisdn!!, conf.countryCode)
                    ) {
                        newValues.put("c", newIdentityToStore.msisdn)
                    }
                }
            } else {
                // email is stored when it differs from the login, else it is cleared
                newValues.put("c", if (newIdentityToStore.email != null && userGivenLogin != null && userGivenLogin != newIdentityToStore.email) newIdentityToStore.email else "")
            }

            // d : service id
            newValues.put("d", conf.serviceId)

            // e : token
            newValues.put("e", token)

            // f : hash used as identifier in table
            newValues.put("f", newIdentityToStore.hash)

            // g : type
            newValues.put("g", newIdentityToStore.intType.toString())

            // mss is written as its string form, or null when absent; queryIdentity and
            // queryUserGivenLogins read it back as a string.
            val mss = newIdentityToStore.mss
            // h : mss
            newValues.put("h", if (mss != null) mss.toString() else null)

            // Deleting the same-hash row first makes the insert a replacement. It also removes
            // that row's stored iv and the fingerprint accounts for its login and msisdn, so
            // re-storing an identity clears them.
            removeIdentityByHash(newIdentityToStore.hash, ctx, conf.countryCode)
            // The insert result is not checked; a failed insert leaves the identity absent after
            // the delete above.
            nsp.insert(SsoProviderLocator.getProviderUri(ctx)!!, newValues)
        }

        /**
         * Shares a storable identity with the other apps through the SSO provider, then records
         * the provider row id ("a") of its hash as the identity's ssoId.
         */
        fun prepareIdentity(
            ctx: Context,
            conf: LowLevelAuthenticationConfiguration,
            identity: LowLevelAuthenticationIdentityImpl
        ) {
            // Only storable identities are written, but the row id lookup below runs either way,
            // so a non-storable identity can still get the id of a row stored earlier.
            if (identity.isStorable) {
                storeIdentity(ctx, conf, identity)
            }
            val uri = SsoProviderLocator.getProviderUri(ctx) ?: return
            val hash = identity.hash ?: return
            // Only column a is projected; a null cursor ends the method without a log.
            val cur = ctx.contentResolver.query(uri, arrayOf("a"), "f=?", arrayOf(hash), null) ?: return
            try {
                if (cur.moveToFirst()) {
                    // The first row with this hash supplies the id, stored as a decimal string.
                    identity.ssoId = cur.getLong(cur.getColumnIndex("a")).toString()
                }
            } catch (e: Exception) {
                Log.e(TAG, "unable to read sso id: " + e.message)
            } finally {
                cur.close()
            }
        }

        /**
         * Clears the token of every row that shares the hash of the identity found for this login,
         * leaving the rows themselves in place.
         */
        fun disconnectSso(ssoAccount: String, ctx: Context, conf: LowLevelAuthenticationConfiguration) {
            if (SsoProviderLocator.getProviderUri(ctx) == null) {
                return
            }
            // The lookup is keyed by login, but the update below selects rows by hash, so all rows
            // with that hash are cleared, not only the matched one.
            val identity = findIdentityByLogin(
                ssoAccount,
                ctx,
                conf.lowLevelAuthenticationPlatform.name
            ) as LowLevelAuthenticationIdentityImpl?
            if (identity != null) {
                val nsp = ctx.contentResolver
                val selectionArgs = arrayOf(identity.hash)
                val projection = arrayOf("a", "f")
                val cur = nsp.query(
                    SsoProviderLocator.getProviderUri(ctx)!!,
                    projection, "f=?", selectionArgs, null
                )

                if (cur != null) {
                    try {
                        if (cur.count > 0) {
                            val upValues = ContentValues()
                            // e : token is cleared
                            upValues.put("e", "")
                            cur.moveToFirst()
                            // Each row is updated through its own URI, built by appending its row
                            // id from column a to the provider URI.
                            do {
                                val idSecret = cur.getLong(cur.getColumnIndex("a"))
                                val uri = ContentUris.withAppendedId(SsoProviderLocator.getProviderUri(ctx)!!, idSecret)
                                nsp.update(uri, upValues, null, null)
                            } while (cur.moveToNext())
                        }
                    } catch (e: Exception) {
                        // A failure part way through the loop leaves earlier rows already cleared.
                        Log.e(TAG, "unable to update disconnect sso: " + e.message)
                    } finally {
                        cur.close()
                    }
                }
            }
        }

        /**
         * Sets the URL-encoded avatar URL on every row that shares the hash of the identity found
         * for this login, only when the table has a w column.
         */
        fun updateAvatarUrl(ssoAccount: String, avatarUrl: String, ctx: Context, conf: LowLevelAuthenticationConfiguration) {
            if (SsoProviderLocator.getProviderUri(ctx) == null) {
                return
            }
            val identity = findIdentityByLogin(
                ssoAccount,
                ctx,
                conf.lowLevelAuthenticationPlatform.name
            ) as LowLevelAuthenticationIdentityImpl?
            if (identity != null) {
                val nsp = ctx.contentResolver
                val selectionArgs = arrayOf(identity.hash)
                val cur = nsp.query(
                    SsoProviderLocator.getProviderUri(ctx)!!,
                    null, "f=?", selectionArgs, null
                )

                if (cur != null) {
                    try {
                        if (cur.count > 0) {
                            cur.moveToFirst()
                            val upValues = ContentValues()
                            // Without a w column nothing is written and the method ends quietly.
                            if (cur.getColumnIndex("w") != -1) {
                                // w : avatarUrl
                                upValues.put("w", URLEncoder.encode(avatarUrl, "utf-8"))
                                do {
                                    val idSecret = cur.getLong(cur.getColumnIndex("a"))
                                    val uri = ContentUris.withAppendedId(SsoProviderLocator.getProviderUri(ctx)!!, idSecret)
                                    nsp.update(uri, upValues, null, null)
                                } while (cur.moveToNext())
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "unable to update avatar url sso: " + e.message)
                    } finally {
                        cur.close()
                    }
                }
            }
        }

        /**
         * Deletes the rows matching the selection and returns true when at least one was deleted.
         * Hash, login and msisdn are read from the first match beforehand, because they are needed
         * for clean-up after the row is gone.
         */
        private fun removeIdentity(context: Context, selection: String, selectionArgs: Array<String>?, countryCode: String?): Boolean {
            if (SsoProviderLocator.getProviderUri(context) == null) {
                return false
            }
            val resolver = context.contentResolver
            val cr = resolver.query(
                SsoProviderLocator.getProviderUri(context)!!, arrayOf("f", "b", "c"), selection,
                selectionArgs, null
            )

            var email: String? = null
            var msisdn: String? = null
            var fingerprintIvIdentifier: String? = null
            if (cr != null) {
                try {
                    if (cr.count > 0) {
                        cr.moveToFirst()
                        fingerprintIvIdentifier = cr.getString(cr.getColumnIndex("f"))
                        // The variable named email holds column b, the login, which may also be a
                        // phone number.
                        email = cr.getString(cr.getColumnIndex("b"))
                        msisdn = cr.getString(cr.getColumnIndex("c"))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "unable to remove sso identity:" + e.message)
                } finally {
                    cr.close()
                }
            } else {
                SsoProviderLocator.refreshUri(context)
            }
            // The delete uses the same selection and arguments as the query, so it removes every
            // matching row, not only the first.
            val count = resolver.delete(SsoProviderLocator.getProviderUri(context)!!, selection, selectionArgs)
            // Clean-up runs only when something was deleted. The iv key is the row's hash followed
            // by "e", and empty login or msisdn values are skipped.
            if (count >= 1) {
                // Remove the iv stored for this identity
                SsoParamStore.deleteIv(context, fingerprintIvIdentifier!! + "e")
                // Also remove the fingerprint accounts of the login and msisdn
                if (!TextUtils.isEmpty(email)) {
                    FingerprintAccounts.deleteFingerprintAccount(email!!, context, countryCode)
                }
                if (!TextUtils.isEmpty(msisdn)) {
                    FingerprintAccounts.deleteFingerprintAccount(msisdn!!, context, countryCode)
                }
                return true
            }
            return false
        }

        /**
         * Looks an identity up by the hash in column f; the same value storeIdentity uses as the
         * row key.
         */
        fun findIdentityByHash(hash: String, ctx: Context, ussoUri: String): LowLevelAuthenticationIdentity? {
            val selectionArgs = arrayOf(hash)
            return queryIdentity("f=?", selectionArgs, ctx, ussoUri)
        }

        /**
         * Builds the distinct (login, msisdn) pairs from every provider row, keeping only those
         * whose type passes the configured filter, and returns null instead of an empty array.
         */
        fun queryUserGivenLogins(
            projection: Array<String>, sortOrder: String, contentUri: Uri?,
            colType: String, colMss: String, context: Context, lowLevelConfiguration: LowLevelAuthenticationConfiguration
        ): Array<SsoUserGivenLogin>? {
            val userGivenLoginsAndInfo = ArrayList<SsoUserGivenLogin>()

            val resolver = context.contentResolver
            val cr = resolver.query(contentUri!!, projection, null, null, sortOrder)
            if (cr != null) {
                try {
                    if (cr.count > 0) {
                        cr.moveToFirst()
                        do {
                            val identity = LowLevelAuthenticationIdentityImpl(lowLevelConfiguration.lowLevelAuthenticationPlatform.name)
                            // The type column is read as a string and parsed; a non-numeric value
                            // throws, is caught below, and stops the loop with the pairs gathered
                            // so far.
                            identity.setIntType(cr.getString(cr.getColumnIndex(colType)).toInt())
                            identity.setMss(cr.getString(cr.getColumnIndex(colMss)))
                            val emailMW = cr.getString(cr.getColumnIndex("b"))
                            val msisdn = cr.getString(cr.getColumnIndex("c"))
                            val msisdnMW: String
                            val ssoUserGivenLogin: SsoUserGivenLogin
                            // When both are present and equal, the msisdn is blanked: a row with b
                            // "0600" and c "0600" gives ("0600", ""). When either is empty the raw
                            // values are passed unchanged.
                            if (!TextUtils.isEmpty(msisdn) && !TextUtils.isEmpty(emailMW)) {
                                // msisdn is left empty when it equals the login
                                msisdnMW = if (msisdn == emailMW) "" else msisdn
                                ssoUserGivenLogin = SsoUserGivenLogin(emailMW, msisdnMW)
                            } else {
                                ssoUserGivenLogin = SsoUserGivenLogin(emailMW, msisdn)
                            }
                            // To have a unique (email) or (email, msisdn)
                            if (!userGivenLoginsAndInfo.contains(ssoUserGivenLogin)) {
                                // A null or empty filterTypes list keeps every type; otherwise the
                                // identity's filterType, derived from the type parsed above, must
                                // be listed.
                                if (lowLevelConfiguration.filterTypes == null || lowLevelConfiguration.filterTypes!!.isEmpty() || lowLevelConfiguration.filterTypes != null && lowLevelConfiguration.filterTypes!!.contains(identity.filterType)) {
                                    userGivenLoginsAndInfo.add(ssoUserGivenLogin)
                                }
                            }
                        } while (cr.moveToNext())
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "unable to usergiven logins in sso: " + e.message)
                } finally {
                    cr.close()
                }
            } else {
                // The URI is refreshed only when the caller queried the located provider, not some
                // other content URI.
                if (contentUri == SsoProviderLocator.getProviderUri(context)) {
                    SsoProviderLocator.refreshUri(context)
                }
            }

            // Callers get null both when the provider had no rows and when every row was filtered
            // out or reading failed at once.
            return if (userGivenLoginsAndInfo.isNotEmpty()) {
                userGivenLoginsAndInfo.toTypedArray()
            } else {
                null
            }
        }

        /**
         * Projects the pairs from getSsoUserGivenLogins down to their login strings, keeping their
         * order; null when there are none.
         */
        fun getUserGivenLoginStrings(ctx: Context, conf: LowLevelAuthenticationConfiguration): Array<String?>? {
            val userGivenLoginsAndInfo = getSsoUserGivenLogins(ctx, conf)
            return userGivenLoginsAndInfo?.map { it.userGivenLogin }?.toTypedArray()
        }

        fun removeIdentityByLogin(givenTelOrEmail: String, ctx: Context, countryCode: String): Boolean {
            // Don't delete identity with empty string when there is no login
            if (TextUtils.isEmpty(givenTelOrEmail)) {
                // Without this guard an empty argument could match and delete rows whose login or
                // secondary value is empty.
                return false
            }
            val selectionArgs = arrayOf(givenTelOrEmail)
            // Column b is tried first; column c is tried only when no row with that login was
            // deleted.
            var result = removeIdentity(ctx, "b=?", selectionArgs, countryCode)
            if (!result) {
                result = removeIdentity(ctx, "c=?", selectionArgs, countryCode)
            }
            return result
        }

        /**
         * Removes the row keyed by this hash along with its iv and fingerprint accounts;
         * storeIdentity calls this before every insert.
         */
        fun removeIdentityByHash(hash: String, ctx: Context, countryCode: String): Boolean {
            val selectionArgs = arrayOf(hash)
            return removeIdentity(ctx, "f=?", selectionArgs, countryCode)
        }

        /**
         * Lists the stored logins, highest row id first because of the "a DESC" order, or null
         * when no provider is located.
         */
        fun getSsoUserGivenLogins(
            ctx: Context,
            conf: LowLevelAuthenticationConfiguration
        ): Array<SsoUserGivenLogin>? {
            val selection = arrayOf("c", "b", "g", "a", "h")
            return if (SsoProviderLocator.getProviderUri(ctx) != null) queryUserGivenLogins(
                selection,
                "a DESC",
                SsoProviderLocator.getProviderUri(ctx),
                "g",
                "h",
                ctx,
                conf
            ) else null
        }
    }
}
