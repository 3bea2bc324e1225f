package app.lorvinex

import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkType
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType

/**
 * Radio library network type to the KPI technology; an unknown type falls back to its generation.
 */
object TechnologyMapper {
    fun map(networkType: NetworkType?, generation: Generation?): EQNetworkType = when (networkType) {
        NetworkType.NETWORK_TYPE_GPRS -> EQNetworkType.GPRS
        NetworkType.NETWORK_TYPE_EDGE -> EQNetworkType.EDGE
        NetworkType.NETWORK_TYPE_CDMA -> EQNetworkType.CDMA
        NetworkType.NETWORK_TYPE_1xRTT -> EQNetworkType._1xRTT
        NetworkType.NETWORK_TYPE_IDEN -> EQNetworkType.IDEN
        NetworkType.NETWORK_TYPE_GSM -> EQNetworkType.GSM
        NetworkType.NETWORK_TYPE_UMTS -> EQNetworkType.UMTS
        NetworkType.NETWORK_TYPE_EVDO_0 -> EQNetworkType.EVDO_0
        NetworkType.NETWORK_TYPE_EVDO_A -> EQNetworkType.EVDO_A
        NetworkType.NETWORK_TYPE_EVDO_B -> EQNetworkType.EVDO_B
        NetworkType.NETWORK_TYPE_HSDPA -> EQNetworkType.HSDPA
        NetworkType.NETWORK_TYPE_HSUPA -> EQNetworkType.HSUPA
        NetworkType.NETWORK_TYPE_HSPA -> EQNetworkType.HSPA
        NetworkType.NETWORK_TYPE_EHRPD -> EQNetworkType.EHRPD
        NetworkType.NETWORK_TYPE_HSPAP -> EQNetworkType.HSPAP
        NetworkType.NETWORK_TYPE_TD_SCDMA -> EQNetworkType.TD_SCDMA
        NetworkType.NETWORK_TYPE_LTE -> EQNetworkType.LTE
        NetworkType.NETWORK_TYPE_LTE_CA -> EQNetworkType.LTE_A
        NetworkType.NETWORK_TYPE_IWLAN -> EQNetworkType.IWLAN
        NetworkType.NETWORK_TYPE_NR -> EQNetworkType.NR
        else -> when (generation) {
            Generation.GENERATION_2G -> EQNetworkType.TYPE_2G
            Generation.GENERATION_3G -> EQNetworkType.TYPE_3G
            Generation.GENERATION_4G -> EQNetworkType.TYPE_4G
            Generation.GENERATION_5G -> EQNetworkType.TYPE_5G
            else -> EQNetworkType.UNKNOWN
        }
    }
}
