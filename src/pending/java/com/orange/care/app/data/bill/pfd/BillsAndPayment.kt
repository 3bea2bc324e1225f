/*
 * Gathers the last bill, current and old histories, payment info and link lists into one
 * Gson-parsed response that also carries AbstractError state and can be cached.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import com.orange.care.core.cache.model.Cacheable

import java.io.Serializable

data class BillsAndPayment(
        @SerializedName("lastBill")
        val lastBill: BillHistoItem? = null,
        @SerializedName("billsHistory")
        val billsHistory: BillsHistory? = null,
        @SerializedName("oldBillsHistory")
        val oldBillsHistory: BillsHistory? = null,
        @SerializedName("payment")
        val payment: PaymentInfos? = null,
        @SerializedName("navigationLinks")
        val navigationLinks: List<NavigationLink> = ArrayList(),
        @SerializedName("pushLinks")
        val pushLinks: List<PushLink> = ArrayList()
) : AbstractError(), Serializable, Cacheable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString.
     */
    var paymentIncident = false

    /**
     * True only when the history exists and holds at least one bill; hasOldBills applies the same
     * test to oldBillsHistory.
     */
    fun hasBills(): Boolean {
        return (billsHistory != null) && billsHistory.billList.isNotEmpty()
    }

    fun hasOldBills(): Boolean {
        return (oldBillsHistory != null) && oldBillsHistory.billList.isNotEmpty()
    }

    /**
     * The cache accepts every instance, whatever its contents.
     */
    override fun isValidForCache() = true
}
