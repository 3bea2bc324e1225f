/*
 * Reads operatorAlphaLong straight from the base CellIdentity without any cast, so it works for
 * any cell identity type.
 */
package app.telephony.nr

import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/** Extract the operator alpha name (Nr) */
class NrOperatorNameExtractor : IndicatorExtractor<CellInfoNr, CharSequence> {
    override fun extract(source: CellInfoNr): CharSequence? {
        return source.cellIdentity.operatorAlphaLong
    }
}
