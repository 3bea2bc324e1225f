package mapping2

import indicator.core.IndicatorConverter

/**
 * Turns an RSRQ in dB into the reported RSRQ index of 3GPP TS 36.133 (0 for -19.5 dB up to 34 for
 * -2.5 dB); values outside that scale give null.
 */
class RsrqScaleConverter<S : Any> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        val index = 2 * initialValue + 39
        return if (index in 0..34) index else null
    }
}
