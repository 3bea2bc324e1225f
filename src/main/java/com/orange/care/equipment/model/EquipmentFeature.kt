/*
 * Holds an optional link and title, read by Gson from JSON keys of the same names.
 */
package com.orange.care.equipment.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class EquipmentFeature(
		@SerializedName("link") val link: Link?,
		@SerializedName("title") val title: String?
) : Serializable
