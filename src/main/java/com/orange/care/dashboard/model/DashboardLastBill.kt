package com.orange.care.dashboard.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

import java.io.Serializable

/**
 * The amount and isUnpaid defaults apply only to Kotlin callers. Gson builds the object without
 * the constructor, so a missing key leaves the field null even though it defaults to 0 or false.
 */
data class DashboardLastBill (
    /* date of the last bill (like "02 DEC", "02 DEC -5 days", ...) */
    @SerializedName("date")
    val date: String?=null,
    /* total amount of the last bill */
    @SerializedName("amount")
    val amount: Int?=0,
    /* flag to say if the last bill is paied or unpaied */
    @SerializedName("isUnpaid")
    val isUnpaid: Boolean?=false,
    /* link to the bill detail section */
    @SerializedName("link")
    val link: Link?=null
):Serializable
