/*
 * Gathers the last bill, current and old histories, payment details, payment promise and
 * navigation and push links into one cacheable response. hasBills and hasOldBills tell callers
 * whether the history list or the old-bills response holds any items. oldBills, oldBillError,
 * oldBillEmpty and paymentIncident are mutable, unlike the other fields.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.cache.model.Cacheable
import com.google.gson.annotations.SerializedName
import com.orange.care.bill.model.NavigationLink
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.model.PaymentInfos
import com.orange.care.bill.model.PushLink
import com.orange.care.core.model.erable.AbstractError

data class BillsAndPayment(
        @SerializedName("lastBill")
        val lastBill: BillHistoItem? = null,
        @SerializedName("billsHistory")
        val billsHistory: BillsHistory? = null,
        @SerializedName("oldBillsHistory")
        val oldHistory: BillsHistory? = null,
        @SerializedName("payment")
        val payment: PaymentInfos? = null,
        @SerializedName("paymentPromise")
        val paymentPromise: BillsPaymentPromise? = null,
        @SerializedName("navigationLinks")
        val navigationLinks: List<NavigationLink> = mutableListOf<NavigationLink>(),
        @SerializedName("pushLinks")
        val pushLinks: List<PushLink> = mutableListOf<PushLink>(),
        @SerializedName("isSuspended")
        val isSuspended: Boolean? = false,
        var oldBills : OldBillsResponse? = null,
        var oldBillError : Boolean = false,
        var oldBillEmpty : Boolean = false


) : AbstractError(), Cacheable {
        /**
         * Every instance counts as valid for caching, whatever its content or error state.
         */
        override fun isValidForCache() = true

        /**
         * False when billsHistory is null; otherwise true only if its billList has at least one
         * item.
         */
        fun hasBills(): Boolean {
                billsHistory?.let {
                        return !it.billList.isEmpty()
                }
                return false
        }

        fun hasOldBills(): Boolean {
                // A null response or a null list both give false.
                return oldBills?.oldBills?.isNotEmpty() ?: false
        }

        /**
         * It is declared in the body, so equals, hashCode, toString and copy ignore it.
         */
        var paymentIncident : Boolean = false
}
