package app.auth.useragent

import android.content.Context
import app.common3.DeviceInfo

/**
 * Gives the speed test services the user agent that the app sends with its own requests.
 */
class UserAgentProvider(val context: Context) {

    fun getUserAgent(): String = DeviceInfo.getUserAgent()
}
