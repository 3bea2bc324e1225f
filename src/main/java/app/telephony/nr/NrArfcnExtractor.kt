/*
 * Reads the NR ARFCN from a 5G cell's identity, returning null when the identity is not a
 * CellIdentityNr.
 */
package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/** Extract ARFCN value (Nr) */
class NrArfcnExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellIdentity as? CellIdentityNr)?.nrarfcn
    }
}
