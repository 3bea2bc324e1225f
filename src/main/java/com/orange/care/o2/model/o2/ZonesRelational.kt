package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Relational zone of an offer: alert pushes and helping pushes, each null when absent.
 */
data class ZonesRelational(
    var alert: ZonesPushes? = null,
    var helping: ZonesPushes? = null
) : Serializable
