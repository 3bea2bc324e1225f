package app.validation3

import indicator.core.IndicatorValidator

/**
 * Reguła walidacji numeru portu TCP.
 *
 * Wartość musi mieścić się w przedziale **1..65534**.
 *
 * @param S typ kontekstu źródła
 */
class TcpPortRule<S : Any?> : IndicatorValidator<S, Int> {
    /**
     * Waliduje wartość portu TCP.
     *
     * @param value liczba portu
     * @param source kontekst walidacji (nieużywany tutaj)
     * @return `true`, jeśli port mieści się w prawidłowym zakresie 1..65534
     */
    override fun validate(value: Int, source: S): Boolean = value in 1..65534

    /**
     * The companion object is empty. The rule above accepts 1..65534 inclusively, so 0 and 65535
     * are both rejected.
     */
    companion object
}
