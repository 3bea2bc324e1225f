/*
 * Serializable model of one contract's equipment, mapped from JSON by Gson key names, holding an
 * identifier, an alert flag and optional renewal, synthesis and paging data.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.conso.PageInfo
import com.orange.care.app.data.conso.Renewal
import com.orange.care.app.data.conso.Synthesis
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

/**
 * Each property has a Kotlin default (null, or false for isAlert), so the class can be built with
 * no arguments.
 */
data class ContractEquipment(
        @SerializedName("equipmentId")
        val id: String? = null,
        @SerializedName("equipmentAlert")
        val isAlert: Boolean = false,
        @SerializedName("renewal")
        val renewal: Renewal? = null,
        @SerializedName("synthesis")
        val synthesis: Synthesis? = null,
        @SerializedName("pageInfo")
        val pageInfo: PageInfo? = null
) : AbstractError(), Serializable
