package text

import app.format.formatZeroPadded
import indicator.core.IndicatorConverter

/**
 * Converts an integer code (such as an MCC) into its string form, zero padded to 3 digits.
 */
open class ThreeDigitFormatter<S> : IndicatorConverter<S, Int, String> {
    override fun convert(initialValue: Int, source: S?): String? = initialValue.formatZeroPadded(length = 3)
}
