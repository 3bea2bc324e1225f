package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * Push zones of an offer's eligibilities: commercial (offer and options), pricing and relational
 * (alert and helping). Each zone stays null when absent.
 */
data class Zones(
    var commercial: ZonesCommercial? = null,
    var pricing: ZonesPushes? = null,
    var relational: ZonesRelational? = null
) : Serializable
