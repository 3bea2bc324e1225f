package mapping

import indicator.core.IndicatorConverter

/**
 * Class for convert identifier of cell into high part
 * 28 bits / 7 characters
 * 20 bits high part / 5 characters
 * 8 bits low part / 2 characters
 */
class HighBitsCellMapper<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        // convert int into binary string with a size of 28 digit
        val format = String.format("%28s", Integer.toBinaryString(initialValue))
        // replace space with 0
        val replace = format.replace(' ', '0')
        // verify if there are 28 bits
        return if (replace.length == 28) {
            // Keeps the first 20 bits. Example: 0x1234567 gives 0x12345, so the result is 74565.
            val substring = replace.substring(0, 20)
            Integer.parseInt(substring, 2)
        } else {
            // Negative input, or input wider than 28 bits, is rejected with null.
            null
        }
    }
}
