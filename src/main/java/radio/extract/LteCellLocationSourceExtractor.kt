/*
 * Bundles four optional GsmCellLocation processors as the cid, tac, eNodeB and cid4G slots of a
 * RadioProcessorSet, which the mapper runs and reads for 4G cells.
 */
package radio.extract

import android.telephony.gsm.GsmCellLocation
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

class LteCellLocationSourceExtractor(
    cidRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    tacRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    eNodeBRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    cid4GRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?
): RadioProcessorSet<GsmCellLocation>(
    cid = cidRadioProcessor,
    tac = tacRadioProcessor,
    eNodeB = eNodeBRadioProcessor,
    cid4G = cid4GRadioProcessor
)
