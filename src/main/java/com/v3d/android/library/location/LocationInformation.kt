package com.v3d.android.library.location

import android.location.Location
import android.location.LocationManager

/**
 * Whenever a location is received a new instance of this class is created<br/>
 * @param accuracy The estimated horizontal accuracy of this location, radial, in meters
 * @param altitude The altitude in meters above the WGS 84 reference ellipsoid
 * @param bearing Direction of travel of this device, in degrees
 * @param latitude The latitude of this location
 * @param longitude The longitude of this location
 * @param provider The name of the provider that generated this fix
 * @param speed The instantaneous speed of this device, in meters/second
 * @param time UTC time of this fix, in milliseconds since January 1, 1970.
 * @param source Who created the location object
 */
class LocationInformation(
    val accuracy: Float,
    val altitude: Double,
    val bearing: Float,
    val latitude: Double,
    val longitude: Double,
    val provider: String?,
    val speed: Float,
    val time: Long,
    val source: Source
) {
    /**
     * Auxiliary constructor by converting an Android Location object
     * @param location Original Android Location object
     * @param source Who created the location object, if null then it will try to guess from [location]
     */
    constructor(location: Location, source: Source? = null) : this(
        location.accuracy,
        location.altitude,
        location.bearing,
        location.latitude,
        location.longitude,
        location.provider,
        location.speed,
        location.time,
        source ?: Source.fromProvider(location.provider)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInformation) return false

        // The values are boxed so that floating-point equality follows equals semantics: NaN
        // equals NaN and 0.0 differs from -0.0. This keeps equals consistent with the hashCode of
        // the same fields.
        if ((accuracy as Any) != (other.accuracy as Any)) return false
        if ((altitude as Any) != (other.altitude as Any)) return false
        if ((bearing as Any) != (other.bearing as Any)) return false
        if ((latitude as Any) != (other.latitude as Any)) return false
        if ((longitude as Any) != (other.longitude as Any)) return false
        if (provider != other.provider) return false
        if ((speed as Any) != (other.speed as Any)) return false
        if (time != other.time) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accuracy.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + bearing.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        // A null provider contributes 0 to the hash, matching the null-safe comparison in equals.
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + speed.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationInformation(source=$source, accuracy=$accuracy, altitude=$altitude, bearing=$bearing, latitude=$latitude, longitude=$longitude, provider=$provider, speed=$speed, time=$time)"
    }

    enum class Source {
        DISABLED,
        NETWORK,
        GPS,
        FUSED;

        companion object {
            /**
             * Matching is by exact provider name. Any unknown or null name maps to DISABLED rather
             * than failing.
             */
            fun fromProvider(provider: String?) = when (provider) {
                LocationManager.NETWORK_PROVIDER -> NETWORK
                LocationManager.GPS_PROVIDER -> GPS
                "fused" -> FUSED
                else -> DISABLED
            }
        }
    }
}
