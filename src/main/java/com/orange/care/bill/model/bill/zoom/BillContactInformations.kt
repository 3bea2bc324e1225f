/*
 * Serializable Gson model for a contact-information block with an optional title and two opt-in
 * objects. The bargainOptin key uses the SubscriptDefaultOptin type rather than the commercial
 * one.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.SubscriptCommercialOptin
import com.orange.care.bill.model.SubscriptDefaultOptin
import java.io.Serializable

data class BillContactInformations(
    @SerializedName("title") val title: String? = null,
    @SerializedName("commercialOptin") val commercialOptin: SubscriptCommercialOptin? = null,
    @SerializedName("bargainOptin") val bargainOptin: SubscriptDefaultOptin? = null
): Serializable
