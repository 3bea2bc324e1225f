/*
 * Wraps the BillHistoItem list parsed from "billList", which defaults to empty when the key is
 * missing.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillsHistory(
        @SerializedName("billList") val billList: List<BillHistoItem> = ArrayList()
) : Serializable
