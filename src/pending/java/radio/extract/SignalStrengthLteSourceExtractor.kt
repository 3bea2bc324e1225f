package radio.extract

import android.telephony.SignalStrength
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

/**
 * Binds the five LTE signal processors; each argument is nullable and must be passed, so a caller
 * opts out of one only by passing null.
 */
class SignalStrengthLteSourceExtractor(
    rssiDbmRadioProcessor: RadioProcessor<SignalStrength, Int, Int>?,
    servedSignalRadioProcessor: RadioProcessor<SignalStrength, Int, Int>?,
    servedQualityRadioProcessor: RadioProcessor<SignalStrength, Int, Int>?,
    cqiRadioProcessor: RadioProcessor<SignalStrength, Int, Int>?,
    snrRadioProcessor: RadioProcessor<SignalStrength, Int, Int>?
): RadioProcessorSet<SignalStrength>(
    rssiDbm = rssiDbmRadioProcessor,
    servedSignal = servedSignalRadioProcessor,
    servedQuality = servedQualityRadioProcessor,
    cqi = cqiRadioProcessor,
    snr = snrRadioProcessor
)
