package com.orange.care.billsummaries.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * PoJo for BillSummaryDetail type
 */
data class BillSummaryDetail(
   @SerializedName("billSummaryStatus")
   val billSummaryStatus : String? = null,
   @SerializedName("lastBillStatus")
   val lastBillStatus : String? = null,
   @SerializedName("lastBillDate")
   val lastBillDate : String? = null,
   @SerializedName("lastBillAmount")
   val lastBillAmount : Int? = null,
   @SerializedName("oldBillAmount")
   val oldBillAmount : String? = null,
   @SerializedName("unpaidBill")
   val unpaidBill : Boolean? = false
): Serializable
