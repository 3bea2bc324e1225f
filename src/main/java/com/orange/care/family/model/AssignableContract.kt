package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// this is a value data representing an assignable contract
data class AssignableContract(
    @SerializedName("type") val assignableContractType: AssignableContractType? = null,
    @SerializedName("contractId") val contractId: String? = null,
    @SerializedName("isAssociated") val isAssociated: Boolean? = false
): Serializable
