/*
 * Gson maps the JSON keys mandatory and text onto these two nullable fields.
 */
package com.orange.care.portfolio.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApplicationUpdate(@SerializedName("mandatory") var isMandatory: Boolean? = null,
                             @SerializedName("text") var text: String? = null) : Serializable
