/*
 * Looks up the Band for an integer EARFCN; the source argument is not used.
 */
package mapping2

import com.v3d.android.library.radio.radio.model.Band
import indicator.core.IndicatorConverter

class BandMapper<S : Any> : IndicatorConverter<S, Int, Band> {
    override fun convert(initialValue: Int, source: S?): Band? {
        return Band.findByEarfcn(initialValue)
    }
}
