/*
 * Gson maps one equipment entry of a consumption response here, nesting renewal, synthesis, paging
 * data and a list of families.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and absent keys keep null or
 * false.
 */
data class Equipment(
    @SerializedName("equipmentId") var id: String? = null,
    @SerializedName("equipmentAlert") var isAlert: Boolean = false,
    @SerializedName("usageCode") var usageCode: String? = null,
    @SerializedName("usageLine") var usageLine: String? = null,
    @SerializedName("renewal") var renewal: Renewal? = null,
    @SerializedName("synthesis") var synthesis: Synthesis? = null,
    @SerializedName("pageInfo") var pageInfo: PageInfo? = null,
    @SerializedName("families") var families: ArrayList<Family>? = null,
    @SerializedName("type") var type: String? = null
) : Serializable
