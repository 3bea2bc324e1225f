package text

import app.format.formatZeroPadded
import indicator.core.IndicatorConverter

/**
 * Converts an integer code (such as an MNC) into its string form, zero padded to 2 digits.
 */
open class TwoDigitFormatter<S> : IndicatorConverter<S, Int, String> {
    override fun convert(initialValue: Int, source: S?): String? = initialValue.formatZeroPadded(length = 2)
}
