/*
 * Builds and starts speed tests. createSpeedTest derives a config from the current network, wraps
 * it in a UI host and a network environment, and passes both to SpeedTestManager2.initialize.
 * resetSession replaces the cookie jar's contents with the auth cookie and then launches a test
 * built the same way. getMemoryTier maps a stored value to tier 1, 3 or 5.
 */
package app.speedtest

import android.content.Context
import network.NetworkUtils2
import app.network2.MicroSpeedTest
import app.network3.SpeedTestConfig
import com.orange.care.core.business.authent.AuthentManager
import cookie.CookieJarProvider
import speedtest.SpeedTestManager2

internal class SpeedTestFactory {
    companion object {
        fun createSpeedTest(context: Context): SpeedTestManager2 {
            val stConfig = SpeedTestConfig.forProfile(
                NetworkUtils2.getNetworkInfo(context).getNetwork()
            )
            val uiContext = SpeedTestUiContext(context, stConfig)
            val netContext = SpeedTestNetworkConfig(context, stConfig)
            return SpeedTestManager2.initialize(netContext, uiContext)
        }

        /**
         * Order matters here: storing the auth cookie before clearing the jar would wipe it again,
         * and the launched test would run without it.
         */
        fun resetSession(context: Context) {
            // Clear the stored cookies.
            CookieJarProvider.getInstance(context).cookieJar.clear()
            // Set the auth cookie.
            CookieJarProvider.getInstance(context).cookieJar.storeCookie(
                AuthentManager.peekInstance().findAuthCookie()
            )
            // Launch a speed test.
            createSpeedTest(context).launchSpeedTest(false, "gp", true)
        }

        /**
         * Divides the MicroSpeedTest ping by 1024 and buckets the result. 0 skips the check and
         * stays tier 1, 1024 gives 1.0 and tier 1, 2048 gives 2.0 and tier 3, and 4096 gives 4.0
         * and tier 5. Exactly 3.0 falls in the middle tier.
         */
        fun getMemoryTier(context: Context): Int {
            val memoryInMB = MicroSpeedTest.getInstance(context).ping
            var memoryTier = 1
            if (memoryInMB != 0) {
                val memoryInGB = memoryInMB / 1024f
                // Low tier to 1.5GB
                if (memoryInGB < 1.5) {
                    memoryTier = 1
                } else if (memoryInGB > 3) {
                    // High tier
                    memoryTier = 5
                } else {
                    // Middle tier
                    memoryTier = 3
                }
            }
            return memoryTier
        }
    }
}
