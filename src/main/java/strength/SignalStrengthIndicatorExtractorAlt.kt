package strength

import android.os.Build
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength
import indicator.core.IndicatorExtractor

/**
 * Reads the WCDMA signal as an ASU level from the WCDMA cell signal strength (API 29+), else from
 * the GSM/WCDMA field of the signal strength.
 */
class SignalStrengthIndicatorExtractorAlt : IndicatorExtractor<SignalStrength, Int> {
    override fun extract(source: SignalStrength): Int? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            source.cellSignalStrengths.filterIsInstance<CellSignalStrengthWcdma>().firstOrNull()?.let {
                return it.asuLevel
            }
        }
        return source.gsmSignalStrength
    }
}
