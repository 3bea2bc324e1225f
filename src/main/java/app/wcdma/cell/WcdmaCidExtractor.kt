package app.wcdma.cell

import android.telephony.CellInfoWcdma
import indicator.core.IndicatorExtractor

/**
 * Reads the 28-bit UTRAN cell id; the converters split it into RNC and cell id.
 */
class WcdmaCidExtractor : IndicatorExtractor<CellInfoWcdma, Int> {
    override fun extract(source: CellInfoWcdma): Int? = source.cellIdentity.cid
}
