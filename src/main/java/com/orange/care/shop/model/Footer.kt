/*
 * Serializable footer with a title, a see-more entry and items, enabled by default.
 */
package com.orange.care.shop.model

import com.orange.care.summary.model.Item
import java.io.Serializable

data class Footer(
	var title: String? = null,
	var isEnabled: Boolean = true,
	var seeMore: SeeMore? = null,
	var items: List<Item>? = null
) : Serializable
