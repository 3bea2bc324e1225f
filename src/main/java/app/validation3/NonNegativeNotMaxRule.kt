package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * - musi być **≥ 0**
 * - oraz **nie może równać się Int.MAX_VALUE**
 *
 * Przykład poprawnych wartości:
 *   0, 1, 125, 999
 *
 * Przykłady błędów:
 *  -1
 *  Int.MAX_VALUE
 *
 * @param S kontekst wywołujący walidator
 */
class NonNegativeNotMaxRule<S> : IndicatorValidator<S, Int> {
    override fun validate(value: Int, source: S): Boolean {
        // Both conditions must hold: -1 fails the sign check and Int.MAX_VALUE fails the
        // inequality, while Int.MAX_VALUE - 1 passes.
        return value != Int.MAX_VALUE && value >= 0
    }
}
