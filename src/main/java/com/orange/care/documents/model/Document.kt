/*
 * Describes one document entry parsed by Gson, with each property read from the JSON key in its
 * SerializedName annotation, including "@controls", which is not a valid Kotlin name. Java
 * serialization of a Document also needs its Controls value to be serializable when that value is
 * present.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that field
 * null instead of failing.
 */
data class Document(
        @SerializedName("cid") val cid: String? = null,
        @SerializedName("@controls") val controls: Controls? = null,
        @SerializedName("createDate") val createDate: String? = null,
        @SerializedName("customerId") val customerId: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("marketingOperator") val marketingOperator: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("publicNumber") val publicNumber: String? = null,
        @SerializedName("type") val type: String? = null) : Serializable {


    /**
     * These literals mix camelCase and upper-case forms, so any comparison with type must use them
     * exactly, case included.
     */
    companion object {
        const val TYPE_AMENDMENTS = "amendments"
        const val TYPE_MANDAT_SEPA = "mandat_sepa"
        const val TYPE_PROOF_PURCHASES = "proofPurchases"
        const val TYPE_CONTRACT = "contracts"
        const val TYPE_DIAGNOSTIC_TRAVAUX_CLIENT = "workDiagnosis"
        const val TYPE_PAYMENT_SCHEDULE = "paymentSchedule"
        const val TYPE_BT_RESTIT_MAT = "BT_RESTIT_MAT"
        const val TYPE_BT_RESTIT_PRET = "BT_RESTIT_PRET"
        const val TYPE_BT_RESTIT_AB_PRET = "BT_RESTIT_AB_PRET"
        const val TYPE_BT_REPARATION = "BT_REPARATION"
        const val TYPE_INSURANCE = "insuranceMemberShip"
    }
}
