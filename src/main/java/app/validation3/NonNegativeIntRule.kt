package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * wartość musi być **nieujemna (≥ 0)**.
 *
 * Przykład:
 *   0, 10, 99 → OK
 *   -5, -1 → błąd
 *
 * @param S typ kontekstu (obiektu wywołującego)
 */
class NonNegativeIntRule<S : Any?> : IndicatorValidator<S, Int> {

    /**
     * Zero is accepted, and every positive Int passes, including Int.MAX_VALUE.
     */
    override fun validate(value: Int, source: S): Boolean = value >= 0

    companion object
}
