/*
 * Reports the slotIndex of source.simInformation, falling back to 0 when that chain gives null, so
 * this extractor never returns null.
 */
package telephony3

import android.content.Context
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class CellLevelExtractor internal constructor(context: Context) : SimIndicatorBase<Int>(context) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return source.simInformation?.slotIndex ?: 0
    }
}
