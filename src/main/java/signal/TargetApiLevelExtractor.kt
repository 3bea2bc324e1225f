/*
 * Extracts an Int from a SignalStrength by passing field index 5 to parseField. The @TargetApi
 * annotation for Jelly Bean MR1 only affects lint and adds no runtime version check.
 */
package signal

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SignalStrength
import telephony5.SignalStrengthExtractor

/**
 * Get api level form signal strength.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
internal class TargetApiLevelExtractor : SignalStrengthExtractor<Int>() {
    override fun extract(source: SignalStrength) = parseField(source, INDEX_API_LEVEL)

    companion object {
        private const val INDEX_API_LEVEL = 5
    }
}
