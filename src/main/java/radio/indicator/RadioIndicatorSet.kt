/*
 * Bundles up to 31 optional radio measurement processors for one source type S. They cover
 * operator identity, cell location and signal values per network generation, and 5G NR values, and
 * every one is registered with the IndicatorGroup base at construction. Each public property
 * re-reads its processor's value through a custom getter on every access, so nothing is cached or
 * copied in this class. The primary constructor takes any mix through named defaults. The
 * secondary one builds an operator-plus-NR set with every other processor null, and availableKPIs
 * hands the counting to countActive.
 */
package radio.indicator

import com.v3d.android.library.radio.radio.model.Band
import indicator.core.IndicatorGroup

/**
 * The group is typed on IndicatorSpec<S, *, *>, so processors with String, Int, Long and Band
 * outputs can all be passed to the same addProcessor, as long as they share the source type S.
 */
abstract class RadioIndicatorSet<S : Any>(
    private val operatorNameRadioProcessor: IndicatorSpec<S, *, String>? = null,
    private val mccRadioProcessor: IndicatorSpec<S, *, String>? = null,
    private val mncRadioProcessor: IndicatorSpec<S, *, String>? = null,
    private val cidRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val lacRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val tacRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val rssiDbmRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val pscRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val rncRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val servedSignalRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val servedQualityRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val cqiRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val snrRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val pciRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val eNodeBRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val cid4GRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val timingAdvanceRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val earfcnRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val bandwidthRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val distanceFromCellRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val bandRadioProcessor: IndicatorSpec<S, *, Band>? = null,
    private val nrCiRadioProcessor: IndicatorSpec<S, *, Long>? = null,
    private val nrTacRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrSsRsrpRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrSsRsrqRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrSsSinrRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrCsiRsrpRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrCsiRsrqRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrCsiSinrRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrPciSinrRadioProcessor: IndicatorSpec<S, *, Int>? = null,
    private val nrArfcnSinrRadioProcessor: IndicatorSpec<S, *, Int>? = null
) : IndicatorGroup<IndicatorSpec<S, *, *>, S>() {

    // Null when the set was built without this processor, as well as when the processor itself
    // yields no value.
    //operator
    val operatorName get() = operatorNameRadioProcessor?.value
    // MCC and MNC are String outputs here, unlike the Int cell identifiers below, so a value such
    // as "01" keeps its leading zero.
    val mcc get() = mccRadioProcessor?.value
    val mnc get() = mncRadioProcessor?.value
    //location
    val cid get() = cidRadioProcessor?.value
    // cid, lac and tac are independent processors, and a set may fill any subset of them; no
    // getter falls back to another, e.g. tac stays null even when nrTac has a value.
    val lac get() = lacRadioProcessor?.value
    val tac get() = tacRadioProcessor?.value
    val rssiDbm get() = rssiDbmRadioProcessor?.value
    //location 3G
    val psc get() = pscRadioProcessor?.value
    val rnc get() = rncRadioProcessor?.value
    //signal quality
    val servedSignal get() = servedSignalRadioProcessor?.value
    val servedQuality get() = servedQualityRadioProcessor?.value
    val cqi get() = cqiRadioProcessor?.value
    //signal quality 3G
    val snr get() = snrRadioProcessor?.value
    //location 4G
    val pci get() = pciRadioProcessor?.value
    // eNodeB and cid4G come from separate processors; this class derives neither from the other
    // nor from cid.
    val eNodeB get() = eNodeBRadioProcessor?.value
    val cid4G get() = cid4GRadioProcessor?.value
    val timingAdvance get() = timingAdvanceRadioProcessor?.value
    //signal quality 4G
    val earfcn get() = earfcnRadioProcessor?.value
    val bandwidth get() = bandwidthRadioProcessor?.value
    val distanceFromCell get() = distanceFromCellRadioProcessor?.value
    // band is the only output typed Band rather than a number or String.
    val band get() = bandRadioProcessor?.value
    //location 5G
    val nrCi get() = nrCiRadioProcessor?.value
    val nrTac get() = nrTacRadioProcessor?.value
    //signal quality 5G
    val nrSsRsrp get() = nrSsRsrpRadioProcessor?.value
    val nrSsRsrq get() = nrSsRsrqRadioProcessor?.value
    val nrSsSinr get() = nrSsSinrRadioProcessor?.value
    val nrCsiRsrp get() = nrCsiRsrpRadioProcessor?.value
    val nrCsiRsrq get() = nrCsiRsrqRadioProcessor?.value
    val nrCsiSinr get() = nrCsiSinrRadioProcessor?.value
    val nrPciSinr get() = nrPciSinrRadioProcessor?.value
    val nrArfcnSinr get() = nrArfcnSinrRadioProcessor?.value


    // Runs once the primary constructor has stored all 31 properties, whichever constructor was
    // called. Registration order therefore always follows this list, not the argument order of the
    // secondary constructor. Null processors reach addProcessor unchanged, so a set built with few
    // processors still makes all 31 calls.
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

    // Positional callers must follow this parameter order, which differs from the primary one:
    // nrCi, nrTac, nrPciSinr and nrArfcnSinr come before the CSI values and then the SS values.
    // Every processor from cid through band is fixed to null, so in a set built this way
    // properties such as cid, pci or band always read null.
    constructor(
        operatorNameRadioProcessor: IndicatorSpec<S, *, String>?,
        mccRadioProcessor: IndicatorSpec<S, *, String>?,
        mncRadioProcessor: IndicatorSpec<S, *, String>?,
        nrCiRadioProcessor: IndicatorSpec<S, *, Long>?,
        nrTacRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrPciSinrRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrArfcnSinrRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrCsiRsrpRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrCsiRsrqRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrCsiSinrRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrSsRsrpRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrSsRsrqRadioProcessor: IndicatorSpec<S, *, Int>?,
        nrSsSinrRadioProcessor: IndicatorSpec<S, *, Int>?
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

    /** Number of processors whose last compute left a value. */
    val availableKPIs: Int get() = countActive()
}
