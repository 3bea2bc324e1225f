package app.radio.source

import android.telephony.CellInfoTdscdma
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * Radio TDSCDMA source extractor.
 * To get the values of radio from [CellInfoTdscdma].
 */
class TdscdmaSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, String>? = null,
    mccRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, String>? = null,
    mncRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, String>? = null,
    cidRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    lacRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    cpidRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    uarfcnadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    asuLevelRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    dbmRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    levelProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null,
    rscpRadioProcessor: IndicatorSpec<CellInfoTdscdma, *, Int>? = null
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
