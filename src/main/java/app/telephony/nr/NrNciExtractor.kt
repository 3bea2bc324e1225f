/*
 * Returns the NR cell identity as a Long, or null if the cell identity fails the safe cast to
 * CellIdentityNr.
 */
package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/**
 * Extract NCI for 5G NR network.
 */
class NrNciExtractor : IndicatorExtractor<CellInfoNr, Long> {
    override fun extract(source: CellInfoNr): Long? {
        return (source.cellIdentity as? CellIdentityNr)?.nci
    }
}
