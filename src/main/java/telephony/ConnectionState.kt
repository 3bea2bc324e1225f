package telephony

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.radio2.TelephonyAdapterFactory
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import radio.source.RadioSource

/**
 * Builds the serving cell from the cell location, the signal strength and the network operator,
 * for devices that report no cell info.
 */
object ConnectionState {

    /**
     * @return the serving cell, or null without a cell location
     */
    @JvmStatic
    fun toCellInformation(
        cellLocation: CellLocation?,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        generation: Generation,
        networkOperator: String?,
        telephonyAdapterFactory: TelephonyAdapterFactory
    ): CellInformation? {
        if (cellLocation == null) {
            return null
        }
        val source = if (signalStrength != null) {
            CellInformation.Source.CELL_LOCATION_SIGNAL_STRENGTH
        } else {
            CellInformation.Source.CELL_LOCATION
        }
        return telephonyAdapterFactory.signalFactory?.buildCellInformation(
            RadioSource(
                source = source,
                cellLocation = cellLocation,
                signalStrength = signalStrength,
                serviceState = serviceState,
                generation = generation,
                networkOperator = networkOperator
            )
        )
    }
}
