/*
 * Returns the SIM operator code, MCC followed by MNC, from the TelephonyManager that
 * getTelephonyManager gives, or null when it gives none.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class SimOperatorExtractor internal constructor(context: Context) : SimIndicatorBase<String>(context) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        val telephonyManager = getTelephonyManager(source)
        return telephonyManager?.simOperator
    }
}
