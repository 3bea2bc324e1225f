/*
 * Gathers the top-level response: bill type, edit-button flag, and optional notification, detail,
 * format, electronic bill, subscription and recovery blocks, each bound to its JSON key.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * confirmation is the only parameter without a default, so any code constructing an EvvaLor must
 * supply one; the class extends AbstractError.
 */
data class EvvaLor(
    @SerializedName("billType") val billType: String? = null,
    @SerializedName("displayEditButton") val isDisplayEditButton: Boolean = false,
    @SerializedName("notif") val notif: Notif? = null,
    @SerializedName("billDetail") val billDetail: BillDetail? = null,
    @SerializedName("format") val format: Format? = null,
    @SerializedName("confirmation") val confirmation: Confirmation,
    @SerializedName("electronicBill") val electronicBill: ElectronicBill? = null,
    @SerializedName("subscriptFE") val subscriptFE: SubscriptFE? = null,
    @SerializedName("recovery") val recovery: Recovery? = null
) : AbstractError()
