package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import indicator.core.IndicatorExtractor

/**
 * Extract CSI Reference Signal Received Quality.
 *
 * 5G channel state information reference signal received quality.
 */
class NrCsiRsrqExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        // Null when the strength is not CellSignalStrengthNr. An unknown CSI RSRQ passes through
        // as CellInfo.UNAVAILABLE.
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.csiRsrq
    }
}
