/*
 * Each static call here builds a fresh LowLevelAuthenticationUsingVolley from the context and the
 * configuration's low-level settings, runs one stored-identity, SSO, cookie or fingerprint
 * operation on it, and keeps no state between calls. Every method except getSsoAdditionalInfo
 * catches failures itself. It passes them to reportError under a category and answers null, false
 * or nothing. LOCALSTORAGE covers stored identities, SHAREDSTORAGE covers SSO identities and
 * removal, and HLINTERNALERROR covers cookie, fingerprint and SSO-connection calls. resetSession
 * and removeSsoIdentity build on other methods of this class, so their failures may be reported by
 * the inner call.
 */
package com.orange.authentication.manager

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData

class AuthenticationManager {
    companion object {
        /**
         * Writes the exception message into the high-level error, records an internal-error event
         * with the analytics tracker, then traces the error with the given account, which may be
         * null.
         */
        private fun reportError(message:String?, account:String?, err: ClientAuthenticationApiErrorData) {
            err.highLevelError!!._message = message
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.value)
            ErrorTracer.traceError(err, account)
        }

        fun getLastStoredIdentity(conf:ClientAuthenticationApiConfigurationImpl, ctx:Context?, syncStoredIdentitiesWithSsoIdentities:Boolean):LowLevelAuthenticationIdentity? {
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                // The sync option only affects the instance it is set on, so it must be set before
                // the identity is read from that same fresh object.
                concrete.setSyncStoredIdentitiesWithSsoIdentities(syncStoredIdentitiesWithSsoIdentities)
                return concrete.lastStoredIdentity
            }
            catch (e:Exception) {
                reportError(e.message, null, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.LOCALSTORAGE
                ))
            }
            // Reached only when the lookup threw; the error has already been reported as
            // LOCALSTORAGE.
            return null

        }

        /**
         * Unlike getLastStoredIdentity, syncing with SSO identities defaults to true here; any
         * failure leaves ret null and is traced under the given login.
         */
        fun getStoredIdentity(conf:ClientAuthenticationApiConfigurationImpl, ctx:Context?, telOrEmail: String?, syncStoredIdentitiesWithSsoIdentities:Boolean = true):LowLevelAuthenticationIdentity? {
            var ret: LowLevelAuthenticationIdentity? = null
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                concrete.setSyncStoredIdentitiesWithSsoIdentities(syncStoredIdentitiesWithSsoIdentities)
                ret = concrete.getStoredIdentity(telOrEmail)
            }
            catch (e:Exception) {
                reportError(e.message, telOrEmail, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.LOCALSTORAGE
                ))
            }
            return ret
        }

        /**
         * Ends the stored session of this login by clearing its cookie, so that the next
         * authentication has to start again.
         */
        fun resetSession(conf: ClientAuthenticationApiConfigurationImpl, login: String?, ctx: Context?) {
            // Looks the identity up with the default sync of true; if that lookup fails it returns
            // null, and the null identity is still passed on with a null cookie.
            setNewCookieValue(conf, ctx, getStoredIdentity(conf, ctx, login), null)
        }

        /**
         * Failures are reported as HLINTERNALERROR, traced under the identity's userGivenLogin, or
         * under no account when the identity is null.
         */
        fun setNewCookieValue(conf:ClientAuthenticationApiConfigurationImpl, ctx:Context?, identitity:LowLevelAuthenticationIdentity?, newCookie: String?) {
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                concrete.setNewCookieValueForIdentity(identitity, newCookie)
            }
            catch (e:Exception) {
                reportError(e.message, identitity?.userGivenLogin, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.HLINTERNALERROR
                ))
            }
        }

        fun getStoredEmailsOrTels(conf:ClientAuthenticationApiConfigurationImpl?, ctx:Context?, syncStoredIdentitiesWithSsoIdentities:Boolean = true):Array<String>? {
            var ret:Array<String>? = null
            // A null configuration or context returns null straight away, without building the
            // low-level object or reporting anything.
            if ((conf != null) && (ctx != null)) {
                try {
                    val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                    concrete.setSyncStoredIdentitiesWithSsoIdentities(syncStoredIdentitiesWithSsoIdentities)
                    // Null entries are dropped, so a stored list of two logins with one null
                    // yields a one-element array; a null list from the low level gives null.
                    ret = concrete.emailsOrTelsOfStoredIdentities?.filterNotNull()?.toTypedArray()
                }
                catch (e:Exception) {
                    reportError(e.message, null, ClientAuthenticationApiErrorData.HighLevelError(
                        HighLevelAuthenticationApiErrorData.LOCALSTORAGE
                    ))
                }
            }
            return ret
        }

        fun getSsoEmailsOrTels(conf:ClientAuthenticationApiConfigurationImpl?, ctx:Context?):Array<String>? {
            var ret:Array<String>? = null
            if ((conf != null) && (ctx != null)) {
                try {
                    val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                    // No sync option is set here, since this reads SSO identities directly;
                    // failures are reported as SHAREDSTORAGE.
                    ret = concrete.emailsOrTelsOfSsoIdentities?.filterNotNull()?.toTypedArray()
                }
                catch (e:Exception) {
                    reportError(e.message, null, ClientAuthenticationApiErrorData.HighLevelError(
                        HighLevelAuthenticationApiErrorData.SHAREDSTORAGE
                    ))
                }
            }
            return ret
        }

        fun isFingerPrintAvailable(conf:ClientAuthenticationApiConfigurationImpl, telOrEmail: String?, ctx: Context?):Boolean {
            var ret = false
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                // A null telOrEmail throws NullPointerException here, which the catch below
                // handles, so the method reports the error and returns false.
                ret = concrete.isFingerPrintAvailable(telOrEmail!!)
            }
            catch (e:Exception) {
                reportError(e.message, telOrEmail, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.HLINTERNALERROR
                ))
            }

            return ret
        }

        fun isSsoConnected(account: String?, ctx: Context?, conf:ClientAuthenticationApiConfigurationImpl):Boolean {
            var ret = false
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                // A null account also ends in the catch and returns false; this path traces the
                // error without an account, unlike the other methods.
                ret = concrete.isSsoConnected(account!!)
            }
            catch (e:Exception) {
                reportError(e.message, null, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.HLINTERNALERROR
                ))
            }
            return ret
        }

        fun removeFingerPrintAccount(conf:ClientAuthenticationApiConfigurationImpl, telOrEmail: String?, ctx: Context?) {
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                // As with isFingerPrintAvailable, a null telOrEmail is caught and reported instead
                // of escaping.
                concrete.removeFingerPrintAccount(telOrEmail!!)
            }
            catch (e:Exception) {
                reportError(e.message, telOrEmail, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.HLINTERNALERROR
                ))
            }
        }

        fun removeStoredIdentity(conf:ClientAuthenticationApiConfigurationImpl, ctx:Context?, telOrEmail: String?) {
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                // The login is passed as is, null included; any failure is reported as
                // LOCALSTORAGE.
                concrete.removeStoredIdentity(telOrEmail)
            }
            catch (e:Exception) {
                reportError(e.message, telOrEmail, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.LOCALSTORAGE
                ))
            }
        }

        fun removeSsoIdentity(conf:ClientAuthenticationApiConfigurationImpl, ctx:Context?, telOrEmail: String?) {
            try {
                val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
                concrete.removeSsoIdentity(telOrEmail)
                // Runs only if the SSO removal succeeded; it has its own catch, so a fingerprint
                // failure is reported as HLINTERNALERROR and never reaches the SHAREDSTORAGE catch
                // below.
                removeFingerPrintAccount(conf, telOrEmail, ctx)
            }
            catch (e:Exception) {
                reportError(e.message, telOrEmail, ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.SHAREDSTORAGE
                ))
            }
        }

        fun getSsoAdditionalInfo(account:String, ctx:Context?, conf:ClientAuthenticationApiConfigurationImpl): String?{
            // There is no try here, so any exception from building the object or reading the info
            // reaches the caller unreported.
            val concrete = LowLevelAuthenticationUsingVolley(ctx, conf.lowLevelAuthenticationConfiguration)
            return concrete.getSsoAdditonalInfo(account)
        }

    }
}
