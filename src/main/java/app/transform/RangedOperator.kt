/*
 * Maps 0 to 31 to value*2-113, so 10 becomes -93. Larger values go to the division in
 * DivideOperator, so 50 becomes -5. A negative value or exactly 99 gives null.
 */
package app.transform

open class RangedOperator<S> : DivideOperator<S>() {
    override fun convert(initialValue: Int, source: S?): Int? {
        var value = initialValue
        if (value == 99) {
            return null
        }

        if (value < 0) {
            return null
        }

        if (value <= 31) {
            value = value * 2 - 113
        } else {
            value = super.convert(value, source) ?: return null
        }
        return value
    }
}
