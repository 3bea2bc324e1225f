package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej:
 * liczba musi mieścić się w przedziale **[0..511]**.
 *
 * ### Walidacja
 * - dozwolone: wartości ≥ 0 oraz ≤ 511
 * - odrzucone: wartości < 0 lub > 511
 *
 * Reguła nie uwzględnia kontekstu [source].
 *
 * Przykłady:
 * - 0 → OK
 * - 127 → OK
 * - 511 → OK
 * - 512 → błąd
 * - -1 → błąd
 */
class Range0To511Rule<S> : IndicatorValidator<S, Int> {

    /**
     * Waliduje, czy [value] mieści się w przedziale 0..511.
     *
     * [source] nie jest używane, ale zachowane zgodnie
     * z interfejsem ogólnym walidatora kontekstowego.
     */
    override fun validate(value: Int, source: S): Boolean = value in 0..511

    /**
     * The companion object is empty here. The check above treats both 0 and 511 as valid, while
     * 512 and -1 fail.
     */
    companion object
}
