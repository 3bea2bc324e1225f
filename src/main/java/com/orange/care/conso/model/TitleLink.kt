/*
 * Pairs an optional title with an optional Link, both read by Gson from the title and link keys.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class TitleLink(

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("link")
	val link: Link? = null

) : Serializable
