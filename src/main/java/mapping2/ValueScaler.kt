package mapping2

import indicator.core.IndicatorConverter

class ValueScaler<S : Any> : IndicatorConverter<S, Int, Int> {

    companion object {
        private const val MIN_SIGNAL_VALUE = 78
    }

    override fun convert(initialValue: Int, source: S?): Int? {
        // Multiplies by 78, so an input of 2 yields 156.
        return initialValue * MIN_SIGNAL_VALUE
    }
}
