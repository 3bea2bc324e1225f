package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * liczba musi być **niemniejsza niż 0** oraz **niewiększa niż 503**.
 *
 * Reguła nie uwzględnia kontekstu [source].
 *
 * Przykład:
 *   0   → OK
 *   503 → OK
 *   -1  → błąd
 *   504 → błąd
 */
class Range0To503Rule<S> : IndicatorValidator<S, Int> {

    /**
     * Both ends are inclusive: 503 passes and 504 is the first rejected value.
     */
    override fun validate(value: Int, source: S): Boolean = (value in 0..503)

    companion object
}
