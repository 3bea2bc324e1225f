/*
 * Describes a contract read by Gson, with its identifiers, insurance, status and controls, and an
 * address whose type selects a string resource for its label.
 */
package com.orange.care.documents.model

import com.google.gson.annotations.SerializedName
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.orangeetmoi.R.string as StringResources
data class Contract(

    @SerializedName("cid")
    val cid: String? = "",

    @SerializedName("insurance")
    val insurance: Insurance?,

    @SerializedName("label")
    val label: String? = "",

    @SerializedName("marketingOperator")
    val marketingOperator: String = "",

    @SerializedName("publicNumber")
    val publicNumber: String? = "",

    val address: Address?,

    @SerializedName("@controls")
    val controls: Controls?,

    @SerializedName("status")
    val status: ContractItemStatus? = null

) {

    data class Address(val value: String? = "", val type: AddressType?)

    enum class AddressType(val value: String) {
        BILLING("BILLING"),
        INSTALLATION("INSTALLATION");

        /**
         * Only BILLING maps to addressBilling; every other type, at present INSTALLATION, gets
         * addressInstallation.
         */
        fun getStringId() = if (this == BILLING) StringResources.addressBilling
        else StringResources.addressInstallation
    }
}
