package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji zakresu ujemnego:
 *
 * Wartość musi mieścić się w przedziale:
 * `-140..-44`
 *
 * Reguła nie uwzględnia kontekstu `source`.
 *
 * ## Przykład poprawnych wartości
 * -44, -60, -100, -140
 *
 * ## Przykład błędnych wartości
 * -43, 0, -141
 */
class NegativeRange44To140Rule<S : Any?> : IndicatorValidator<S, Int> {

    /**
     * Waliduje wartość liczbową.
     *
     * @param value wartość do sprawdzenia
     * @param source kontekst źródła
     *
     * @return `true` jeśli wartość mieści się w zakresie, inaczej `false`
     */
    override fun validate(value: Int, source: S): Boolean = -140 <= value && value <= -44

    /**
     * The check above is inclusive on both ends, with the more negative bound first: -140 and -44
     * pass, while -141 and -43 fail.
     */
    companion object
}
