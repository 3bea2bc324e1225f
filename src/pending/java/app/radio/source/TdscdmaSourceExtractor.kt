package app.radio.source

import android.telephony.CellInfoTdscdma
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio TDSCDMA source extractor.
 * To get the values of radio from [CellInfoTdscdma].
 */
class TdscdmaSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoTdscdma, CharSequence?, String?>? = null,
    mccRadioProcessor: IndicatorSpec<CellInfoTdscdma, String?, String?>? = null,
    mncRadioProcessor: IndicatorSpec<CellInfoTdscdma, String?, String?>? = null,
    cidRadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    lacRadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    cpidRadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    uarfcnadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    asuLevelRadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    dbmRadioProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    levelProcessor: IndicatorSpec<CellInfoTdscdma, Int?, Int?>? = null,
    rscpRadioProcessor: IndicatorSpec<CellInfoTdscdma?, Int?, Int?>? = null
) : RadioIndicatorSet<CellInfoTdscdma>(operatorAlphaLongRadioProcessor,
    mccRadioProcessor,
    mncRadioProcessor,
    cidRadioProcessor,
    lacRadioProcessor,
    null,
    asuLevelRadioProcessor,
    null,
    null,
    dbmRadioProcessor,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null
)
