/*
 * Returns the physical cell id from the cell identity, or null when it cannot be cast to
 * CellIdentityNr.
 */
package app.telephony.nr

import android.telephony.CellIdentityNr
import android.telephony.CellInfoNr
import indicator.core.IndicatorExtractor

/**
 * Extract PCI for 5G networks.
 */
class NrPciExtractor : IndicatorExtractor<CellInfoNr, Int> {
    override fun extract(source: CellInfoNr): Int? {
        return (source.cellIdentity as? CellIdentityNr)?.pci
    }
}
