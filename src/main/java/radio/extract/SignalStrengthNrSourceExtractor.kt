/*
 * Maps three optional SignalStrength processors onto the NR SS RSRP, RSRQ and SINR slots of a
 * RadioProcessorSet. Each defaults to null, so any of them may be omitted.
 */
package radio.extract

import android.telephony.SignalStrength
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

class SignalStrengthNrSourceExtractor(
    ssRsrpRadioProcessor: RadioProcessor<SignalStrength, *, Int>? = null,
    ssRsrqRadioProcessor: RadioProcessor<SignalStrength, *, Int>? = null,
    ssSinrRadioProcessor: RadioProcessor<SignalStrength, *, Int>? = null
): RadioProcessorSet<SignalStrength>(
    nrSsRsrp = ssRsrpRadioProcessor,
    nrSsRsrq = ssRsrqRadioProcessor,
    nrSsSinr = ssSinrRadioProcessor
)
