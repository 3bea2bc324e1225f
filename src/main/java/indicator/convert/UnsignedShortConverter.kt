package indicator.convert

import indicator.core.IndicatorConverter

/**
 * Converter that turns a short value into an unsigned short
 */
class UnsignedShortConverter<S: Any> : IndicatorConverter<S, Int, Int> {
    /**
     * Masks off everything above the low 16 bits, so a sign-extended short such as -1 (0xFFFFFFFF)
     * becomes 65535; the source is ignored.
     */
    override fun convert(initialValue: Int, source: S?): Int? {
        return toUnsignedShort(initialValue, source)
    }

    /** Returns a short as an unsigned */
    private fun toUnsignedShort(initialValue: Int, source: S?) : Int? = initialValue and 0xFFFF
}
