package app.radio.source

import android.telephony.CellInfoGsm
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio GSM source extractor.
 * To get the values of radio from [CellInfoGsm].
 */
class GsmSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoGsm, *, String>?,
    mccRadioProcessor: IndicatorSpec<CellInfoGsm, *, String>?,
    mncRadioProcessor: IndicatorSpec<CellInfoGsm, *, String>?,
    cidRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?,
    lacRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?,
    timingAdvanceRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?,
    distanceFromCellRadioProcessor: IndicatorSpec<CellInfoGsm, *, Int>?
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
