/*
 * Returns the SIM service provider name from the TelephonyManager that getTelephonyManager gives,
 * or null when that manager is null.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class SimOperatorNameExtractor internal constructor(context: Context) : SimIndicatorBase<String>(context) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        val telephonyManager = getTelephonyManager(source)
        return telephonyManager?.simOperatorName
    }
}
