package radio.extract

import android.telephony.gsm.GsmCellLocation
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

/**
 * GSM cell id and location area code read from the cell location.
 */
class CellAdapterSet(
    cidRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    lacRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?
) : RadioProcessorSet<GsmCellLocation>(cid = cidRadioProcessor, lac = lacRadioProcessor)
