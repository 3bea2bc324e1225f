/*
 * Reads the RSRQ by calling getRsrq reflectively on the cell's signal strength. It returns null
 * when no ReflectionHelper was supplied, and otherwise whatever callInstance returns.
 */
package lte.cell.extract

import android.telephony.CellInfoLte
import android.telephony.CellSignalStrengthLte
import app.reflection.ReflectionHelper
import indicator.core.IndicatorExtractor

class LteRsrqReflectionExtractor(val reflectionHelper: ReflectionHelper<CellSignalStrengthLte>?) : IndicatorExtractor<CellInfoLte, Int> {
    override fun extract(source: CellInfoLte): Int? {
        return reflectionHelper?.callInstance<Int>(source.cellSignalStrength, "getRsrq")
    }
}
