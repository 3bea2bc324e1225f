/*
 * Gathers the inputs of an authentication request: the endpoint URL from the platform base URL and
 * configured path, a user agent from the Context, the service id and extra parameters from the
 * configuration, and the caller's login details. getRequestedFields picks the field list from the
 * enforcement type.
 */
package app.auth.network

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.impl.AuthMethod
import com.orange.authentication.lowLevelApi.impl.RequestSupport

class LoginParams(ctx: Context, conf: LowLevelAuthenticationConfiguration, origin: AuthMethod, internal val requestLogin:String, internal val givenLogin: String, internal val loginType:String, internal val isLongCookie:Boolean, internal val isEnforcement: LowLevelEnforcementType ) {

    internal val authUrl = RequestSupport.appendPath(LowLevelAuthenticationPlatform.mcUrl, LowLevelAuthenticationPlatform.config.mcAuthenticationPath)
    internal val deviceId = RequestSupport.buildUserAgent(ctx)
    internal val serviceId: String = conf.serviceId
    /**
     * For example, isLongCookie true gives "long" and false gives "short".
     */
    internal val cookieType: String = if(isLongCookie) "long" else "short"
    internal val origin = origin
    internal val extraParameters = conf.extraAuthenticationParameters

    // The set of fields requested from the server depends on the enforcement mode
    fun getRequestedFields(): String {
        // Only none asks for tokenSDK; enforcednocookie also drops cooses, and any other type gets
        // the list without tokenSDK.
        if(isEnforcement == LowLevelEnforcementType.none) return "hashSDK,tokenSDK,uit,uip,ulo,msisdn,mco,lang,cooses,sau,mss"
        if(isEnforcement == LowLevelEnforcementType.enforcednocookie) return "hashSDK,uit,uip,ulo,msisdn,mco,lang,sau,mss"
        return "hashSDK,uit,uip,ulo,msisdn,mco,lang,cooses,sau,mss"
    }

    /**
     * Returns the configured path that authUrl is built from, read again at each call.
     */
    fun getAuthenticationPath(): String {
        return LowLevelAuthenticationPlatform.config.mcAuthenticationPath
    }
}
