package app.lorvinex

import com.v3d.android.library.radio.radio.helper.NetworkTypeHelper

/**
 * The KPI stores the NR state as its numeric value.
 */
object NrStateMapper {
    fun map(nrState: NetworkTypeHelper.NrState): Int = nrState.value
}
