/*
 * Gson-mapped last bill of a contract: a nullable integer amount and a date kept as raw string,
 * extending AbstractError.
 */
package com.orange.care.family.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class ContractLastBill(
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("date") val date: String? = null): AbstractError()
