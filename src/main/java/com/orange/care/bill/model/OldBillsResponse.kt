/*
 * Gson-mapped wrapper around the oldBills list of OldBill entries, which defaults to null.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OldBillsResponse (
    @SerializedName("oldBills")
    val oldBills: MutableList<OldBill>? = null,

    ) : Serializable
