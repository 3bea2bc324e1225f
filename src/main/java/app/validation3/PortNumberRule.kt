package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji numeru portu sieciowego.
 *
 * Wartość musi mieścić się w przedziale **1..65534**.
 *
 * @param S typ kontekstu źródła walidacji
 */
class PortNumberRule<S : Any?> : IndicatorValidator<S, Int> {

    override fun validate(value: Int, source: S): Boolean {
        // The closed range accepts 1 and 65534 but rejects 0 and 65535.
        return value in 1..65534
    }

    companion object
}
