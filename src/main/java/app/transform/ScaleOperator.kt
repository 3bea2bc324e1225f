/*
 * Multiplies the value by 550 in Int arithmetic, so 3 becomes 1650; the source is ignored.
 */
package app.transform

import indicator.core.IndicatorConverter

class ScaleOperator<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
         return initialValue * 550
    }

    companion object {
}
}
