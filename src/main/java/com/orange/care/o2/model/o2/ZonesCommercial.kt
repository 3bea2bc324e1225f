/*
 * Holds offer and option push groups as one serializable value; either may be null.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class ZonesCommercial(
    var offer: ZonesOfferOption? = null,
    var options: ZonesOfferOption? = null
) : Serializable
