package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Reads the Ec/No through the getter that API 29 does not publish; null when it is missing.
 */
class WcdmaEcNoLegacyExtractor : IndicatorExtractor<CellInfoWcdma, Int> {
    override fun extract(source: CellInfoWcdma): Int? {
        val signal = source.cellSignalStrength
        return try {
            signal.javaClass.getMethod("getEcNo").invoke(signal) as? Int
        } catch (e: ReflectiveOperationException) {
            null
        }
    }
}
