package app.wcdma.rule

import indicator.core.IndicatorValidator

/**
 * Accepts an Ec/No from -24 to 1 dB inclusive.
 */
class WcdmaEcNoRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean = value in -24..1
}
