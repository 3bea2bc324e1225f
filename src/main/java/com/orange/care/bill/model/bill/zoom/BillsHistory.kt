/*
 * Gson-mapped list of bill items plus an optional link to older bills; the list starts empty.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillsHistory(
        @SerializedName("billList")
        val billList: List<BillHistoItem> = mutableListOf<BillHistoItem>(),
        @SerializedName("oldBillsHref")
        val oldBillsHref: String? = null
) : Serializable
