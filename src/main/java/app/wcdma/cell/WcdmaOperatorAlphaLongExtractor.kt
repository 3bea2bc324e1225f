package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Returns the long operator name of the cell (API 28+).
 */
class WcdmaOperatorAlphaLongExtractor : IndicatorExtractor<CellInfoWcdma, CharSequence> {
    override fun extract(source: CellInfoWcdma): CharSequence? = source.cellIdentity.operatorAlphaLong
}
