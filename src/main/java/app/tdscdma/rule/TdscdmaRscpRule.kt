package app.tdscdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts an RSCP from -120 to -24 dBm inclusive.
 */
class TdscdmaRscpRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in -120..-24
}
