package mapping

import indicator.core.IndicatorConverter

/**
 * Class for convert identifier of cell into low part
 * 28 bits / 7 characters
 * 20 bits high part / 5 characters
 * 8 bits low part / 2 characters
 */
class LowBitsCellMapper<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
        // convert int into binary string with a size of 28 digit
        val format = String.format("%28s", Integer.toBinaryString(initialValue))
        // replace space with 0
        val replace = format.replace(' ', '0')
        // verify if there are 28 bits
        return if (replace.length == 28) {
            // Keeps the last 8 bits. Example: 0x1234567 gives bits 01100111, so the result is 103.
            val substring = replace.substring(20)
            Integer.parseInt(substring, 2)
        } else {
            // Negative values print as 32 bits and values above 28 bits are longer, so both yield
            // null.
            null
        }
    }
}
