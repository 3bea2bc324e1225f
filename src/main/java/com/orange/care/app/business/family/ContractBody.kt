/*
 * Gson-mapped contract entry. With no arguments it serializes type UNKNOWN and a null contractId.
 */
package com.orange.care.app.business.family

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.family.MobilePhoneCarrierType

data class ContractBody(
        @SerializedName("type")
        val type: MobilePhoneCarrierType = MobilePhoneCarrierType.UNKNOWN,
        @SerializedName("contractId")
        val contractId: String? = null
)
