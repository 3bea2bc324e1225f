/*
 * Reads the RSSNR of the first LTE entry in a SignalStrength, or null when there is none.
 */
package app.telephony.signal2

import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

class DirectLteRssnrExtractor : IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? {
        // Any later LTE entries are ignored. The safe call makes a missing LTE entry give null.
        return source.cellSignalStrengths.filterIsInstance<CellSignalStrengthLte>().firstOrNull()?.rssnr
    }
}
