/*
 * Wraps one nullable list of pushes; the default is null, not an empty list.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class ZonesOfferOption(
    var pushes: ArrayList<ZonesPush>? = null
) : Serializable
