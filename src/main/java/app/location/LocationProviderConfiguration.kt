/*
 * Provider configuration carrying a location Mode, defaulting to disabled and Mode.LOW, whose
 * equality and hashing add the mode to the base configuration's.
 */
package app.location

import com.v3d.android.library.location.abstracts.Mode
import provider.ProviderConfiguration

class LocationProviderConfiguration(enabled: Boolean = false, mode: Mode = Mode.LOW): ProviderConfiguration(enabled) {
    private val mode: Mode

    init {
        this.mode = mode
    }

    fun getMode(): Mode {
        return mode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LocationProviderConfiguration

        return mode == other.mode
    }

    override fun hashCode(): Int {
        // Keeps hashing consistent with equals by folding in the mode.
        return super.hashCode() * 31 + mode.hashCode()
    }
}
