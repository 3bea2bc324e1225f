/*
 * Accepts values from minValue inclusive up to maxValue exclusive, ignoring the source.
 */
package app.filter3

import app.validation3.IntBounds

class WindowFilter<S> : IntBounds<S>()  {
    override fun isValid(value: Int, source: S?): Boolean {
        val min = minValue
        return value < maxValue && min <= value
    }
}
