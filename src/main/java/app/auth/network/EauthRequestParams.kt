/*
 * Fixes the inputs of an eauth request at construction: the URL as the platform base URL plus
 * dcamEauthPath, the configured user agent, and a cookie joined as name=value, so cookieName "sid"
 * and cookieValue "abc" give "sid=abc".
 */
package app.auth.network

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.impl.RequestSupport

class EauthRequestParams internal constructor(
        internal val conf: LowLevelAuthenticationConfiguration,
        private val identity: LowLevelAuthenticationIdentity) {
    internal val url: String = RequestSupport.appendPath(LowLevelAuthenticationPlatform.getUrl(),
            LowLevelAuthenticationPlatform.config.dcamEauthPath)
    val userAgent = conf.lowLevelUserAgent
    internal val cookie: String = identity.cookieName + "=" + identity.cookieValue
}
