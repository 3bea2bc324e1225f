/*
 * Keeps the lower 16 bits, e.g. 0x30005 gives 5, so results lie in 0..65535.
 */
package numeric

import indicator.core.IndicatorConverter

class LowWordFilter<S : Any> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        return initialValue and 0xFFFF
    }
}
