/*
 * Holds the promise eligibility, the effective flag and the date from Gson; nullable Booleans let
 * a missing key differ from false.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillsPromise(
    @SerializedName("eligibility")
    val eligibility: Boolean? = null,
    @SerializedName("effective")
    val effective: Boolean? = null,
    @SerializedName("paymentDate")
    val paymentDate: String? = null
) : Serializable
