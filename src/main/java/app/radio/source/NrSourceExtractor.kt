/*
 * Bundles the optional per-indicator specs for a CellInfoNr into a RadioIndicatorSet, and every
 * spec defaults to null so callers need to name only the ones they have.
 * CellInformationMapper.mapNr runs this set's processors on each NR cell and then reads its nr
 * values into the builder.
 */
package app.radio.source

import android.telephony.CellInfoNr
import radio.indicator.IndicatorSpec
import radio.indicator.RadioIndicatorSet

/**
 * The parameters go to RadioIndicatorSet by position in this exact order, so reordering them here
 * changes which slot each spec fills.
 */
class NrSourceExtractor(
    operatorAlphaLongRadioProcessor: IndicatorSpec<CellInfoNr, *, String>? = null,
    mccRadioProcessor: IndicatorSpec<CellInfoNr, *, String>? = null,
    mncRadioProcessor: IndicatorSpec<CellInfoNr, *, String>? = null,
    nrCiRadioProcessor: IndicatorSpec<CellInfoNr, *, Long>? = null,
    nrTacRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    nrPciRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    nrArfcnRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    csiRsrpRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    csiRsrqRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    csiSirnRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    ssRsrpRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    ssRsrqRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null,
    ssSinrRadioProcessor: IndicatorSpec<CellInfoNr, *, Int>? = null
) : RadioIndicatorSet<CellInfoNr>(
    operatorAlphaLongRadioProcessor,
    mccRadioProcessor,
    mncRadioProcessor,
    nrCiRadioProcessor,
    nrTacRadioProcessor,
    nrPciRadioProcessor,
    nrArfcnRadioProcessor,
    csiRsrpRadioProcessor,
    csiRsrqRadioProcessor,
    csiSirnRadioProcessor,
    ssRsrpRadioProcessor,
    ssRsrqRadioProcessor,
    ssSinrRadioProcessor
)
