/*
 * Describes one family member's contract as read by Gson, with each JSON key mapped through
 * @SerializedName, so category arrives as contractCategory and equipment as contractEquipment.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null when its key is absent; only the last two are read-only.
 */
data class MemberContractDetail(
        @SerializedName("cid") var cid: String? = null,
        @SerializedName("offerName") var offerName: String? = null,
        @SerializedName("category") var contractCategory: ContractCategory? = null,
        @SerializedName("lastBill") var lastBill: ContractLastBill? = null,
        @SerializedName("equipment") var contractEquipment: ContractEquipment? = null,
        @SerializedName("equipmentLabel") val equipmentLabel: String? = null,
        @SerializedName("equipmentSuspendedReason") val equipmentSuspendedReason: String? = null
) : Serializable
