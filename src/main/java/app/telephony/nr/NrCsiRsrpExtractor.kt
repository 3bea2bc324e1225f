package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import indicator.core.IndicatorExtractor

/**
 * Extract CSI Reference Signal Received Power
 * 5G channel state information reference signal received power, in dBm.
 */
class NrCsiRsrpExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        // Null when the strength is not CellSignalStrengthNr. An unknown CSI RSRP passes through
        // as CellInfo.UNAVAILABLE.
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.csiRsrp
    }
}
