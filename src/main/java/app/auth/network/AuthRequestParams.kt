/*
 * Bundles the inputs of one authentication request: caller-supplied credentials and flags kept as
 * properties, plus values read at construction from the context, the configuration and the global
 * platform settings. The full wtapi URL is fixed when the object is built, while wtapiPath and
 * hostDomain are recomputed on every read.
 */
package app.auth.network

import android.content.Context
import android.net.Uri
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.impl.AuthMethod
import com.orange.authentication.lowLevelApi.impl.RequestSupport

class AuthRequestParams internal constructor(
        ctx: Context,
        conf: LowLevelAuthenticationConfiguration,
        val origin: AuthMethod,
        val _withExistingIdentity: Boolean,
        val isLongCookie: Boolean,
        val tel: String?,
        val email: String?,
        val pwd: String?,
        val wassupCookie: String?,
        val token: String?,
        val isForceUpdate: Boolean,
        val isEnforcement: LowLevelEnforcementType
) {

    /**
     * Read once here, so a later change to the platform URL or path is not seen by this object,
     * unlike wtapiPath below.
     */
    val wtapiUrl: String = RequestSupport.appendPath(
            LowLevelAuthenticationPlatform.getUrl(),
            LowLevelAuthenticationPlatform.config.wtapiPath)


    val wtapiPath: String
        get() = LowLevelAuthenticationPlatform.config.wtapiPath

    val hostDomain: String
        get() {
            val uri = Uri.parse(wtapiUrl)
            val hostname = uri.host
            val dots = hostname?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

            // Keeps the last two host labels behind a leading dot, so "api.sso.example.com" gives
            // ".example.com"; a host of two labels or fewer, such as "example.com", is used whole,
            // also giving ".example.com".
            val domain = "." + (if (dots != null) {
                if (dots.size <= 2) {
                    uri.host
                } else {
                    dots[dots.size - 2] + "." + dots[dots.size - 1]
                }
            } else {
                null
            })
            return domain
        }

    val userAgent: String = RequestSupport.buildUserAgent(ctx)
    val serviceId: String = conf.serviceId
    val mobileCountryOperator: String = conf.mobileCountryOperator
    val extraAuthenticationParameters: ArrayList<*>? = conf.extraAuthenticationParameters

}
