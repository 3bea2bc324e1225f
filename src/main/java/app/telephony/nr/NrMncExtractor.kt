/*
 * Reads the MNC string from a 5G cell identity, returning null when the safe cast to
 * CellIdentityNr fails.
 */
package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/** Extract MNC code (Nr) */
class NrMncExtractor : IndicatorExtractor<CellInfoNr, String> {
    override fun extract(source: CellInfoNr): String? {
        return (source.cellIdentity as? CellIdentityNr)?.mncString
    }
}
