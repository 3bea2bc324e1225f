/*
 * Online-shop section with the same shape: title, enabled flag, Subsection list.
 */
package com.orange.care.app.data.shop

import java.io.Serializable

data class OnlineShop(
    var title: String? = null,
    var isEnabled: Boolean = true,
    var subsections: List<Subsection>? = null
) : Serializable
