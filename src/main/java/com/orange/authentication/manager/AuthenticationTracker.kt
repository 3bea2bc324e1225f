/*
 * Records the outcome of one authentication attempt in the shared AnalyticsTracker instance, then
 * tells the tracker that the request has ended. reportEvent first sets whether the attempt
 * succeeded and increments the counter for that outcome. It then attaches the optional exception
 * message and collects device context: the connection type, a hashed user agent, any default
 * proxy, hashes of the app's signing certificates and whether accessibility is enabled.
 * sha1Decimal supplies the hashed values, and notifyEndOfAuthenticationRequest is always the last
 * call.
 */
package com.orange.authentication.manager

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.accessibility.AccessibilityManager
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import java.math.BigInteger
import java.security.MessageDigest

class AuthenticationTracker {
    /**
     * EXCEPTION has no counter of its own; reportEvent only marks the ending as unsuccessful for
     * it.
     */
    enum class AuthResult {BLACK_LISTED, TEMPORY_PASSWORD, DENY, SUCCESS, EXCEPTION }

    companion object {
        // SHA-1 of the content as a decimal string, "-1" on failure
        private fun sha1Decimal(content: String?): String {
            return try {
                val digest = MessageDigest.getInstance("SHA-1")
                // A null content makes the !! throw, and the catch turns that into "-1", so a
                // missing user agent is reported as "-1".
                digest.update(content!!.toByteArray(charset("UTF-8")))
                // Signum 1 reads the digest as a non-negative number, and the decimal form has no
                // leading zeros, so its length varies from one input to another.
                BigInteger(1, digest.digest()).toString(10)
            } catch (e: Exception) {
                "-1"
            }
        }

        /**
         * ctx is used for the exception trace, system services and package info, so it must be a
         * live Context.
         */
        fun reportEvent(event: AuthResult, exceptionMessage: String?, ctx: Context) {
            val tracker = AnalyticsTracker.getInstance()

            when (event) {
                AuthResult.SUCCESS -> {
                    tracker.setEndingAsAuthenticationSuccess(true)
                    tracker.incrementNbCumulatedAuthenticationSuccess()
                }
                else -> {
                    tracker.setEndingAsAuthenticationSuccess(false)
                    // EXCEPTION matches none of these branches, so no counter is incremented for
                    // it.
                    when {
                        event === AuthResult.BLACK_LISTED -> tracker.incrementNbCumulatedUserBlackListed()
                        event === AuthResult.TEMPORY_PASSWORD -> tracker.incrementNbCumulatedTemporaryPasswordChange()
                        event === AuthResult.DENY -> tracker.incrementNbCumulatedAuthenticationDeny()
                    }
                }
            }

            // A null message leaves the tracker's stack trace field untouched.
            exceptionMessage?.let {
                tracker.setExceptionStackTrace(it, ctx)
            }

            tracker.setTypeOfConnexion(NetworkChecker.getConnectionType(ctx))
            // The user agent is hashed only while the tracker has none. If the configuration or
            // the agent is null, "-1" is stored, and because that is not empty it is never
            // recomputed.
            if(tracker.httpUserAgent.isNullOrEmpty()) {
                val config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
                val userAgent = config?.lowLevelAuthenticationConfiguration?.lowLevelUserAgent
                tracker.setHttpUserAgent(sha1Decimal(userAgent))
            }
            // This counter is incremented for every outcome, including EXCEPTION.
            tracker.incrementNbCumulatedRequest()

            val connManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The proxy is only set when a default proxy exists. Otherwise the tracker's proxy
            // field is not touched.
            connManager.defaultProxy?.run {
                tracker.setHttpProxy(this.toString())
            }
            try {
                val packageInfo = ctx.packageManager.getPackageInfo(
                    ctx.packageName,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        PackageManager.GET_SIGNING_CERTIFICATES
                    } else {
                        PackageManager.GET_SIGNATURES
                    }
                )
                val signatures =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // With several signers the current signers are used; with one signer the
                        // history also lists rotated past certificates.
                        if (packageInfo.signingInfo.hasMultipleSigners()) {
                            packageInfo.signingInfo.apkContentsSigners
                        } else {
                            packageInfo.signingInfo.signingCertificateHistory
                        }
                    } else {
                        packageInfo.signatures
                    }
                val certificatesHashDecimal = signatures
                    .map { sha1Decimal(it.toCharsString()) }.toTypedArray()
                tracker.setHttpSigningChain(certificatesHashDecimal)
            } catch (t: Exception) {
                tracker.setHttpSigningChain(null)
            }
            val accessibilityManager = ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            tracker.setHasAccessibility(accessibilityManager.isEnabled)

            // Called last so that every field above is set before the tracker is notified.
            tracker.notifyEndOfAuthenticationRequest()
        }
    }
}
