/*
 * Gson-mapped equipment data for a contract, bundling an id, an alert flag, renewal, synthesis and
 * page info, and extending AbstractError.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.conso.model.PageInfo
import com.orange.care.conso.model.Renewal
import com.orange.care.conso.model.Synthesis
import com.orange.care.core.model.erable.AbstractError

/**
 * Built in Kotlin without arguments, isAlert is false and every other field is null.
 */
data class ContractEquipment(
    @SerializedName("equipmentId") val id: String? = null,
    @SerializedName("equipmentAlert") val isAlert: Boolean = false,
    @SerializedName("renewal") val renewal: Renewal? = null,
    @SerializedName("synthesis") val synthesis: Synthesis? = null,
    @SerializedName("pageInfo") val pageInfo: PageInfo? = null): AbstractError()
