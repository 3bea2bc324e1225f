package app.radio.source

import android.telephony.CellInfoWcdma
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio WCDMA source extractor.
 * To get the values of radio from [CellInfoWcdma].
 */
class WcdmaSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoWcdma, CharSequence?, String?>?,
    mccRadioProcessor: IndicatorSpec<CellInfoWcdma, *, String?>?,
    mncRadioProcessor: IndicatorSpec<CellInfoWcdma, *, String?>?,
    ciRadioProcessor: IndicatorSpec<CellInfoWcdma, Int?, Int?>?,
    lacRadioProcessor: IndicatorSpec<CellInfoWcdma, Int?, Int?>?,
    rssiDbmRadioProcessor: IndicatorSpec<CellInfoWcdma, Int?, Int?>?,
    pscRadioProcessor: IndicatorSpec<CellInfoWcdma, Int?, Int?>?,
    rncRadioProcessor: IndicatorSpec<CellInfoWcdma, Int?, Int?>?,
    servedSignalRadioProcessor: IndicatorSpec<CellInfoWcdma?, Int?, Int?>?,
    servedQualityRadioProcessor: IndicatorSpec<CellInfoWcdma?, Int?, Int?>?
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
