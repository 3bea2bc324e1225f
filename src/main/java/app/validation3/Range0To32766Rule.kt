package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej ograniczonej do zakresu:
 *
 *   **[0 .. 32766]**
 *
 * ### Walidacja
 * - dozwolone: wartości ≥ 0 oraz ≤ 32766  
 * - odrzucone: wartości < 0 lub > 32766  
 *
 * Reguła nie uwzględnia kontekstu [source].
 *
 * ### Przykłady
 * - 0      → OK  
 * - 12345  → OK  
 * - 32766  → OK  
 * - 32767  → błąd  
 * - -1     → błąd  
 */
class Range0To32766Rule<S> : IndicatorValidator<S, Int> {

    /**
     * Sprawdza, czy [value] mieści się w przedziale 0..32766.
     *
     * [source] nie jest używane, ale zachowane zgodnie
     * z interfejsem walidatora kontekstowego.
     */
    override fun validate(value: Int, source: S): Boolean {
        // Because until excludes its end, 0 until 32767 covers the same values as 0..32766. So
        // 32766 passes and 32767 fails.
        return value in 0 until 32767
    }

    companion object
}
