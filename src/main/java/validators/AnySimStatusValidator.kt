/*
 * Accepts every SimStatus value for any source, so a value that reaches this validator is never
 * rejected by it.
 */
package validators

import com.v3d.android.library.radio.sim.SimStatus
import indicator.core.IndicatorValidator
import telephony2.TelephonyManagerWrapper

class AnySimStatusValidator : IndicatorValidator<TelephonyManagerWrapper, SimStatus> {

    override fun validate(value: SimStatus, source: TelephonyManagerWrapper): Boolean {
        return true
    }
}
