package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import indicator.core.IndicatorExtractor

/**
 * Extract SS Signal to Noise Ratio
 * 5G SS signal-to-noise and interference ratio.
 */
class NrSsSinrExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        // Null when the strength is not CellSignalStrengthNr. An unknown SS SINR passes through as
        // CellInfo.UNAVAILABLE.
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.ssSinr
    }
}
