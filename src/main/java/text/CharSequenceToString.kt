package text

import indicator.core.IndicatorConverter

/**
 * Converts a text read as a CharSequence (an operator name, for instance) into a String.
 */
class CharSequenceToString<S> : IndicatorConverter<S, CharSequence, String> {
    override fun convert(initialValue: CharSequence, source: S?): String? = initialValue.toString()
}
