/*
 * Serializable nearby-shop section; isEnabled is nullable but defaults to true.
 */
package com.orange.care.shop.model

import java.io.Serializable

data class NearbyShop(
	var title: String? = null,
	var isEnabled: Boolean? = true,
	var subsections: List<Subsection>? = null
) : Serializable
