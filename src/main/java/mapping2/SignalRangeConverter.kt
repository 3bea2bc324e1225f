/*
 * Maps raw signal quality readings into -19..-3 by flipping the sign or dividing by 4 or 10, and
 * returns null for -1 and for anything that lands outside.
 */
package mapping2

import mapping.SignalLevelMapper

class SignalRangeConverter<S : Any> : SignalLevelMapper<S>() {

    companion object

    fun isInRange(signal: Double) = (signal > -20 && signal < -3)

    override fun convert(initialValue: Int, source: S?): Int? {
        // -1 is treated as an unknown signal
        if (initialValue == -1) return null
        val result = if (initialValue > 19) {
            var value = initialValue / -4.0
            if(!isInRange(value)){
                value = initialValue / -10.0
            }
            value
        } else if (initialValue >= 0) {
            -1.0 * initialValue
        } else if (initialValue > -20) {
            1.0 * initialValue
        } else {
            initialValue / 10.0
        }

        // toInt truncates toward zero, so -105 becomes -10.5 and then -10, while an input of 2
        // gives -2 and so null.
        return if (result < -19.5 || result > -3) null else result.toInt()
    }
}
