/*
 * Wraps the authentication SDK client as a process-wide singleton. init() builds the client and
 * the manager, and construction configures the service, platform, sign-in options and the
 * ExtraProcess hook that loads contracts after sign-in. Callers then sign in silently or with UI
 * and read the session identity or the auth cookie. Both are cached in fields until logout()
 * clears them along with the app session data and web storage. A request-context invalidation
 * listener turns server-side invalidation into logout() when the flow started from the app.
 */
package com.orange.care.core.business.authent

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.auth2.AuthAnalyticsListener
import app.auth2.AuthIdentity
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.contract.AuthentInvalidateEvent
import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import app.evdedex2.EvdeDexSdk
import bus.BusProvider
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.care.core.business.SessionManager
import com.orange.care.core.context.AppRequestContext
import com.orange.essentials.otb.manager.TrustBadgeManager
import androidx.appcompat.app.AppCompatActivity
import java.math.BigInteger
import java.net.HttpCookie
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic

class AuthentManager private constructor(private val context: Context, private val service: String, platform: AuthenticationPlatform, private val authenticationApi: ClientAuthenticationApi) {

    /**
     * Set when a launch starts and again by logout(); ExtraProcess clears it once contracts load
     * after sign-in.
     */
    var isLaunchInProgress: Boolean = false
    /**
     * Whether the current flow started from the app. The invalidation listener and the silent
     * sign-in failure event read it; it defaults to true and only launchAuthentProcess changes it.
     */
    var isFromApp: Boolean = true
        private set

    /**
     * Cached cookie header; an empty value means the getter must rebuild it from the SDK.
     */
    private var authCookieString = ""
    /**
     * Cached wrapper of the SDK identity; null means it is looked up again on next access.
     */
    private var sessionIdentity: AuthIdentity? = null

    init {
        initValues(context, service, platform, authenticationApi)
    }

    /**
     * Stores a hash of the tracking id under "userInfoKey" and logs EvdeDex out when it differs
     * from the stored one, so a chat session never carries over to another user. Does nothing
     * while no identity is known.
     */
    fun logoutIfIdentityChanged() {
        val lastIdTrackingHashed = PreferencesUtils.getString(SessionManager.context, "userInfoKey")
        if (getSessionIdentity() != null) {
            // A null tracking id is hashed as an empty string, so users without one compare equal.
            val currentIdTrackingHashed = hashString(SessionManager.contractsManager.getIdTracking() ?: "")
            // A null hash (no digest algorithm available) always counts as a change and stores an
            // empty string.
            if (currentIdTrackingHashed == null || currentIdTrackingHashed != lastIdTrackingHashed) {
                AppLogger.verbose(TAG, "Identity Cycle : logout Evdedex")
                PreferencesUtils.putString(SessionManager.context, "userInfoKey", currentIdTrackingHashed ?: "")

                AppLogger.verbose(TAG, "LP_SDK LOGOUT EVDEDEX")
                // The outcome only reaches LogoutListener, which logs it.
                EvdeDexSdk.logOut(SessionManager.context, AbstractCoreSettings.accountId, context.getString(StringIds.evdedexAppId), LogoutListener())
            }
        }
    }

    /**
     * Wipes WebView storage and all cookies, flushing so the removal is persisted; runtime errors
     * are only logged.
     */
    fun clearWebCache() {
        try {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } catch (e: RuntimeException) {
            AppLogger.verbose(TAG, "Error while cleaning webCache $e")
        }
    }

