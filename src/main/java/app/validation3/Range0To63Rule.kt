package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji liczby całkowitej w zakresie 0–63 (włącznie).
 *
 * ## Co to robi?
 *
 * Sprawdza, czy przekazana wartość [value] mieści się w przedziale:
 *
 *     0 ≤ value ≤ 63
 *
 * Jeśli wartość znajduje się w tym zakresie → walidacja przechodzi.
 * W przeciwnym wypadku walidator zgłasza błąd.
 *
 * Reguła nie uwzględnia kontekstu [source], ale zachowuje jego obecność
 * ze względu na zgodność z interfejsem [IndicatorValidator].
 */
class Range0To63Rule<S> : IndicatorValidator<S, Int> {

    /**
     * This is an inclusive six-bit-sized range: 63 passes, and 64 and -1 fail.
     */
    override fun validate(value: Int, source: S): Boolean = value in 0..63

    companion object
}
