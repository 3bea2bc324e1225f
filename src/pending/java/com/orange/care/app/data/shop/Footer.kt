/*
 * Footer section grouping a title, a SeeMore link and summary Item entries, enabled by default.
 */
package com.orange.care.app.data.shop

import com.orange.care.app.data.summary.Item
import java.io.Serializable

data class Footer(
    var title: String? = null,
    var isEnabled: Boolean = true,
    var seeMore: SeeMore? = null,
    var items: List<Item>? = null
) : Serializable
