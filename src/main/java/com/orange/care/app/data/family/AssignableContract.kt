/*
 * Gson-mapped Serializable record of one assignable contract: its type, its id and whether it is
 * already associated.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssignableContract (
        @SerializedName("type") val assignableContractType: AssignableContractType,
        @SerializedName("contractId") val contractId: String,
        @SerializedName("isAssociated") val isAssociated: Boolean) : Serializable
