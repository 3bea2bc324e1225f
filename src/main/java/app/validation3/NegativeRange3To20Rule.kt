package app.validation3

import indicator.core.IndicatorValidator

/**
 * ### NegativeRange3To20Rule
 * Sprawdza, czy wartość mieści się w zakresie: <-20, -3>
 *
 * Przykład: -13 akceptowalne, 13 nie akceptowalne.
 */
class NegativeRange3To20Rule<S : Any?> : IndicatorValidator<S, Int> {

    /**
     * Walidacja zakresu -20 do -3.
     *
     * @param value wartość wejściowa
     * @param source kontekst źródła przekazany do walidatora
     * @return true, jeśli wartość odpowiada zakresowi, w przeciwnym razie false
     */
    override fun validate(value: Int, source: S): Boolean {
        // The lower bound -20 must come first for the range to be non-empty. -20 and -3 pass, but
        // -2 and -21 fail.
        return value in -20..-3
    }

    companion object
}
