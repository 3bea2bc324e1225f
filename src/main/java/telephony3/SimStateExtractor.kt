/*
 * Returns the TelephonyManager SIM_STATE_ constant for the SIM, or null when getTelephonyManager
 * yields no manager.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class SimStateExtractor internal constructor(context: Context) : SimIndicatorBase<Int>(context) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        val telephonyManager = getTelephonyManager(source)
        return telephonyManager?.simState
    }
}
