/*
 * Converts a RadioSource snapshot into a CellInformation. toCellInformation picks a map method by
 * the concrete CellInfo subclass. Each map method runs its extractor's processors over the
 * platform object, then copies the extractor's values into a shared CellInformationBuilder. LTE
 * and NR cells also take NR SS values from the SignalStrength, the network type is kept only when
 * its generation matches, and a blank operator name falls back to the ServiceState. The extractors
 * are fields reused by every call, and toCellInformation is synchronized so that only one
 * conversion at a time computes and reads them.
 */
package app.radio.source

import android.os.Build
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.ServiceState
import android.telephony.SignalStrength
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.CellInformation.CellInformationBuilder
import com.v3d.android.library.radio.radio.model.Generation
import java.util.concurrent.TimeUnit
import radio.extract.CallStateAdapterSet
import radio.extract.SignalStrengthNrSourceExtractor
import radio.indicator.IndicatorKind
import radio.source.RadioSource

/**
 * Implementation of mapping to [CellInformation] from source layer.
 */
class CellInformationMapper(
    cellInfoGsmSourceExtractor: GsmSourceExtractor,
    cellInfoWcdmaSourceExtractor: WcdmaSourceExtractor,
    cellInfoTdscdmaSourceExtractor: TdscdmaSourceExtractor,
    cellInfoLteSourceExtractor: LteSourceExtractor,
    cellInfoNrRadioSourceExtractor: NrSourceExtractor,
    signalStrengthNrRadioSourceExtractor: SignalStrengthNrSourceExtractor,
    serviceStateRadioSourceExtractor: CallStateAdapterSet
) :
    IndicatorKind<RadioSource>() {
    /**
     * These seven extractors are assigned once in init and reused for every conversion, so the
     * values they hold after computing are shared across calls rather than owned by one cell.
     */
    val gsmRadioSourceExtractor: GsmSourceExtractor
    val wcdmaRadioSourceExtractor: WcdmaSourceExtractor
    val tdscdmaRadioSourceExtractor: TdscdmaSourceExtractor
    val lteRadioSourceExtractor: LteSourceExtractor
    val nrRadioSourceExtractor: NrSourceExtractor
    val signalStrengthSourceExtractorSet: SignalStrengthNrSourceExtractor
    val serviceStateSourceExtractorSet: CallStateAdapterSet

    /**
     * Init Cell Mapper
     *
     * @param cellInfoGsmSourceExtractor extractor for GSM radio
     * @param cellInfoWcdmaSourceExtractor extractor for WCDMA radio
     * @param cellInfoTdscdmaSourceExtractor extractor for TDSCDMA radio
     * @param cellInfoLteSourceExtractor extractor for LTE radio
     * @param cellInfoNrRadioSourceExtractor extractor for NR radio
     * @param signalStrengthNrRadioSourceExtractor extractor for signal strength
     * @param serviceStateRadioSourceExtractor extractor for operator name from service state
     */
    init {
        this.gsmRadioSourceExtractor = cellInfoGsmSourceExtractor
        this.wcdmaRadioSourceExtractor = cellInfoWcdmaSourceExtractor
        this.tdscdmaRadioSourceExtractor = cellInfoTdscdmaSourceExtractor
        this.lteRadioSourceExtractor = cellInfoLteSourceExtractor
        this.nrRadioSourceExtractor = cellInfoNrRadioSourceExtractor
        this.signalStrengthSourceExtractorSet = signalStrengthNrRadioSourceExtractor
        this.serviceStateSourceExtractorSet = serviceStateRadioSourceExtractor
    }

    /**
     * Map GSM cell information.
     *
     * @param aBuilder To build the Cell Information.
     * @param aGsmCellInfo the GSM cell information.
     */
    fun mapGsm(aBuilder: CellInformationBuilder, aGsmCellInfo: CellInfoGsm) {
        // Every processor sees the cell before any getter below is read, so the builder is filled
        // only after all computing for this cell is done.
        for (extractor in gsmRadioSourceExtractor.processors) {
            extractor.compute(aGsmCellInfo)
        }

        // The timestamp is converted to wall-clock milliseconds by getCellTimestamp, and the
        // generation is fixed to 2G whatever the extractor reports.
        aBuilder.setTimestamp(getCellTimestamp(aGsmCellInfo))
            .setRegistered(aGsmCellInfo.isRegistered())
            .setGeneration(Generation.GENERATION_2G)
            .setOperatorAlphaLong(gsmRadioSourceExtractor.operatorName)
            .setMcc(gsmRadioSourceExtractor.mcc)
            .setMnc(gsmRadioSourceExtractor.mnc)
            .setCid(gsmRadioSourceExtractor.cid)
            .setLac(gsmRadioSourceExtractor.lac)
            .setRssiDbm(gsmRadioSourceExtractor.rssiDbm)
            .setServedSignal(gsmRadioSourceExtractor.servedSignal)
            .setTimingAdvance(gsmRadioSourceExtractor.timingAdvance)
            .setAvailableKPIs(gsmRadioSourceExtractor.availableKPIs)
    }

    /**
     * Map Lte cell information.
     *
     * @param aBuilder To build the Cell Information.
     * @param aLteCellInfo the LTE cell information.
     */
    fun mapLte(aBuilder: CellInformationBuilder, aLteCellInfo: CellInfoLte) {
        for (extractor in lteRadioSourceExtractor.processors) {
            extractor.compute(aLteCellInfo)
        }

        // No NR SS values are set here; toCellInformation calls mapSignalStrength right after this
        // to add them from the SignalStrength.
        aBuilder.setTimestamp(getCellTimestamp(aLteCellInfo))
            .setRegistered(aLteCellInfo.isRegistered())
            .setGeneration(Generation.GENERATION_4G)
            .setOperatorAlphaLong(lteRadioSourceExtractor.operatorName)
            .setMcc(lteRadioSourceExtractor.mcc)
            .setMnc(lteRadioSourceExtractor.mnc)
            .setCid(lteRadioSourceExtractor.cid)
            .setTac(lteRadioSourceExtractor.tac)
            .setRssiDbm(lteRadioSourceExtractor.rssiDbm)
            .setServedSignal(lteRadioSourceExtractor.servedSignal)
            .setServedQuality(lteRadioSourceExtractor.servedQuality)
            .setCqi(lteRadioSourceExtractor.cqi)
            .setSnr(lteRadioSourceExtractor.snr)
            .setPci(lteRadioSourceExtractor.pci)
            .setENodeB(lteRadioSourceExtractor.eNodeB)
            .setCid4G(lteRadioSourceExtractor.cid4G)
            .setTimingAdvance(lteRadioSourceExtractor.timingAdvance)
            .setEarfcn(lteRadioSourceExtractor.earfcn)
            .setBand(lteRadioSourceExtractor.band)
            .setBandwidth(lteRadioSourceExtractor.bandwidth)
            .setDistanceFromCell(lteRadioSourceExtractor.distanceFromCell)
            .setAvailableKPIs(lteRadioSourceExtractor.availableKPIs)
    }

    /**
     * Map Nr5G cell information.
     *
     * @param aBuilder To build the Cell Information.
     * @param aNrCellInfo the NR cell information.
     */
    fun mapNr(aBuilder: CellInformationBuilder, aNrCellInfo: CellInfoNr) {
        for (extractor in nrRadioSourceExtractor.processors) {
            extractor.compute(aNrCellInfo)
        }

        // The NR SS values set here can be replaced afterwards, because toCellInformation runs
        // mapSignalStrength after mapNr and non-null values there overwrite them.
        aBuilder.setTimestamp(getCellTimestamp(aNrCellInfo))
            .setRegistered(aNrCellInfo.isRegistered())
            .setGeneration(Generation.GENERATION_5G)
            .setOperatorAlphaLong(nrRadioSourceExtractor.operatorName)
            .setMcc(nrRadioSourceExtractor.mcc)
            .setMnc(nrRadioSourceExtractor.mnc)
            .setNrCi(nrRadioSourceExtractor.nrCi)
            .setNrTac(nrRadioSourceExtractor.nrTac)
            .setNrCsiRsrp(nrRadioSourceExtractor.nrCsiRsrp)
            .setNrCsiRsrq(nrRadioSourceExtractor.nrCsiRsrq)
            .setNrCsiSinr(nrRadioSourceExtractor.nrCsiSinr)
            .setNrSsRsrp(nrRadioSourceExtractor.nrSsRsrp)
            .setNrSsRsrq(nrRadioSourceExtractor.nrSsRsrq)
            .setNrSsSinr(nrRadioSourceExtractor.nrSsSinr)
            .setNrPci(nrRadioSourceExtractor.nrPciSinr)
            .setNrArfcn(nrRadioSourceExtractor.nrArfcnSinr)
    }

    /**
     * Map NR SS signal strength values
     */
    fun mapSignalStrength(
        aBuilder: CellInformationBuilder,
        aSignalStrength: SignalStrength
    ) {
        // The processors compute over the modem-wide SignalStrength, not over a single cell, and
        // the three values are read only after the loop.
        for (extractor in signalStrengthSourceExtractorSet.processors) {
            extractor.compute(aSignalStrength)
        }

        // Each value is applied only when non-null, so a missing reading keeps what the builder
        // already holds; for example, if only nrSsRsrp comes back as -95, the RSRQ and SINR that
        // mapNr set stay as they were.
        val nrSsRsrpValue = signalStrengthSourceExtractorSet.nrSsRsrp
        if (nrSsRsrpValue != null) {
            aBuilder.setNrSsRsrp(nrSsRsrpValue.toInt())
        }

        val nrSsRsrqValue = signalStrengthSourceExtractorSet.nrSsRsrq
        if (nrSsRsrqValue != null) {
            aBuilder.setNrSsRsrq(nrSsRsrqValue.toInt())
        }

        val nrSsSinrValue = signalStrengthSourceExtractorSet.nrSsSinr
        if (nrSsSinrValue != null) {
            aBuilder.setNrSsSinr(nrSsSinrValue.toInt())
        }
    }

    /**
     * Map operator name
     */
    fun mapServiceState(aBuilder: CellInformationBuilder, aServiceState: ServiceState) {
        // This runs only when toCellInformation finds no usable operator name, and it is the last
        // step before build.
        for (extractor in serviceStateSourceExtractorSet.processors) {
            extractor.compute(aServiceState)
        }

        // The extractor's operator name is assigned even when it is null, which replaces the blank
        // value that triggered this call.
        aBuilder.setOperatorAlphaLong(serviceStateSourceExtractorSet.operatorName)
    }

    /**
     * Map TDSCDMA cell information
     *
     * @param aBuilder The cell information builder.
     * @param aTdscdmaCellInfo The TDSCDMA cell information.
     */
    fun mapTdscdma(aBuilder: CellInformationBuilder, aTdscdmaCellInfo: CellInfoTdscdma) {
        for (extractor in tdscdmaRadioSourceExtractor.processors) {
            extractor.compute(aTdscdmaCellInfo)
        }

        // Only registration, timestamp and the 3G generation are written for TDSCDMA, so the
        // operator name comes from the ServiceState fallback unless the builder already holds one.
        aBuilder.setRegistered(aTdscdmaCellInfo.isRegistered())
            .setTimestamp(getCellTimestamp(aTdscdmaCellInfo))
            .setGeneration(Generation.GENERATION_3G)
    }

    /**
     * Map WCDMA cell information
     *
     * @param aBuilder The cell information builder.
     * @param aWcdmaCellInfo The WCDMA cell information.
     */
    fun mapWcdma(aBuilder: CellInformationBuilder, aWcdmaCellInfo: CellInfoWcdma) {
        for (extractor in wcdmaRadioSourceExtractor.processors) {
            extractor.compute(aWcdmaCellInfo)
        }

        // WCDMA shares the 3G generation with TDSCDMA, so both pass the same network-type
        // generation check in toCellInformation.
        aBuilder.setRegistered(aWcdmaCellInfo.isRegistered())
            .setTimestamp(getCellTimestamp(aWcdmaCellInfo))
            .setGeneration(Generation.GENERATION_3G)
            .setOperatorAlphaLong(wcdmaRadioSourceExtractor.operatorName)
            .setMcc(wcdmaRadioSourceExtractor.mcc)
            .setMnc(wcdmaRadioSourceExtractor.mnc)
            .setCid(wcdmaRadioSourceExtractor.cid)
            .setLac(wcdmaRadioSourceExtractor.lac)
            .setRssiDbm(wcdmaRadioSourceExtractor.rssiDbm)
            .setPsc(wcdmaRadioSourceExtractor.psc)
            .setRnc(wcdmaRadioSourceExtractor.rnc)
            .setServedSignal(wcdmaRadioSourceExtractor.servedSignal)
            .setServedQuality(wcdmaRadioSourceExtractor.servedQuality)
            .setAvailableKPIs(wcdmaRadioSourceExtractor.availableKPIs)
    }

    /**
     * To Cell Information converter.
     *
     * @param source the Radio Source.
     * @return the converted Cell Information.
     */
    @Synchronized
    fun toCellInformation(source: RadioSource): CellInformation {
        // A cellInfo of any other subclass, such as CDMA, matches no branch below and yields a
        // builder holding only the source and whatever the later steps add.
        val cellInfo = source.cellInfo
        val builder = CellInformationBuilder(source.source)

        // The Q checks are evaluated before the type checks because CellInfoTdscdma and CellInfoNr
        // exist only from API 29, so on older devices those branches are skipped.
        val currentSdkInt = Build.VERSION.SDK_INT
        // The branches are exclusive, so exactly one map method runs, or none if the type is
        // unknown.
        if (cellInfo is CellInfoGsm) {
            mapGsm(builder, cellInfo)
        } else if (cellInfo is CellInfoWcdma) {
            mapWcdma(builder, cellInfo)
        } else if (currentSdkInt >= Build.VERSION_CODES.Q && cellInfo is CellInfoTdscdma) {
            mapTdscdma(builder, cellInfo)
        } else if (cellInfo is CellInfoLte) {
            mapLte(builder, cellInfo)

            // map signal strength
            mapSignalStrength(builder, source.signalStrength)
        } else if (currentSdkInt >= Build.VERSION_CODES.Q && cellInfo is CellInfoNr) {
            mapNr(builder, cellInfo)

            // map signal strength
            mapSignalStrength(builder, source.signalStrength)
        }

        // Keep the network type only when it matches the mapped generation
        if (builder.generation == source.networkType.generation) {
            // For example, a GSM cell sets GENERATION_2G, so a network type whose generation is
            // GENERATION_4G is dropped rather than stored against the 2G cell.
            builder.setNetworkType(source.networkType)
        }

        // This check runs after the cell mapping, so an operator name taken from the cell always
        // wins over the ServiceState one.
        val operatorLong = builder.operatorAlphaLong
        // A name made only of spaces counts as missing because isBlank is used rather than
        // isEmpty.
        if ((operatorLong == null) || operatorLong.isBlank()) {
            mapServiceState(builder, source.serviceState)
        }
        return builder.build()
    }

    /**
     * CellInfo.getTimeStamp is nanoseconds since boot, so the cell's age is measured on the same
     * clock and then subtracted from the current wall-clock time.
     */
    fun getCellTimestamp(aCellInfo: CellInfo): Long {
        val elapsedTimeNanos = SystemClock.elapsedRealtimeNanos()
        // For example, an elapsed time of 12_000_000_000 ns and a cell stamp of 9_500_400_000 ns
        // give 2_499_600_000 ns, which toMillis truncates to 2499 ms.
        val millisecondsPast =
            TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos - aCellInfo.getTimeStamp())
        // With currentTimeMillis at 1_000_000, a 2499 ms age gives 997_501; the two clocks are
        // read at slightly different moments, so the result can be off by a few milliseconds.
        val timestamp = System.currentTimeMillis() - millisecondsPast

        return timestamp
    }
}
