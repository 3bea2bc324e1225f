package app.telephony.signal2

import android.telephony.SignalStrength
import app.signal.BaseSignalIndexExtractor

/**
 * Reads the value at [INDEX] when the string form of the signal strength has no "gw" part,
 * otherwise falls back to the base extractor.
 */
class GwSkippingCqiExtractor: BaseSignalIndexExtractor() {
    override fun extract(source: SignalStrength): Int? {
        val signalStrengthStr = source.toString()
        // The check is case-sensitive; any "gw" substring anywhere in the string selects the base
        // extractor.
        return if (!signalStrengthStr.contains("gw"))
            parseField(source, INDEX)
        else
            super.extract(source)
    }

    companion object {
        /**
         * Position read when the string has no "gw" part; shared base logic does the lookup.
         */
        private const val INDEX = 12
    }
}
