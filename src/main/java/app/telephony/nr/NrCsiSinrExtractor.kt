/*
 * Reads the CSI signal-to-noise ratio from a 5G cell's signal strength, returning null when that
 * object is not CellSignalStrengthNr.
 */
package app.telephony.nr

import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import indicator.core.IndicatorExtractor

/**
 * Extract CSI Signal to Noise Ratio
 */
class NrCsiSinrExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellSignalStrength as? CellSignalStrengthNr)?.csiSinr
    }
}
