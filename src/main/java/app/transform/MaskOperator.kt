/*
 * Keeps only the low 16 bits of the value, so -1 becomes 65535; the source is ignored.
 */
package app.transform

import indicator.core.IndicatorConverter

class MaskOperator<S> : IndicatorConverter<S, Int, Int> {
    override fun convert(initialValue: Int, source: S?): Int? {
         return initialValue and  0xFFFF
    }
}
