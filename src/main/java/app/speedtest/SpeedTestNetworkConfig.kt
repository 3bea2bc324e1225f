/*
 * Supplies the speed test's network environment from fixed values, the app request context and
 * device build fields. The getters return the companion URLs and app context values, and
 * getUserAgent joins six sanitized parts with underscores.
 */
package app.speedtest

import android.content.Context
import android.os.Build
import app.network3.SpeedTestConfig
import app.network3.TestEnvironment
import com.orange.care.core.context.AppRequestContext

class SpeedTestNetworkConfig(ctx: Context, stConfig: SpeedTestConfig) : TestEnvironment {
    private val context: Context
    private val stConfig: SpeedTestConfig
    private val separator: String = "_"
    private val platform = "Android"
    override fun isDebug(): Boolean {
        return false
    }

    override fun getContext(): Context {
        return context
    }

    /**
     * Client id and network type return the public and private base URLs from the companion, so
     * changing those fields changes what these getters report.
     */
    override fun getClientId(): String {
        return publicApiUrl
    }

    override fun getNetworkType(): String {
        return privateApiUrl
    }

    override fun getConfig(): SpeedTestConfig {
        return stConfig
    }

    override fun getPlatform(): String {
        // The !! throws if AppRequestContext has no app version when this is read; getSessionId
        // does the same for the ERB name.
        return AppRequestContext.appVersion!!
    }


    override fun getSessionId(): String {
        return AppRequestContext.appErbName!!
    }

    /**
     * Null or empty input becomes "ND". Otherwise underscores, spaces and both apostrophe forms
     * are removed and backticks become x, so no part can add an extra separator to the user agent.
     */
    private fun sanitize(str: String?): String {
        return if (str == null || str.length == 0) "ND" else str
            .replace(separator, "")
            .replace(" ", "")
            .replace("'", "")
            .replace("\u2019", "")
            .replace("`", "x")
    }

    /**
     * The parts follow this order: ERB name, platform label, app version, manufacturer, model and
     * OS release.
     */
    override fun getUserAgent(): String {
        return sanitize(getSessionId()) + separator + sanitize(platform) + separator + sanitize(
            getPlatform()
        ) + separator + sanitize(
            Build.MANUFACTURER
        ) + separator + sanitize(
            Build.MODEL
        ) + separator + sanitize(Build.VERSION.RELEASE)
    }

    init {
        this.stConfig = stConfig
        this.context = ctx
    }

    companion object {
        /** Base URLs of the network-quality services (public and private API): settings. */
        @JvmField
        var publicApiUrl = "https://api.service.example/public/api/"
        @JvmField
        var privateApiUrl = "https://api.service.example/private/api/"
    }
}
