/*
 * Converts a non-negative value by integer division by -10, which truncates toward zero, so 57
 * becomes -5. Any negative input gives null.
 */
package app.transform

import indicator.core.IndicatorConverter

open class DivideOperator<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        var value = initialValue
        if (value >= 0) {
            value /= -10
        } else {
            return null
        }
        return value
    }
}
