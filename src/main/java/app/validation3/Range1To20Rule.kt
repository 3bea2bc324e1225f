package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * wartość [Int] musi mieścić się w przedziale **1–20** (włącznie).
 *
 * Reguła nie uwzględnia kontekstu [source].
 *
 * Przykład:
 *   1  → OK
 *   20 → OK
 *   0  → błąd
 *   21 → błąd
 */
class Range1To20Rule<S> : IndicatorValidator<S, Int> {
    /**
     * Inclusive at both ends, so 0 and 21 are the nearest rejected values.
     */
    override fun validate(value: Int, source: S): Boolean = (value in 1..20)

    companion object
}
