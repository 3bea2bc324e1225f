package telephony

import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import app.radio2.TelephonyAdapterFactory
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.NetworkType
import radio.source.RadioSource

/**
 * Converts the cells reported by the telephony manager into [CellInformation]s.
 */
object CellInfoConverter {

    @JvmStatic
    fun convert(
        cellInfos: List<CellInfo>,
        signalStrength: SignalStrength?,
        serviceState: ServiceState?,
        networkType: NetworkType,
        telephonyAdapterFactory: TelephonyAdapterFactory
    ): List<CellInformation> = cellInfos.map {
        telephonyAdapterFactory.cellInfoFactory.toCellInformation(
            RadioSource(
                source = CellInformation.Source.CELL_INFO,
                cellInfo = it,
                signalStrength = signalStrength,
                serviceState = serviceState,
                networkType = networkType
            )
        )
    }
}
