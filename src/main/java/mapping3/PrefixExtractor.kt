/*
 * Returns the first three characters, e.g. "abcdef" gives "abc"; input of three characters or
 * fewer gives null, and source is ignored.
 */
package mapping3

import indicator.core.IndicatorConverter
import telephony2.TelephonyManagerWrapper

class PrefixExtractor : IndicatorConverter<TelephonyManagerWrapper, String, String> {
    override fun convert(initialValue: String, source: TelephonyManagerWrapper?): String? {
        return try {
            if (initialValue.length <= 3) null else initialValue.substring(0, 3)
        } catch (e: Exception) {
            null
        }
    }
}
