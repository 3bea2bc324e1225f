/*
 * Rejects Long.MAX_VALUE and any value whose low 32 bits equal Int.MAX_VALUE, then requires
 * 0..2^36−1 inclusive.
 */
package rangecheck

import indicator.core.IndicatorValidator

class NrCellIdentityRange<S> : IndicatorValidator<S?, Long> {

    override fun validate(value: Long, source: S?): Boolean {
        return value != Long.MAX_VALUE &&
                value.toInt() != Int.MAX_VALUE &&
                value in 0..68719476735
    }

    companion object
}
