/*
 * Bundles three optional SignalStrength processors as the rssiDbm, servedSignal and servedQuality
 * slots of a RadioProcessorSet, which the mapper reads for 3G cells.
 */
package radio.extract

import android.telephony.SignalStrength
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

class SignalStrengthWcdmaSourceExtractor(
    rssiDbmRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    servedSignalRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    servedQualityRadioProcessor: RadioProcessor<SignalStrength, *, Int>?
): RadioProcessorSet<SignalStrength>(
    rssiDbm = rssiDbmRadioProcessor,
    servedSignal = servedSignalRadioProcessor,
    servedQuality = servedQualityRadioProcessor
)
