/*
 * Builds a CellInformation snapshot from a RadioSource by feeding its parts through extractor sets
 * and copying the values they expose into a builder. The operator codes and the long operator name
 * are always filled. Cell identity and signal fields are added only when the cell location is a
 * GsmCellLocation, and the generation decides which ones. Each extractor set holds state: its
 * processors run on an input first, and the builder then reads the values those runs left in the
 * set. So every read must follow its own process calls.
 */
package radio.extract

import android.telephony.SignalStrength
import android.telephony.gsm.GsmCellLocation
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.CellInformation.CellInformationBuilder
import com.v3d.android.library.radio.radio.model.Generation
import radio.indicator.IndicatorKind
import radio.source.RadioSource

/**
 * The extractor sets live as long as the mapper and are reused on every build, not created per
 * call.
 */
class CellInformationMapper(
    val cellLocationGsmSourceExtractor: CellAdapterSet,
    val cellLocationWcdmaSourceExtractor: CellLocationWcdmaSourceExtractor,
    val cellLocationLteSourceExtractor: LteCellLocationSourceExtractor,
    val signalStrengthGsmSourceExtractor: SubscriptionAdapterSet,
    val signalStrengthWcdmaSourceExtractor: SignalStrengthWcdmaSourceExtractor,
    val signalStrengthLteSourceExtractor: SignalStrengthLteSourceExtractor,
    val signalStrengthNrRadioSourceExtractor: SignalStrengthNrSourceExtractor,
    val telephonyManagerSourceExtractor: ConnectionAdapterSet,
    val serviceStateRadioSourceExtractor: CallStateAdapterSet
): IndicatorKind<RadioSource>() {

    /**
     * This fills the 3G fields: cid, lac, psc and rnc from the cell location, and RSSI, served
     * signal and served quality from the signal strength.
     */
    fun updateWcdmaInformation(
        builder: CellInformationBuilder,
        gsmCellLocation: GsmCellLocation,
        signalStrength: SignalStrength,
    ) {
        cellLocationWcdmaSourceExtractor.processors().forEach { it.process(gsmCellLocation) }
        signalStrengthWcdmaSourceExtractor.processors().forEach { it.process(signalStrength) }

        builder
            .setTimestamp(System.currentTimeMillis())
            .setCid(cellLocationWcdmaSourceExtractor.cid)
            .setLac(cellLocationWcdmaSourceExtractor.lac)
            .setPsc(cellLocationWcdmaSourceExtractor.psc)
            .setRnc(cellLocationWcdmaSourceExtractor.rnc)
            .setRssiDbm(signalStrengthWcdmaSourceExtractor.rssiDbm)
            .setServedSignal(signalStrengthWcdmaSourceExtractor.servedSignal)
            .setServedQuality(signalStrengthWcdmaSourceExtractor.servedQuality)
    }

    /**
     * 2G fills fewer fields than 3G: there is no psc, rnc or served quality.
     */
    fun updateGsmInformation(
        builder: CellInformationBuilder,
        gsmCellLocation: GsmCellLocation,
        signalStrength: SignalStrength
    ) {
        cellLocationGsmSourceExtractor.processors().forEach { it.process(gsmCellLocation) }
        signalStrengthGsmSourceExtractor.processors().forEach { it.process(signalStrength) }

        builder
            .setTimestamp(System.currentTimeMillis())
            .setCid(cellLocationGsmSourceExtractor.cid)
            .setLac(cellLocationGsmSourceExtractor.lac)
            .setRssiDbm(signalStrengthGsmSourceExtractor.rssiDbm)
            .setServedSignal(signalStrengthGsmSourceExtractor.servedSignal)
    }

    /**
     * The LTE location extractor still reads a GsmCellLocation. It supplies tac, eNodeB and cid4G
     * in place of lac, and the signal side adds cqi and snr.
     */
    fun updateLteInformation(
        builder: CellInformationBuilder,
        gsmCellLocation: GsmCellLocation,
        signalStrength: SignalStrength
    ) {
        cellLocationLteSourceExtractor.processors().forEach { it.process(gsmCellLocation) }
        signalStrengthLteSourceExtractor.processors().forEach { it.process(signalStrength) }

        builder
            .setTimestamp(System.currentTimeMillis())
            .setCid(cellLocationLteSourceExtractor.cid)
            .setTac(cellLocationLteSourceExtractor.tac)
            .setENodeB(cellLocationLteSourceExtractor.eNodeB)
            .setCid4G(cellLocationLteSourceExtractor.cid4G)
            .setRssiDbm(signalStrengthLteSourceExtractor.rssiDbm)
            .setServedSignal(signalStrengthLteSourceExtractor.servedSignal)
            .setServedQuality(signalStrengthLteSourceExtractor.servedQuality)
            .setCqi(signalStrengthLteSourceExtractor.cqi)
            .setSnr(signalStrengthLteSourceExtractor.snr)
    }

    /**
     * No cell location is used here. Only the three NR SS values come from the signal strength,
     * and the timestamp is set again.
     */
    fun updateNrInformation(
        builder: CellInformationBuilder,
        signalStrength: SignalStrength
    ) {
        signalStrengthNrRadioSourceExtractor.processors().forEach { it.process(signalStrength) }

        builder
            .setTimestamp(System.currentTimeMillis())
            .setNrSsRsrp(signalStrengthNrRadioSourceExtractor.nrSsRsrp)
            .setNrSsRsrq(signalStrengthNrRadioSourceExtractor.nrSsRsrq)
            .setNrSsSinr(signalStrengthNrRadioSourceExtractor.nrSsSinr)
    }

    fun buildCellInformation(source: RadioSource): CellInformation {
        // Every snapshot built here is marked as registered, whatever the source.
        val builder = CellInformationBuilder(source.technology)
            .setRegistered(true)

        // mcc and mnc are read from the operator extractor only after its processors have run on
        // the network operator value.
        telephonyManagerSourceExtractor.processors().forEach { it.process(source.networkOperator)}
        builder.setMcc(telephonyManagerSourceExtractor.mcc)
            .setMnc(telephonyManagerSourceExtractor.mnc)
            .setGeneration(source.generation)

        serviceStateRadioSourceExtractor.processors().forEach { it.process(source.serviceState) }
        builder.setOperatorAlphaLong(serviceStateRadioSourceExtractor.operatorAlphaLong)

        val gsmCellLocation = source.cellLocation
        // Any other cell location type, including null, leaves only the technology, registered
        // flag, generation, operator codes and name in the result.
        if (gsmCellLocation is GsmCellLocation) {
            val signalStrength = source.signalStrength
            // For example, a 4G source runs the LTE update and then the NR update on the same
            // builder. Its later timestamp wins, and both LTE and NR fields are set. A generation
            // other than 2G, 3G or 4G adds nothing.
            when (source.generation) {
                Generation.GENERATION_2G -> updateGsmInformation(builder, gsmCellLocation, signalStrength)
                Generation.GENERATION_3G -> updateWcdmaInformation(builder, gsmCellLocation, signalStrength)
                Generation.GENERATION_4G -> {
                    updateLteInformation(builder, gsmCellLocation, signalStrength)
                    updateNrInformation(builder, signalStrength)
                }
                else -> { }
            }
        }

        return builder.build()
    }


}
