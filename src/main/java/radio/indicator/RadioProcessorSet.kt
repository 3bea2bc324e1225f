package radio.indicator

/**
 * [RadioIndicatorSet] built by indicator name, for the sets that read a cell location, a signal
 * strength, the network operator or the service state.
 */
abstract class RadioProcessorSet<S : Any>(
    operatorAlphaLong: RadioProcessor<S, *, String>? = null,
    mcc: RadioProcessor<S, *, String>? = null,
    mnc: RadioProcessor<S, *, String>? = null,
    cid: RadioProcessor<S, *, Int>? = null,
    lac: RadioProcessor<S, *, Int>? = null,
    tac: RadioProcessor<S, *, Int>? = null,
    rssiDbm: RadioProcessor<S, *, Int>? = null,
    psc: RadioProcessor<S, *, Int>? = null,
    rnc: RadioProcessor<S, *, Int>? = null,
    servedSignal: RadioProcessor<S, *, Int>? = null,
    servedQuality: RadioProcessor<S, *, Int>? = null,
    cqi: RadioProcessor<S, *, Int>? = null,
    snr: RadioProcessor<S, *, Int>? = null,
    eNodeB: RadioProcessor<S, *, Int>? = null,
    cid4G: RadioProcessor<S, *, Int>? = null,
    nrSsRsrp: RadioProcessor<S, *, Int>? = null,
    nrSsRsrq: RadioProcessor<S, *, Int>? = null,
    nrSsSinr: RadioProcessor<S, *, Int>? = null
) : RadioIndicatorSet<S>(
    operatorNameRadioProcessor = operatorAlphaLong,
    mccRadioProcessor = mcc,
    mncRadioProcessor = mnc,
    cidRadioProcessor = cid,
    lacRadioProcessor = lac,
    tacRadioProcessor = tac,
    rssiDbmRadioProcessor = rssiDbm,
    pscRadioProcessor = psc,
    rncRadioProcessor = rnc,
    servedSignalRadioProcessor = servedSignal,
    servedQualityRadioProcessor = servedQuality,
    cqiRadioProcessor = cqi,
    snrRadioProcessor = snr,
    eNodeBRadioProcessor = eNodeB,
    cid4GRadioProcessor = cid4G,
    nrSsRsrpRadioProcessor = nrSsRsrp,
    nrSsRsrqRadioProcessor = nrSsRsrq,
    nrSsSinrRadioProcessor = nrSsSinr
) {

    val operatorAlphaLong: String? get() = operatorName

    fun processors(): List<RadioProcessor<S, *, *>> = processors
}
