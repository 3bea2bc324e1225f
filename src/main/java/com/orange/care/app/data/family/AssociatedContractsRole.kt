/*
 * Serializable Gson record pairing an installed contract id with a role type string.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssociatedContractsRole (
        @SerializedName("installedContractId") val installedContractId: String,
        @SerializedName("roleType") val roleType: String) : Serializable
