/*
 * Fills an EQLorviNexPart from a list of radio readings: NR values come from the first 5G cell,
 * the best network type is picked across all readings, and generic and cell-level fields come from
 * the first registered cell. Mapping stops early, keeping what was already written, when there is
 * no registered cell or when its network state is outside roamingStatuses. The same part is
 * modified in place and returned.
 */
package app.lorvinex

import android.text.TextUtils
import com.v3d.android.library.radio.radio.model.Generation
import com.v3d.android.library.radio.radio.model.NetworkType
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart
import radio.RadioInformation

class LorviNexMapper() {
    private companion object {
        /**
         * Held in the companion, so one extended mapper is shared by every LorviNexMapper
         * instance.
         */
        private val extendedMapper = ExtendedKpiMapper()

        /**
         * Network states for which cell-level fields are filled in; any other state stops mapping
         * once source is set.
         */
        private val roamingStatuses = listOf(
            EQNetworkStatus.EMERGENCY_ONLY,
            EQNetworkStatus.HOME_NETWORK,
            EQNetworkStatus.ROAMING_INTERNATIONAL,
            EQNetworkStatus.ROAMING_NATIONAL,
            EQNetworkStatus.ROAMING
        )
    }

    /**
     * Merge measurements from [radioInformation] into [pOutput]
     */
    fun mapLorviNex(pOutput: EQLorviNexPart, radioInformation: List<RadioInformation>?): EQLorviNexPart {
        if (radioInformation == null) return pOutput

        // Map 5G values from the first NR network
        radioInformation.firstOrNull { it.cellInformation?.generation == Generation.GENERATION_5G }?.let { nr ->
            nr.cellInformation?.let {
                // These NR values are copied even if the 5G cell is not the registered one, and
                // even if mapping stops later.
                pOutput.let { kpi ->
                    kpi.nrCi = it.nrCi
                    kpi.nrTac = it.nrTac
                    kpi.nrCsiRsrp = it.nrCsiRsrp
                    kpi.nrCsiRsrq = it.nrCsiRsrq
                    kpi.nrCsiSinr = it.nrCsiSinr
                    kpi.nrPci = it.nrPci
                    kpi.nrArfcn = it.nrArfcn
                }
            }
        }
        // Get the best networkType of all networks
        var highestGeneration = radioInformation
            .mapNotNull { it.highestGeneration }
            .maxOrNull()
        // Keeps the type with the highest generation only if that generation matches
        // highestGeneration or the type is IWLAN, else null; for example, a 4G best type while
        // some reading reports a 5G highestGeneration gives null.
        var networkType = radioInformation
            .mapNotNull { it.networkType }
            .maxByOrNull { it.generation }
            ?.takeIf { it.generation == highestGeneration || it == NetworkType.NETWORK_TYPE_IWLAN }

        // Get the first registered cell
        val registered = radioInformation.firstOrNull { it.cellInformation?.registered == true }
        if (registered == null) {
            return pOutput
        }
        // Generic information
        pOutput.apply {
            timestamp = registered.timestamp
            dataState = DataStateMapper.map(registered.dataStatus)
            netState = NetStateMapper.map(registered.networkStatus)
        }

        val cellInformation = registered.cellInformation ?: return pOutput
        pOutput.apply {
            // Map source generically.
            source = SourceMapper.map(cellInformation.source)


            // Cell details are only filled in for the listed network states
            if (!roamingStatuses.contains(netState)) {
                // Because apply is inline, this return leaves mapLorviNex itself, with timestamp,
                // states and source already set.
                return pOutput
            }

            // An IWLAN winner is replaced by the registered cell's own type. That type's
            // generation feeds technology below, or the cell's generation when the type is null.
            if (networkType == NetworkType.NETWORK_TYPE_IWLAN) {
                networkType = cellInformation.networkType
                highestGeneration = cellInformation.networkType?.generation
                    ?: cellInformation.generation
            }
            setCid(cellInformation.cid)
            setLac(cellInformation.areaCode)
            setRssiDbm(cellInformation.rssiDbm)
            setRadioOperatorName(cellInformation.operatorAlphaLong)
            setEarfcn(cellInformation.earfcn)
            setDistanceFromCell(cellInformation.distanceFromCell)
            setLteBandWidth(cellInformation.bandwidth)
            nrState = registered.nrState?.let { NrStateMapper.map(it) }
            nrSsRsrp = cellInformation.nrSsRsrp
            nrSsRsrq = cellInformation.nrSsRsrq
            nrSsSinr = cellInformation.nrSsSinr
            setTimingAdvance(cellInformation.timingAdvance?.toDouble())
            telephonyNetworkType = networkType?.networkType

            // Only non-empty all-digit codes are parsed; otherwise mcc keeps its previous value,
            // and the same holds for mnc below.
            cellInformation.mcc?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.let {
                mcc = it.toInt()
            }

            cellInformation.mnc?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.let {
                mnc = it.toInt()
            }
            cellInformation.band?.let {
                band = it.band
                bandLabel = it.label
            }

            technology = TechnologyMapper.map(networkType, highestGeneration)

            lorviNexPartExtended = extendedMapper.mapLorviNex(
                lorviNexPartExtended,
                registered
            )
        }

        return pOutput
    }
}
