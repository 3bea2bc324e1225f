/*
 * Gson-mapped, Serializable auto-payment block with optional title, label text and a contact
 * button given as a BillItem; each field defaults to null.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.bill.zoom.BillItem
import java.io.Serializable

data class AutoPayment(
    @SerializedName("title")
    val title: String?=null,
    @SerializedName("label")
    val label: String?=null,
    @SerializedName("contactButton")
    val contactButton: BillItem?=null
) : Serializable
