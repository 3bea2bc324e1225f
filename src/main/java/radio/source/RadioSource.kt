package radio.source

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkType

/**
 * The raw telephony objects that one cell information is built from: a cell info, or a cell
 * location with the network operator. A missing signal strength or service state is an empty one.
 */
class RadioSource(
    val source: CellInformation.Source,
    val cellInfo: CellInfo? = null,
    val cellLocation: CellLocation? = null,
    signalStrength: SignalStrength? = null,
    serviceState: ServiceState? = null,
    val networkType: NetworkType = NetworkType.NETWORK_TYPE_UNKNOWN,
    val generation: Generation = networkType.generation,
    val networkOperator: String? = null
) {
    val signalStrength: SignalStrength = signalStrength ?: SignalStrength()
    val serviceState: ServiceState = serviceState ?: ServiceState()

    /** Source of the cell built from this radio source. */
    val technology: CellInformation.Source
        get() = source
}
