/*
 * Serializable Gson record holding only an associated contract's installed contract id.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AssociatedContract (
        @SerializedName("installedContractId") val installedContractId: String) : Serializable
