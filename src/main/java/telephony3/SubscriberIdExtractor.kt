/*
 * Reads the subscriber id from the TelephonyManager that getTelephonyManager gives. Both a null
 * manager and any Exception become null, such as the SecurityException raised when phone-state
 * permission is missing.
 */
package telephony3

import android.annotation.SuppressLint
import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class SubscriberIdExtractor internal constructor(context: Context) : SimIndicatorBase<String>(context) {

    @SuppressLint("HardwareIds", "MissingPermission")
    override fun extract(source: TelephonyManagerWrapper): String? {
        return try {
            val telephonyManager = getTelephonyManager(source)
            telephonyManager?.subscriberId

        } catch (e: Exception) {
            null
        }
    }
}
