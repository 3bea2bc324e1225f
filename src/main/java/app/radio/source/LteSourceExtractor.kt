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
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoLte, *, String>?,
    mccRadioProcessor: IndicatorSpec<CellInfoLte, *, String>?,
    mncRadioProcessor: IndicatorSpec<CellInfoLte, *, String>?,
    cidRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    tacRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    servedQualityRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    cqiRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    snrRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    pciRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    eNodeBRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    cid4GRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    timingAdvanceRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    earfcnRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    bandwidthRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    distanceFromCellRadioProcessor: IndicatorSpec<CellInfoLte, *, Int>?,
    bandRadioProcessor: IndicatorSpec<CellInfoLte, *, Band>?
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
