/*
 * Holds one equipment entry that Gson reads from JSON by the annotated keys, with its renewal,
 * synthesis, paging info and consumption families.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so any key missing from the JSON stays null or false.
 */
data class Equipment(
        @SerializedName("equipmentId") var id: String? = null,
        @SerializedName("equipmentAlert") var isAlert: Boolean = false,
        @SerializedName("renewal") var renewal: Renewal? = null,
        @SerializedName("synthesis") var synthesis: Synthesis? = null,
        @SerializedName("pageInfo") var pageInfo: PageInfo? = null,
        @SerializedName("families") var families: ArrayList<Family>? = null,
        @SerializedName("type") var type: String? = null
) : Serializable
