package telephony5

import android.text.TextUtils
import indicator.core.IndicatorExtractor

class MncExtractor : IndicatorExtractor<String, Int> {

    override fun extract(source: String): Int? = parseMnc(source)

    /**
     * Parses the network code that follows the first three digits of an operator code
     */
    fun parseMnc(networkOperator: String): Int? {
        var mnc: Int? = null
        try {
            // Takes everything after three characters. Example: "31001" gives 1; a non-numeric
            // tail gives null.
            if (!TextUtils.isEmpty(networkOperator) && networkOperator.length > 3) {
                mnc = networkOperator.substring(3).toInt()
            }
        } catch (e: NumberFormatException) {
        }
        return mnc
    }
}
