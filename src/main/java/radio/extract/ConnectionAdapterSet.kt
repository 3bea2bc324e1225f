package radio.extract

import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

/**
 * MCC and MNC read from the network operator code (for example "20801").
 */
class ConnectionAdapterSet(
    mccRadioProcessor: RadioProcessor<String, *, String>?,
    mncRadioProcessor: RadioProcessor<String, *, String>?
) : RadioProcessorSet<String>(mcc = mccRadioProcessor, mnc = mncRadioProcessor)
