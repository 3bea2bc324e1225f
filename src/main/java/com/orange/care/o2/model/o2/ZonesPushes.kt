/*
 * Holds a standalone nullable list of pushes, shaped like ZonesOfferOption but a distinct type.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class ZonesPushes(
    var pushes: ArrayList<ZonesPush>? = null
) : Serializable
