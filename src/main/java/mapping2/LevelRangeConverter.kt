/*
 * Folds raw signal level readings back toward the -140 to -44 window by flipping their sign or
 * dividing by 4 or 10.
 */
package mapping2

import mapping.RangeSignalMapper

class LevelRangeConverter<S : Any> : RangeSignalMapper<S>() {

    companion object

    fun isInRange(signal: Double) = (signal > -140 && signal < -44)

    override fun mapOutOfRange(initialValue: Int): Int? {
        return when {
            initialValue == 99 -> null
            initialValue < 0 -> if (initialValue < -140) (initialValue / 10.0).toInt() else initialValue
            // Quarters are tried first: 400 gives -100, but 1200 gives -300, which is outside the
            // window, so tenths give -120 instead.
            initialValue > 140 -> {
               var result = initialValue / -4.0
                if(!isInRange(result)){
                    result = initialValue / -10.0
                }
                result.toInt()
            }
            else -> (initialValue * -1).let { if(it in -140..-44) (initialValue  * -1.0).toInt() else null }
        }
    }
}
