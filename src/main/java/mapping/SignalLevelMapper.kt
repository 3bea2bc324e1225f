/*
 * Turns a raw reading into a negative signal level, dividing values beyond 19 in magnitude by ten
 * and returning null outside -19.5..-3.0.
 */
package mapping

import indicator.core.IndicatorConverter

/**
 * Mapper to convert a raw value into a signal level value
 */
open class SignalLevelMapper<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? = if (initialValue != -1) {
        val convertedLevel = when {
            initialValue <= 19 && initialValue >= 0 -> initialValue * -1.0
            initialValue > 19 -> initialValue / -10.0
            initialValue > -20 -> initialValue.toDouble()
            else -> initialValue / 10.0
        }

        // toInt truncates toward zero, so -19.5 becomes -19.
        if (convertedLevel in -19.5..-3.0) convertedLevel.toInt() else null
    } else null
}
