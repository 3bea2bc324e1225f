package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji numeru portu UDP.
 *
 * Wartość musi mieścić się w zakresie **1..65534**.
 *
 * @param S typ kontekstu źródła
 */
class UdpPortRule<S : Any?> : IndicatorValidator<S, Int> {

    override fun validate(value: Int, source: S): Boolean {
        // Both ends are inclusive, so 1 and 65534 pass while 0 and 65535 fail.
        return value in 1..65534
    }

    companion object
}
