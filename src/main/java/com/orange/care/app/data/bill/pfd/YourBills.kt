/*
 * Groups optional bill information and two optional BillTitle entries, each filled by Gson from
 * its serialized name and null when absent.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class YourBills (
        @SerializedName("billsInformation")
        val billsInformation: BillsInformation? = null,
        @SerializedName("pushElectronicBill")
        val pushElectronicBill: BillTitle? = null,
        @SerializedName("pushAster")
        val pushAster: BillTitle? = null
) : Serializable
