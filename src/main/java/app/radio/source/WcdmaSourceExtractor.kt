package app.radio.source

import android.telephony.CellInfoWcdma
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio WCDMA source extractor.
 * To get the values of radio from [CellInfoWcdma].
 */
class WcdmaSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoWcdma, *, String>?,
    mccRadioProcessor: IndicatorSpec<CellInfoWcdma, *, String>?,
    mncRadioProcessor: IndicatorSpec<CellInfoWcdma, *, String>?,
    ciRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    lacRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    pscRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    rncRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?,
    servedQualityRadioProcessor: IndicatorSpec<CellInfoWcdma, *, Int>?
) : RadioIndicatorSet<CellInfoWcdma>(
    operatorAlphaLongRadioProcessor,
    mccRadioProcessor,
    mncRadioProcessor,
    ciRadioProcessor,
    lacRadioProcessor,
    null,
    rssiDbmRadioProcessor,
    pscRadioProcessor,
    rncRadioProcessor,
    servedSignalRadioProcessor,
    servedQualityRadioProcessor
)
