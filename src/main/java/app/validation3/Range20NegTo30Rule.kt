package app.validation3

import indicator.core.IndicatorValidator

/**
 * ### Range20NegTo30Rule
 *
 * Sprawdza, czy wartość mieści się w zakresie <-20, 30> (włącznie).
 */
 class Range20NegTo30Rule<S > : IndicatorValidator<S, Int> {
   
     /**
     * Walidacja wartości w zakresie od -20 do 30.
     *
     * @param value liczba do sprawdzenia
     * @param source kontekst źródła
     * @return `true`, jeśli wartość mieści się w zakresie, w przeciwnym razie `false`
     */
    override fun validate(value: Int, source: S): Boolean {
        // The range crosses zero, so 0 is valid. -20 and 30 pass, while -21 and 31 fail.
        return value in -20..30
    }

    companion object
}
