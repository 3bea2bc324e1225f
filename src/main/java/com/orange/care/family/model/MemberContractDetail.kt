/*
 * Maps one contract's JSON details: identifier, offer name, category, last bill, equipment,
 * equipment label and suspension reason, all nullable. The keys "category" and "equipment" fill
 * contractCategory and contractEquipment.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MemberContractDetail(

        @SerializedName("cid") var cid: String? = null,
        @SerializedName("offerName") var offerName: String? = null,
        @SerializedName("category") var contractCategory: ContractCategory? = null,
        @SerializedName("lastBill")  var lastBill: ContractLastBill? = null,
        @SerializedName("equipment") var contractEquipment: ContractEquipment? = null,
        @SerializedName("equipmentLabel") val equipmentLabel: String? = null,
        @SerializedName("equipmentSuspendedReason") val equipmentSuspendedReason: String? = null
        ) : Serializable
