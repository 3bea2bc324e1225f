/*
 * Bundles five optional SignalStrength processors as the rssiDbm, servedSignal, servedQuality, cqi
 * and snr slots of a RadioProcessorSet, which the mapper reads for 4G cells after running them.
 */
package radio.extract

import android.telephony.SignalStrength
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

class SignalStrengthLteSourceExtractor(
    rssiDbmRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    servedSignalRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    servedQualityRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    cqiRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    snrRadioProcessor: RadioProcessor<SignalStrength, *, Int>?
): RadioProcessorSet<SignalStrength>(
    rssiDbm = rssiDbmRadioProcessor,
    servedSignal = servedSignalRadioProcessor,
    servedQuality = servedQualityRadioProcessor,
    cqi = cqiRadioProcessor,
    snr = snrRadioProcessor
)
