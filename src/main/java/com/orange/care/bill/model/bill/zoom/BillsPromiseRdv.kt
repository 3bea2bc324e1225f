/*
 * Holds only the rdv eligibility flag, which is null when Gson finds no such key.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillsPromiseRdv(
    @SerializedName("eligibility")
    val eligibility: Boolean? = null
) : Serializable
