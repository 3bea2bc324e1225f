package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import indicator.core.IndicatorExtractor

/**
 * Extract SS Reference Signal Received Quality.
 * 5G SS reference signal received quality, in dB.
 */
class NrSsRsrqExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        // Null when the strength is not CellSignalStrengthNr. An unknown SS RSRQ passes through as
        // CellInfo.UNAVAILABLE.
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.ssRsrq
    }
}
