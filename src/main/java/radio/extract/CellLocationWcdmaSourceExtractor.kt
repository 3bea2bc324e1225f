/*
 * Bundles four optional GsmCellLocation processors as the cid, lac, psc and rnc slots of a
 * RadioProcessorSet, which the mapper runs and reads for 3G cells.
 */
package radio.extract

import android.telephony.gsm.GsmCellLocation
import radio.indicator.RadioProcessor
import radio.indicator.RadioProcessorSet

class CellLocationWcdmaSourceExtractor(
    cidRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    lacRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    pscRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?,
    rncRadioProcessor: RadioProcessor<GsmCellLocation, *, Int>?
): RadioProcessorSet<GsmCellLocation>(
    cid = cidRadioProcessor,
    lac = lacRadioProcessor,
    psc = pscRadioProcessor,
    rnc = rncRadioProcessor
)
