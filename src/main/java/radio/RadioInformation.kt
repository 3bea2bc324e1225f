/*
 * Holds one snapshot of radio state, stamped with its creation time, and derives the most advanced
 * network type and generation from the reported type and the cell's type. The secondary
 * constructor lays a partial update over an earlier snapshot, keeping each old value whose new one
 * is null.
 */
package radio

import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.DataStatus
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkStatus
import com.v3d.android.library.radio.radio.model.NetworkType
import sim.SimInformation

data class RadioInformation(
    val networkType: NetworkType?,
    val simInformation: SimInformation?,
    val cellInformation: CellInformation?,
    val networkStatus: NetworkStatus,
    val dataStatus: DataStatus,
    val nrState: NetworkTypeHelper.NrState?,
    val timestamp: Long = System.currentTimeMillis(),
) {

    /**
     * On equal generation ordinals maxByOrNull keeps the first element, so the reported
     * networkType wins over the cell's; null when both are absent.
     */
    val highestNetworkType: NetworkType? = listOfNotNull(networkType, cellInformation?.networkType)
        .maxByOrNull { it.generation.ordinal }

    /**
     * The cell's own generation is compared too, so it can exceed that of highestNetworkType.
     */
    val highestGeneration: Generation? = listOfNotNull(highestNetworkType?.generation, cellInformation?.generation)
        .maxByOrNull { it.ordinal }

    /**
     * No timestamp is passed, so the merged snapshot takes the current time rather than the old
     * one.
     */
    constructor(
        radioInformation: RadioInformation,
        networkType: NetworkType?,
        simInformation: SimInformation?,
        cellInformation: CellInformation?,
        networkStatus: NetworkStatus?,
        dataStatus: DataStatus?,
        nrState: NetworkTypeHelper.NrState?,
    ) : this(
        networkType = networkType ?: radioInformation.networkType,
        simInformation = simInformation ?: radioInformation.simInformation,
        cellInformation = cellInformation ?: radioInformation.cellInformation,
        networkStatus = networkStatus ?: radioInformation.networkStatus,
        dataStatus = dataStatus ?: radioInformation.dataStatus,
        nrState = nrState ?: radioInformation.nrState,
    )

}
