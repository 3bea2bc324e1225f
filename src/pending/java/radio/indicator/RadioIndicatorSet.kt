package radio.indicator

import com.v3d.android.library.radio.radio.model.Band
import indicator.core.IndicatorGroup

/**
 * Every processor is optional; null entries leave the matching getter returning null.
 */
abstract class RadioIndicatorSet<S>(
    operatorNameRadioProcessor: IndicatorSpec<S, CharSequence, String>? = null,
    mccRadioProcessor: IndicatorSpec<S, *, String>? = null,
    mncRadioProcessor: IndicatorSpec<S, *, String>? = null,
    cidRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    lacRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    tacRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    rssiDbmRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    pscRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    rncRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    servedSignalRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    servedQualityRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    cqiRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    snrRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    pciRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    eNodeBRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    cid4GRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    timingAdvanceRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    earfcnRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    bandwidthRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    distanceFromCellRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    bandRadioProcessor: IndicatorSpec<S, Int, Band>? = null,
    nrCiRadioProcessor: IndicatorSpec<S, Long, Long>? = null,
    nrTacRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrSsRsrpRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrSsRsrqRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrSsSinrRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrCsiRsrpRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrCsiRsrqRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrCsiSinrRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrPciSinrRadioProcessor: IndicatorSpec<S, Int, Int>? = null,
    nrArfcnSinrRadioProcessor: IndicatorSpec<S, Int, Int>? = null
) : IndicatorGroup<IndicatorSpec<S, *, *>, S>() {

    //operator
    @JvmField
    val operatorName = operatorNameRadioProcessor
    @JvmField
    val mcc = mccRadioProcessor
    @JvmField
    val mnc = mncRadioProcessor
    //location
    @JvmField
    val cid = cidRadioProcessor
    @JvmField
    val lac = lacRadioProcessor
    @JvmField
    val tac = tacRadioProcessor
    @JvmField
    val rssiDbm = rssiDbmRadioProcessor
    //location 3G
    @JvmField
    val psc = pscRadioProcessor
    @JvmField
    val rnc = rncRadioProcessor
    //signal quality
    @JvmField
    val servedSignal = servedSignalRadioProcessor
    @JvmField
    val servedQuality = servedQualityRadioProcessor
    @JvmField
    val cqi = cqiRadioProcessor
    //signal quality 3G
    @JvmField
    val snr = snrRadioProcessor
    //location 4G
    @JvmField
    val pci = pciRadioProcessor
    @JvmField
    val eNodeB = eNodeBRadioProcessor
    @JvmField
    val cid4G = cid4GRadioProcessor
    @JvmField
    val timingAdvance = timingAdvanceRadioProcessor
    //signal quality 4G
    @JvmField
    val earfcn = earfcnRadioProcessor
    @JvmField
    val bandwidth = bandwidthRadioProcessor
    @JvmField
    val distanceFromCell = distanceFromCellRadioProcessor
    @JvmField
    val band = bandRadioProcessor
    //location 5G
    @JvmField
    val nrCi = nrCiRadioProcessor
    @JvmField
    val nrTac = nrTacRadioProcessor
    //signal quality 5G
    @JvmField
    val nrSsRsrp = nrSsRsrpRadioProcessor
    @JvmField
    val nrSsRsrq = nrSsRsrqRadioProcessor
    @JvmField
    val nrSsSinr = nrSsSinrRadioProcessor
    @JvmField
    val nrCsiRsrp = nrCsiRsrpRadioProcessor
    @JvmField
    val nrCsiRsrq = nrCsiRsrqRadioProcessor
    @JvmField
    val nrCsiSinr = nrCsiSinrRadioProcessor
    @JvmField
    val nrPciSinr = nrPciSinrRadioProcessor
    @JvmField
    val nrArfcnSinr = nrArfcnSinrRadioProcessor


    // Registers each processor with the group in a fixed order; passes possibly null specs, so
    // addProcessor must accept null.
    init {
        addProcessor(operatorNameRadioProcessor)
        addProcessor(mccRadioProcessor)
        addProcessor(mncRadioProcessor)
        addProcessor(cidRadioProcessor)
        addProcessor(lacRadioProcessor)
        addProcessor(tacRadioProcessor)
        addProcessor(rssiDbmRadioProcessor)
        addProcessor(pscRadioProcessor)
        addProcessor(rncRadioProcessor)
        addProcessor(servedSignalRadioProcessor)
        addProcessor(servedQualityRadioProcessor)
        addProcessor(cqiRadioProcessor)
        addProcessor(snrRadioProcessor)
        addProcessor(pciRadioProcessor)
        addProcessor(eNodeBRadioProcessor)
        addProcessor(cid4GRadioProcessor)
        addProcessor(timingAdvanceRadioProcessor)
        addProcessor(earfcnRadioProcessor)
        addProcessor(bandwidthRadioProcessor)
        addProcessor(distanceFromCellRadioProcessor)
        addProcessor(bandRadioProcessor)
        addProcessor(nrCiRadioProcessor)
        addProcessor(nrTacRadioProcessor)
        addProcessor(nrSsRsrpRadioProcessor)
        addProcessor(nrSsRsrqRadioProcessor)
        addProcessor(nrSsSinrRadioProcessor)
        addProcessor(nrCsiRsrpRadioProcessor)
        addProcessor(nrCsiRsrqRadioProcessor)
        addProcessor(nrCsiSinrRadioProcessor)
        addProcessor(nrPciSinrRadioProcessor)
        addProcessor(nrArfcnSinrRadioProcessor)
    }

    // Constructor for sets with only operator and 5G fields; every 2G, 3G and 4G processor is
    // null, so their getters always return null.
    constructor(
        operatorNameRadioProcessor: IndicatorSpec<S, CharSequence, String>?,
        mccRadioProcessor: IndicatorSpec<S, *, String>?,
        mncRadioProcessor: IndicatorSpec<S, *, String>?,
        nrCiRadioProcessor: IndicatorSpec<S, Long, Long>?,
        nrTacRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrPciSinrRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrArfcnSinrRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrCsiRsrpRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrCsiRsrqRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrCsiSinrRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrSsRsrpRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrSsRsrqRadioProcessor: IndicatorSpec<S, Int, Int>?,
        nrSsSinrRadioProcessor: IndicatorSpec<S, Int, Int>?
    ) : this(
        operatorNameRadioProcessor = operatorNameRadioProcessor,
        mccRadioProcessor = mccRadioProcessor,
        mncRadioProcessor = mncRadioProcessor,
        nrCiRadioProcessor = nrCiRadioProcessor,
        nrTacRadioProcessor = nrTacRadioProcessor,
        nrPciSinrRadioProcessor = nrPciSinrRadioProcessor,
        nrArfcnSinrRadioProcessor = nrArfcnSinrRadioProcessor,
        nrCsiRsrpRadioProcessor = nrCsiRsrpRadioProcessor,
        nrCsiRsrqRadioProcessor = nrCsiRsrqRadioProcessor,
        nrCsiSinrRadioProcessor = nrCsiSinrRadioProcessor,
        nrSsRsrpRadioProcessor = nrSsRsrpRadioProcessor,
        nrSsRsrqRadioProcessor = nrSsRsrqRadioProcessor,
        nrSsSinrRadioProcessor = nrSsSinrRadioProcessor,
        cidRadioProcessor = null,
        lacRadioProcessor = null,
        tacRadioProcessor = null,
        rssiDbmRadioProcessor = null,
        pscRadioProcessor = null,
        rncRadioProcessor = null,
        servedSignalRadioProcessor = null,
        servedQualityRadioProcessor = null,
        cqiRadioProcessor = null,
        snrRadioProcessor = null,
        pciRadioProcessor = null,
        eNodeBRadioProcessor = null,
        cid4GRadioProcessor = null,
        timingAdvanceRadioProcessor = null,
        earfcnRadioProcessor = null,
        bandwidthRadioProcessor = null,
        distanceFromCellRadioProcessor = null,
        bandRadioProcessor = null
    )

    // Null when the set was built without this processor, as well as when the processor itself
    // yields no value.
    fun getOperatorName(): String? {
        return operatorName?.value
    }

    fun getMcc(): String? {
        return mcc?.value
    }

    fun getMnc(): String? {
        return mnc?.value
    }

    fun getCid(): Int? {
        return cid?.value
    }

    fun getLac(): Int? {
        return lac?.value
    }

    fun getTac(): Int? {
        return tac?.value
    }

    fun getRssiDbm(): Int? {
        return rssiDbm?.value
    }

    fun getPsc(): Int? {
        return psc?.value
    }

    fun getRnc(): Int? {
        return rnc?.value
    }

    fun getServedSignal(): Int? {
        return servedSignal?.value
    }

    fun getServedQuality(): Int? {
        return servedQuality?.value
    }

    fun getCqi(): Int? {
        return cqi?.value
    }

    fun getSnr(): Int? {
        return snr?.value
    }

    fun getPci(): Int? {
        return pci?.value
    }

    fun getENodeB(): Int? {
        return eNodeB?.value
    }

    fun getCid4G(): Int? {
        return cid4G?.value
    }

    fun getTimingAdvance(): Int? {
        return timingAdvance?.value
    }

    fun getEarfcn(): Int? {
        return earfcn?.value
    }

    fun getBandwidth(): Int? {
        return bandwidth?.value
    }

    fun getDistanceFromCell(): Int? {
        return distanceFromCell?.value
    }

    fun getBand(): Band? {
        return band?.value
    }

    fun getNrCi(): Long? {
        return nrCi?.value
    }

    fun getNrTac(): Int? {
        return nrTac?.value
    }

    fun getNrSsRsrp(): Int? {
        return nrSsRsrp?.value
    }

    fun getNrSsRsrq(): Int? {
        return nrSsRsrq?.value
    }

    fun getNrSsSinr(): Int? {
        return nrSsSinr?.value
    }

    fun getNrCsiRsrp(): Int? {
        return nrCsiRsrp?.value
    }

    fun getNrCsiRsrq(): Int? {
        return nrCsiRsrq?.value
    }

    fun getNrCsiSinr(): Int? {
        return nrCsiSinr?.value
    }

    fun getNrPciSinr(): Int? {
        return nrPciSinr?.value
    }

    fun getNrArfcnSinr(): Int? {
        return nrArfcnSinr?.value
    }
}
