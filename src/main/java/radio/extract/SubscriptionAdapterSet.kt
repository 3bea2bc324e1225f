package radio.extract

import android.telephony.SignalStrength
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

/**
 * GSM signal levels read from the signal strength.
 */
class SubscriptionAdapterSet(
    rssiDbmRadioProcessor: RadioProcessor<SignalStrength, *, Int>?,
    servedSignalRadioProcessor: RadioProcessor<SignalStrength, *, Int>?
) : RadioProcessorSet<SignalStrength>(rssiDbm = rssiDbmRadioProcessor, servedSignal = servedSignalRadioProcessor)
