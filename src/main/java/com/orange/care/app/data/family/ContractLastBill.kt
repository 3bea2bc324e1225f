/*
 * Serializable model of a contract's last bill, mapped from the JSON keys amount and date, both
 * nullable.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

data class ContractLastBill (
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("date")
        val date: String? = null
) : AbstractError(), Serializable
