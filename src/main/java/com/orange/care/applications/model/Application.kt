/*
 * Gson model of one application entry; JSON keys iconUrl and link map to icon and urlStore, and
 * any field absent from the JSON stays null.
 */
package com.orange.care.applications.model

import com.google.gson.annotations.SerializedName

data class Application(@SerializedName("mid") val mid: String? = null,
                       @SerializedName("title") val title: String? = null,
                       @SerializedName("description") val description: String? = null,
                       @SerializedName("iconUrl") val icon: String? = null,
                       @SerializedName("link") val urlStore: String? = null) : ApplicationItem()
