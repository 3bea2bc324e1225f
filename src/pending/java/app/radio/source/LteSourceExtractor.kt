package app.radio.source

import android.telephony.CellInfoLte
import com.v3d.android.library.radio.radio.model.Band
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio LTE source extractor.
 * To get the values of radio from [CellInfoLte].
 */
class LteSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoLte, CharSequence?, String?>?,
    mccRadioProcessor: IndicatorSpec<CellInfoLte, *, String?>?,
    mncRadioProcessor: IndicatorSpec<CellInfoLte, *, String?>?,
    cidRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    tacRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoLte?, Int?, Int?>?,
    servedQualityRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    cqiRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    snrRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    pciRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    eNodeBRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    cid4GRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    timingAdvanceRadioProcessor: IndicatorSpec<CellInfoLte?, Int?, Int?>?,
    earfcnRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    bandwidthRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Int?>?,
    distanceFromCellRadioProcessor: IndicatorSpec<CellInfoLte?, Int?, Int?>?,
    bandRadioProcessor: IndicatorSpec<CellInfoLte, Int?, Band?>?
) : RadioIndicatorSet<CellInfoLte>(
    operatorAlphaLongRadioProcessor,
    mccRadioProcessor,
    mncRadioProcessor,
    cidRadioProcessor,
    null,
    tacRadioProcessor,
    rssiDbmRadioProcessor,
    null,
    null,
    servedSignalRadioProcessor,
    servedQualityRadioProcessor,
    cqiRadioProcessor,
    snrRadioProcessor,
    pciRadioProcessor,
    eNodeBRadioProcessor,
    cid4GRadioProcessor,
    timingAdvanceRadioProcessor,
    earfcnRadioProcessor,
    bandwidthRadioProcessor,
    distanceFromCellRadioProcessor,
    bandRadioProcessor,
    null,
    null,
    null,
    null
)
