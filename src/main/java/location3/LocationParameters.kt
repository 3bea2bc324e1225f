/*
 * Holds the mode and the two update intervals for location requests, with value-based equality so
 * two parameter sets built the same way compare equal.
 */
package location3

import com.v3d.android.library.location.abstracts.Mode

/**
 * Intervals default from the mode through the extensions in ModeIntervals.kt, so
 * LocationParameters(Mode.HIGH) has interval 5000 and fastestInterval 1000 unless overridden.
 */
class LocationParameters(val mode: Mode, val interval: Long = mode.interval, val fastestInterval: Long = mode.fastestInterval) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // LocationParameters.
        if (javaClass != other?.javaClass) return false

        other as LocationParameters

        if (mode != other.mode) return false
        if (interval != other.interval) return false
        return fastestInterval == other.fastestInterval
    }

    /**
     * Combines the same three fields that equals compares, keeping equal objects on equal hashes.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + interval.hashCode()
        result = 31 * result + fastestInterval.hashCode()
        return result
    }

    override fun toString(): String =
        "LocationParameters(mode=$mode, interval=$interval, fastestInterval=$fastestInterval)"
}
