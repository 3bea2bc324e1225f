package app.lorvinex

import com.v3d.android.library.radio.radio.model.NetworkStatus
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus

/**
 * Radio library network status to the KPI network status; both enums share their constant names.
 */
object NetStateMapper {
    fun map(networkStatus: NetworkStatus?): EQNetworkStatus =
        networkStatus?.let { EQNetworkStatus.valueOf(it.name) } ?: EQNetworkStatus.UNKNOWN
}