    /**
     * Prefers the live session identity and falls back to the last stored one; any SDK exception
     * or missing cookie yields null.
     */
    fun findAuthCookie(): HttpCookie? {
        val identity = authenticationApi.getCurrentSessionIdentity() ?: authenticationApi.lastStoredIdentity
        return if (identity == null) {
            null
        } else try {
            authenticationApi.getHttpCookieOfIdentity(identity) ?: return null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds a header from the SDK cookie once and caches it until logout(), initValues() or
     * setAuthCookieString() changes it. Example: name sid, value abc, path / and no domain or
     * ports gives "sid=abc; Path=/".
     */
    val authCookieString_: String?
        get() {
            AppLogger.verbose(TAG, "authCookieString start")
            if (TextUtils.isEmpty(authCookieString)) {
                val identity = authenticationApi.getCurrentSessionIdentity() ?: authenticationApi.lastStoredIdentity
                                ?: return null

                val cookie: HttpCookie
                try {
                    // A null cookie returns null without caching, so the next read asks the SDK
                    // again.
                    cookie = authenticationApi.getHttpCookieOfIdentity(identity) ?: return null
                } catch (e: Exception) {
                    authCookieString = ""
                    return null
                }
                authCookieString = cookie.name + "=" + cookie.value
                if (cookie.path != null) {
                    authCookieString += "; Path=" + cookie.path
                }
                if (cookie.domain != null) {
                    authCookieString += "; Domain=" + cookie.domain
                }
                if (cookie.portlist != null) {
                    authCookieString += "; Port=" + cookie.portlist
                }
            }
            AppLogger.verbose(TAG, "authCookieString end")
            return authCookieString
        }


    fun setAuthCookieString(cookieString: String?) {
        // A null argument throws NullPointerException; an empty string makes the getter rebuild
        // from the SDK.
        authCookieString = cookieString!!
    }

    /**
     * Wraps the live session identity, or else the last stored one, in AuthIdentity and caches it.
     * When neither exists nothing is cached, and the SDK is queried on every call until one
     * appears.
     */
    fun getSessionIdentity(): AuthIdentity? {
        if (sessionIdentity == null) {
            var sdkidentity = authenticationApi.getCurrentSessionIdentity()
            AppLogger.verbose(TAG, "using currentSession : $sdkidentity")
            if (sdkidentity == null) {
                sdkidentity = authenticationApi.lastStoredIdentity
                AppLogger.verbose(TAG, "using lastStored : $sdkidentity")
            }
            if (sdkidentity != null) {
                sessionIdentity = AuthIdentity(sdkidentity)
            }
        }
        return sessionIdentity
    }

    /**
     * Same check as isAuthenticated(); both may trigger the lazy identity lookup.
     */
    fun hasSessionIdentity(): Boolean = getSessionIdentity() != null

    fun isAuthenticated(): Boolean {
        return getSessionIdentity() != null
    }

    /**
     * Hex-encodes a SHA-256 digest of the UTF-8 bytes, falling back to MD5, or returns null when
     * neither algorithm exists.
     */
    fun hashString(toHash: String): String? {
        var md: MessageDigest? = null

        try {
            md = MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            try {
                md = MessageDigest.getInstance("MD5")
            } catch (e2: NoSuchAlgorithmException) {
                return null
            }

        }

        md!!.reset()
        val buffer = toHash.toByteArray()
        val digest = md.digest(buffer)
        // Zero-pads to two uppercase hex digits per byte. A 32-byte SHA-256 digest gives format
        // "%064X", so leading zero bytes survive the BigInteger conversion.
        return String.format("%0" + digest.size * 2 + "X", BigInteger(1, digest))
    }

    /**
     * Runs from the constructor, so the SDK client is configured before any sign-in call can reach
     * it.
     */
    private fun initValues(context: Context, service: String, platform: AuthenticationPlatform, authenticationApi: ClientAuthenticationApi) {
        // Reset first so no cached cookie survives when init() re-creates the instance after
        // logout.
        authCookieString = ""

        val configuration = authenticationApi.createAuthenticationConfiguration()
        configuration.setServiceId(service)

        // Maps the enum's value string to the SDK platform by name.
        configuration.setLowLevelAuthenticationPlatform(LowLevelAuthenticationPlatform.valueOf(platform.value))
        configuration.setLoginWithElbedexPrimaryAccount(false)
        configuration.setDefaultStaySignedOptIn(true)
        configuration.setImageFooter(null)
        configuration.setFilterRule(ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED_NSRU)
        // The design flag is enabled only in non-release builds.
        configuration.setOrangeDesign(!AbstractCoreSettings.isReleaseBuild)
        // ExtraProcess loads contracts in its success hook and reports back to the listener it is
        // given.
        configuration.setExtraProcess(ExtraProcess(this))

        authenticationApi.setAuthenticationConfiguration(configuration)
        // One listener serves both analytics and TF feature callbacks.
        val analyticsListener = AuthAnalyticsListener(context, configuration)
        authenticationApi.setAnalyticsListener(analyticsListener)
        authenticationApi.setTFFeaturesListener(analyticsListener)

        // Replaces any listener set by an earlier instance. Invalidation logs out and posts
        // AuthentInvalidateEvent only when the flow started from the app; otherwise it is only
        // logged.
        AppRequestContext.authentInvalidate = object : AppRequestContext.AuthentInvalidateListener {
            override fun onAuthentInvalidate(context: Context?) {
                AppLogger.verbose(TAG, "authentInvalidate from AppRequestContext")
                if (isFromApp) {
                    logout()
                    BusProvider.post(AuthentInvalidateEvent())
                }
            }
        }
    }

    /**
     * Records the origin, marks a launch in progress and tries a silent sign-in with the last
     * identity; outcomes arrive as bus events. isFromApp is read when the error arrives, so a
     * later launch changes what the event carries. If the SDK throws, signInSilently only logs it
     * and no event is posted.
     */
    fun launchAuthentProcess(fromApp: Boolean?, activity: AppCompatActivity?) {
        // use fromApp from arg, or set to true if null
        isFromApp = fromApp ?: true
        isLaunchInProgress = true
        AppLogger.verbose(TAG, "launchAuthentProcess")
        signInSilently(object : ClientAuthenticationApiListener {
            override fun OnAuthenticationSuccess(identity: String) {
                BusProvider.post(AuthenticationSucceededEvent())
            }

            override fun OnAuthenticationError(error: String) {
                AppLogger.verbose(TAG, "SilentAuthenticationError $error")
                BusProvider.post(AuthenticationFailedEvent(activity, isFromApp))
            }
        })
    }

    /**
     * Clears app session data, consent state and web storage before dropping the cached cookie and
     * identity, then signs out of the SDK. A runtime exception from signOut is only logged, so the
     * local cleanup still stands.
     */
    fun logout() {
        SessionManager.cleanAllData()
        TrustBadgeManager.resetDidomi()
        clearWebCache()
        authCookieString = ""
        sessionIdentity = null
        try {
            authenticationApi.signOut()
        } catch (e: RuntimeException) {
            AppLogger.error(TAG, "Exception using signout", e)
        }

        // Sets the flag on the registered singleton, which throws if init() has not run.
        getInstance().isLaunchInProgress = true
    }

    /**
     * Keeps digits only, then drops a 00 prefix and replaces a single leading 0 with
     * internationalHeader. Example with header 33: "01 23 45 67 89" gives "33123456789", "0033 1
     * 23" gives "33123", and "+33 1 23" gives "33123" once stripped.
     */
    fun normalizePhoneNumber(phoneNumber: String, internationalHeader: String): String {
        var phoneNumber = phoneNumber
        phoneNumber = phoneNumber.replace("[^0-9]".toRegex(), "")

        if (phoneNumber.startsWith("00")) {
            phoneNumber = phoneNumber.substring(2)
        } else if (phoneNumber.startsWith("0")) {
            val subNumber = phoneNumber.substring(1)
            phoneNumber = internationalHeader + subNumber
        }
        return phoneNumber
    }

    /**
     * Exceptions the SDK throws here are logged and swallowed, so the listener is not called for
     * them.
     */
    fun signInSilently(listener: ClientAuthenticationApiListener) {
        try {
            authenticationApi.signInSilentlyUsingLastIdentity(listener)
        } catch (e: ClientAuthenticationApiException) {
            AppLogger.error(TAG, e.message, e)
        }

    }

    /**
     * Same error handling as signInSilently, but goes through the SDK's UI sign-in.
     */
    fun signInWithUi(listener: ClientAuthenticationApiListener) {
        AppLogger.verbose(TAG, "signInWithUI " + listener)
        try {
            authenticationApi.signInWithUI(listener)
        } catch (e: ClientAuthenticationApiException) {
            AppLogger.error(TAG, e.message, e)
        }

    }

    companion object {

        const val TAG = "AuthentManager"
        /**
         * The single registered manager; only init() assigns it.
         */
        private var current: AuthentManager? = null

        /** The manager; throws before init. */
        val instance: AuthentManager
            @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun getInstance(): AuthentManager {
            if (current == null) {
                throw RuntimeException("AuthentManager singleton must be initialized before you use it !")
            }
            return current as AuthentManager
        }

        /**
         * Both aliases throw before init, just like getInstance().
         */
        @JvmStatic
        fun peekInstance(): AuthentManager = getInstance()

        @JvmStatic
        fun requireInstance(): AuthentManager = getInstance()

        /**
         * Builds a client on the application context. Only when isInstantiation is true does it
         * replace the singleton, and it first logs out any previous instance so that instance's
         * session and caches are cleared.
         */
        @JvmStatic
        fun init(context: Context, service: String, platform: AuthenticationPlatform, isInstantiation: Boolean) {
            AppLogger.verbose(TAG, "init, platform : $platform, service $service")
            val authenticationPlatformApi = ClientAuthenticationApiImplTwoScreen(context.applicationContext)
            // check if force re create after logout
            if (isInstantiation) {
                if (current != null) {
                    getInstance().logout()
                    current = AuthentManager(context, service, platform, authenticationPlatformApi)
                } else {
                    current = AuthentManager(context, service, platform, authenticationPlatformApi)
                }
            }
        }
    }
}
