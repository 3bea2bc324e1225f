package app.validation3

import indicator.core.IndicatorValidator

/**
 * ### IntBounds
 *
 * Klasa bazowa reprezentująca zakres wartości całkowitoliczbowych.
 *
 * Zakres definiowany jest przez dwie wartości:
 * - minValue — dolna granica (**-113**)
 * - maxValue — górna granica (**-51**)
 *
 * @property minValue dolna granica dopuszczalnego zakresu (**-113**)
 * @property maxValue górna granica dopuszczalnego zakresu (**-51**)
 */
open class IntBounds<S> : IndicatorValidator<S, Int> {

    /**
     * These bounds are fixed at -113..-51 for every instance and are inclusive by their naming.
     */
    val minValue: Int = -113
    /**
     * Subclasses cannot override these vals because they are not open.
     */
    val maxValue: Int = -51

    open fun isValid(value: Int, source: S?): Boolean = value in minValue..maxValue

    override fun validate(value: Int, source: S): Boolean = isValid(value, source)
}
