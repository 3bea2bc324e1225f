/*
 * Holds a location with radius and optional address parts, taken from the ticket library's
 * Position model.
 */
package app.entity

import com.v3d.android.library.ticket.model.Position

data class PositionEntity(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?
) {
    /**
     * Copies each field of a library Position one to one.
     */
    constructor(position: Position) : this(
        latitude = position.latitude,
        longitude = position.longitude,
        radius = position.radius,
        address = position.address,
        zipCode = position.zipCode,
        city = position.city,
        countryCode = position.countryCode
    )
}
