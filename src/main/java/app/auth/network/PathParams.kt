/*
 * Holds one request path, its full URL joined onto the platform base URL, and a user agent from
 * the Context; AuthJsonRequest reads all three.
 */
package app.auth.network

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.impl.AuthMethod
import com.orange.authentication.lowLevelApi.impl.RequestSupport

class PathParams(ctx: Context, origin: AuthMethod, internal val path: String) {
    val url = RequestSupport.appendPath(LowLevelAuthenticationPlatform.mcUrl, path)
    internal val deviceId = RequestSupport.buildUserAgent(ctx)
    internal val origin = origin
}
