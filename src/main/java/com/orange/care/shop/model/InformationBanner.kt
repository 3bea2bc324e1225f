/*
 * Banner content with title, description and link mapped by Gson names; buttonLabel carries no
 * annotation.
 */
package com.orange.care.shop.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class InformationBanner(
	@SerializedName("title") var title: String? = null,
	@SerializedName("description") var description: String? = null,
	var buttonLabel: String? = null,
	@SerializedName("link") var link: Link? = null
) : Serializable {

	/**
	 * Body properties are outside equals, hashCode and copy, so they are set after construction.
	 */
	var itemName: String? = null
	var itemId: String? = null
	var itemCategory: String? = null
	var complement: String? = null
	var contentType: String? = null
}
