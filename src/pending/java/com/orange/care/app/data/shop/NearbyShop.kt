/*
 * Nearby-shop section holding a title and Subsection list, enabled by default.
 */
package com.orange.care.app.data.shop

import java.io.Serializable

data class NearbyShop(
    var title: String? = null,
    var isEnabled: Boolean = true,
    var subsections: List<Subsection>? = null
) : Serializable
