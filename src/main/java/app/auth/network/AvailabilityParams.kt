/*
 * Holds a login and its type with the availability URL, built from the platform base URL and
 * configured path, plus a user agent from the Context.
 */
package app.auth.network

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.impl.RequestSupport

class AvailabilityParams(ctx: Context, internal val login:String, internal val loginType:String) {
    val availabilityUrl = RequestSupport.appendPath(LowLevelAuthenticationPlatform.mcUrl, getAvailabilityPath())
    val deviceId = RequestSupport.buildUserAgent(ctx)
    fun getAvailabilityPath() : String {
        return LowLevelAuthenticationPlatform.config.mcAvailabilityPath
    }
}
