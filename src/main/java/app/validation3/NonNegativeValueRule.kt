package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * akceptuje wyłącznie wartości **nieujemne** (≥ 0).
 *
 * Reguła nie uwzględnia kontekstu [source].
 *
 * Przykład:
 *   0  → OK
 *   25 → OK
 *   -1 → błąd
 */
class NonNegativeValueRule<S> : IndicatorValidator<S, Int> {
    /**
     * Zero counts as valid, and there is no upper limit up to Int.MAX_VALUE.
     */
    override fun validate(value: Int, source: S): Boolean = value >= 0

    companion object
}
