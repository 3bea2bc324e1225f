package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/** Extract TAC (Tracking area code) for 5G NR network. */
class NrTacExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        // Null when the identity is not CellIdentityNr. An unknown TAC stays CellInfo.UNAVAILABLE.
        return (source.cellIdentity as? CellIdentityNr)?.tac
    }
}
