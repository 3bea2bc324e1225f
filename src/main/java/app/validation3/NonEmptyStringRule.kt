package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji:
 * akceptuje wartości typu [String], które **nie są puste**
 * (pusty string "" jest odrzucany).
 *
 * Kontekst [source] nie ma znaczenia dla tej reguły, ale pozostaje
 * zgodny z interfejsem [IndicatorValidator].
 *
 * Przykład:
 *
 *   "hello" → OK
 *   ""      → błąd
 */
class NonEmptyStringRule<S> : IndicatorValidator<S, String> {

    /**
     * Only length is checked, so a whitespace-only string such as " " passes this rule.
     */
    override fun validate(value: String, source: S): Boolean =
        value.isNotEmpty()
}
