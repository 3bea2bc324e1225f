/*
 * Returns phoneCount from the TelephonyManager that getTelephonyManager gives, or null when it
 * gives none.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class PhoneCountExtractor internal constructor(context: Context) : SimIndicatorBase<Int>(context) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return getTelephonyManager(source)?.phoneCount
    }
}
