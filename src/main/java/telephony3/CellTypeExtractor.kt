/*
 * Reports the subscriptionId of source.simInformation, or null when simInformation is null; the
 * context is only handed to SimIndicatorBase.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class CellTypeExtractor internal constructor(context: Context) : SimIndicatorBase<Int>(context) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return source.simInformation?.subscriptionId
    }
}
