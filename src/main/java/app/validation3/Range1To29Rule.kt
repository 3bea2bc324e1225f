package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * wartość [Int] musi być **nie mniejsza niż 1**
 * oraz **mniejsza niż 30**.
 *
 * Innymi słowy — dopuszczalny przedział:
 *
 *   **1–29** *(włącznie)*
 *
 * Walidacja **nie uwzględnia kontekstu** [source] —
 * parametr podawany tylko ze względu na interfejs
 * [IndicatorValidator].
 *
 * Przykład:
 *   1  → OK
 *   15 → OK
 *   29 → OK
 *   0  → błąd
 *   30 → błąd
 */
class Range1To29Rule<S> : IndicatorValidator<S, Int> {
    /**
     * The upper bound uses until, so it is exclusive: 29 passes and 30 fails, matching the
     * documented 1–29 range.
     */
    override fun validate(value: Int, source: S): Boolean = (value in 1 until 30)

    companion object
}
