package app.lorvinex

import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended
import radio.RadioInformation

/**
 * Writes the registered cell's extended figures into the given extended part and returns it.
 */
class ExtendedKpiMapper {
    fun mapLorviNex(pOutput: EQLorviNexPartExtended, radioInformation: RadioInformation): EQLorviNexPartExtended {
        val cell = radioInformation.cellInformation ?: return pOutput
        pOutput.enodeB = cell.eNodeB
        pOutput.setCI(cell.cid4G)
        pOutput.rnc = cell.rnc
        pOutput.psc = cell.psc
        pOutput.pci = cell.pci
        pOutput.cqi = cell.cqi
        pOutput.servedSignal = cell.servedSignal?.toFloat()
        pOutput.servedQuality = cell.servedQuality?.toFloat()
        pOutput.snr = cell.snr?.toFloat()
        return pOutput
    }
}
