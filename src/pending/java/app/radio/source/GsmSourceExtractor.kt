package app.radio.source

import android.telephony.CellInfoGsm
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio GSM source extractor.
 * To get the values of radio from [CellInfoGsm].
 */
class GsmSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoGsm, CharSequence?, String?>?,
    mccRadioProcessor: IndicatorSpec<CellInfoGsm, *, String?>?,
    mncRadioProcessor: IndicatorSpec<CellInfoGsm, *, String?>?,
    cidRadioProcessor: IndicatorSpec<CellInfoGsm, Int?, Int?>?,
    lacRadioProcessor: IndicatorSpec<CellInfoGsm, Int?, Int?>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoGsm, Int?, Int?>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoGsm?, Int?, Int?>?,
    timingAdvanceRadioProcessor: IndicatorSpec<CellInfoGsm?, Int?, Int?>?,
    distanceFromCellRadioProcessor: IndicatorSpec<CellInfoGsm?, Int?, Int?>?
) : RadioIndicatorSet<CellInfoGsm>(
    operatorAlphaLongRadioProcessor,
    mccRadioProcessor,
    mncRadioProcessor,
    cidRadioProcessor,
    lacRadioProcessor,
    null,
    rssiDbmRadioProcessor,
    null,
    null,
    servedSignalRadioProcessor,
    null,
    null,
    null,
    null,
    null,
    null,
    timingAdvanceRadioProcessor,
    null,
    null,
    distanceFromCellRadioProcessor,
    null,
    null,
    null,
    null,
    null
)
