/*
 * Models the electronic-bill block: a title, a button label, text lines, optional auto-payment
 * data from the bill model package and a subscription header.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.AutoPayment
import java.io.Serializable

/**
 * labelItems defaults to an empty list, so it is empty rather than null when the key is absent.
 */
data class ElectronicBill(
    @SerializedName("title") val title: String? = null,
    @SerializedName("buttonLabel") val buttonLabel: String? = null,
    @SerializedName("labelItems") val labelItems: List<String> = ArrayList(),
    @SerializedName("autoPayment") val autoPayment: AutoPayment? = null,
    @SerializedName("subscriptionHeader") val subscriptionHeader: String? = null
) : Serializable
