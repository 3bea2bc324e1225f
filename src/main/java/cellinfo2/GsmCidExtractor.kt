package cellinfo2

import android.telephony.CellInfoGsm
import indicator.core.IndicatorExtractor

/**
 * Returns the CID from a GSM cell's identity as a non-null Int.
 */
class GsmCidExtractor : IndicatorExtractor<CellInfoGsm, Int> {
    override fun extract(source: CellInfoGsm): Int = source.cellIdentity.cid
}
