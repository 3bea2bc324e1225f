package radio.extract

import android.telephony.ServiceState
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

/**
 * Operator long name read from the service state.
 */
class CallStateAdapterSet(
    operatorAlphaLongRadioProcessor: RadioProcessor<ServiceState, *, String>?
) : RadioProcessorSet<ServiceState>(operatorAlphaLong = operatorAlphaLongRadioProcessor)
