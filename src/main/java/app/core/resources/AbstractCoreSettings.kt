package app.core.resources

import android.content.Context
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.authent.AuthenticationPlatform
import com.orange.care.core.context.AppRequestContext
import okhttp3.Interceptor

/**
 * Settings of the app shared by every module: the brand and build flags, the sign-in client, the
 * interceptors the managers add to their clients. The global values live in the companion; the
 * brand application may put its own subclass in [instance].
 */
abstract class AbstractCoreSettings {

    /** The store id of the app, used for the store page. */
    open val csdsDomain: String
        get() = Companion.csdsDomain

    /** The app name sent in the X-App-Name header of every back-end call. */
    open fun setAppErbName(name: String?) {
        AppRequestContext.appErbName = name
    }

    /**
     * Applies the settings of the brand (set just before by its settings class) to the request
     * context: app version and user agents, and sets up the sign-in manager for the brand's
     * service. [logout] is true at a cold start and after a logout, which (re)creates the sign-in
     * manager; false after a remote-config sync, which keeps it.
     */
    open fun performLogout(context: Context?, logout: Boolean) {
        val tablet = (context?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600
        AppRequestContext.initialize(context, clientScope, offlineMode, clientId, tablet)
        context?.let { AuthentManager.init(it, authBaseUrl, AuthenticationPlatform.PROD_OFR_PLATFORM, logout) }
    }

    open fun isReleaseBuild(): Boolean = Companion.isReleaseBuild()

    open fun isProduction(): Boolean = PROD

    open fun isSoshApp(): Boolean = isSosh()

    companion object {
        /** Production back end (no test features). */
        const val PROD = true

        var instance: AbstractCoreSettings = object : AbstractCoreSettings() {}

        /** true for the Sosh brand build; this app is the Orange one. */
        var soshBrand: Boolean = false

        val isReleaseBuild: Boolean
            @JvmName("releaseBuildValue") get() = soshBrand

        fun isReleaseBuild(): Boolean = soshBrand

        fun isSosh(): Boolean = soshBrand

        var testMode: Boolean = false

        fun isTestMode(): Boolean = testMode

        var loggingEnabled: Boolean = false

        fun isLoggingEnabled(): Boolean = loggingEnabled

        fun useMainNotificationIcon(): Boolean = true

        var csdsDomain: String = "com.orange.orangeetmoi"

        var dbName: String = "attribute_cache.db"

        var authBaseUrl: String = ""

        var clientScope: String = ""

        var clientId: String = ""

        var offlineMode: String = ""

        var clientSecret: String = ""

        /** Account of the chat service. */
        var accountId: String = ""
            @JvmName("accountIdValue") get

        fun getAccountId(): String = accountId

        var appUuid: String = ""
            @JvmName("appUuidValue") get

        fun getAppUuid(): String = appUuid

        var brandId: String = "orange"
            @JvmName("brandIdValue") get

        fun getBrandId(): String = brandId

        var adjustToken: String = ""
            @JvmName("adjustTokenValue") get

        fun getAdjustToken(): String = adjustToken

        fun getReleaseBuild(): Boolean = soshBrand

        /** Interceptors that the managers add to their clients; none unless the host sets them. */
        var debugInterceptor: Interceptor? = null

        var headerInterceptor: Interceptor? = null
            @JvmName("headerInterceptorValue") get

        fun getHeaderInterceptor(): Interceptor? = headerInterceptor

        var retryInterceptor: Interceptor? = null
            @JvmName("retryInterceptorValue") get

        fun getRetryInterceptor(): Interceptor? = retryInterceptor

        var cacheInterceptor: Interceptor? = null
            @JvmName("cacheInterceptorValue") get

        fun getCacheInterceptor(): Interceptor? = cacheInterceptor

        var authInterceptor: Interceptor? = null
            @JvmName("authInterceptorValue") get

        fun getAuthInterceptor(): Interceptor? = authInterceptor

        var errorInterceptor: Interceptor? = null
            @JvmName("errorInterceptorValue") get

        fun getErrorInterceptor(): Interceptor? = errorInterceptor

        var mockInterceptor: Interceptor? = null
            @JvmName("mockInterceptorValue") get

        fun getMockInterceptor(): Interceptor? = mockInterceptor
    }
}
