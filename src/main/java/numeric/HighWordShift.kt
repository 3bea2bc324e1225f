/*
 * Returns the upper 16 bits with the sign kept, e.g. 0x30005 gives 3.
 */
package numeric

import indicator.core.IndicatorConverter

class HighWordShift<S : Any> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        return initialValue shr 16
    }
}
