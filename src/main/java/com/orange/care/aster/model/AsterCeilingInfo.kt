package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The spending ceiling of an equipment: the message shown about it, and whether it may be changed.
 */
data class AsterCeilingInfo(
    @SerializedName("type") val type: CeilingMessageType? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("modificationEnabled") val modificationEnabled: Boolean? = null,
    @SerializedName("customerSpendingLimit") val customerSpendingLimit: AsterCustomerSpendingLimit? = null
) : Serializable
