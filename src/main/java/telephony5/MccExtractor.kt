/*
 * Extracts the country code from an operator code string by parsing its leading digits.
 */
package telephony5

import android.text.TextUtils
import indicator.core.IndicatorExtractor

class MccExtractor : IndicatorExtractor<String, Int> {

    override fun extract(source: String): Int? = parseMcc(source)

    /**
     * Parses the country code from the first three digits of an operator code
     */
    fun parseMcc(networkOperator: String): Int? {
        // Stays null unless every check passes, so any rejected input yields null.
        var mcc: Int? = null
        try {
            // Needs more than three characters, all digits: "310260" passes, while "310" or
            // "31a260" give null.
            if (!TextUtils.isEmpty(networkOperator) && networkOperator.length > 3 && TextUtils.isDigitsOnly(
                    networkOperator
                )) {
                // Takes characters 0 to 2, so "310260" becomes 310.
                mcc = networkOperator.substring(0, 3).toInt()
            }
        } catch (e: NumberFormatException) {
        }
        return mcc
    }
}
