/*
 * Serializable bills payload that Gson fills from the billsInformation, pushElectronicBill and
 * pushAster keys. Every parameter defaults to null, which gives a no-argument constructor.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.bill.zoom.BillTitle
import com.orange.care.bill.model.bill.zoom.BillsInformation
import java.io.Serializable

data class YourBills(@SerializedName("billsInformation") val billsInformation: BillsInformation? = null,
                     @SerializedName("pushElectronicBill") val pushElectronicBill: BillTitle? = null,
                     @SerializedName("pushAster") val pushAster: BillTitle? = null) : Serializable
