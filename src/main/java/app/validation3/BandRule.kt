package app.validation3

import com.v3d.android.library.radio.radio.model.Band
import indicator.core.IndicatorValidator

/**
 * Reguła walidacji obiektu [Band].
 *
 * Wymagania:
 * - pole `band` musi być w zakresie <1, 255> (1 do 255).
 */
class BandRule<S : Any?> : IndicatorValidator<S, Band> {
    /**
     * Both ends are inclusive: 1 and 255 pass, while 0 and 256 fail.
     */
    override fun validate(value: Band, source: S): Boolean =
        value.band in 1..255

    companion object
}
