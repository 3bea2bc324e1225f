/*
 * Reads the MCC string from the cell identity, returning null when the identity is not a
 * CellIdentityNr.
 */
package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/** Extract MCC code */
class NrMccExtractor : IndicatorExtractor<CellInfoNr, String> {
    override fun extract(source: CellInfoNr): String? {
        return (source.cellIdentity as? CellIdentityNr)?.mccString
    }
}
