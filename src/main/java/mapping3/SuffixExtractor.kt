/*
 * Returns everything after the first three characters, e.g. "abcdef" gives "def"; input of three
 * characters or fewer gives null.
 */
package mapping3

import indicator.core.IndicatorConverter
import telephony2.TelephonyManagerWrapper

class SuffixExtractor : IndicatorConverter<TelephonyManagerWrapper, String, String> {
    override fun convert(initialValue: String, source: TelephonyManagerWrapper?): String? {
        return try {
            if (initialValue.length <= 3) null else initialValue.substring(3)
        } catch (e: Exception) {
            null
        }
    }
}
