/*
 * Maps an Android TelephonyManager SIM state code to a SimStatus; source is unused.
 */
package mapping3

import android.telephony.TelephonyManager
import com.v3d.android.library.radio.sim.SimStatus
import indicator.core.IndicatorConverter
import telephony2.TelephonyManagerWrapper

class SimStatusMapper : IndicatorConverter<TelephonyManagerWrapper, Int, SimStatus> {
    override fun convert(initialValue: Int, source: TelephonyManagerWrapper?): SimStatus? {
        // Only absent, PIN, PUK, network-locked and ready have their own value; any other code
        // maps to UNKNOWN, so the result is never null.
        return when (initialValue) {
            TelephonyManager.SIM_STATE_ABSENT -> SimStatus.ABSENT
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> SimStatus.PIN_REQUIRE
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> SimStatus.PUK_REQUIRE
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> SimStatus.NETWORK_LOCKED
            TelephonyManager.SIM_STATE_READY -> SimStatus.READY
            else -> SimStatus.UNKNOWN
        }
    }
}
