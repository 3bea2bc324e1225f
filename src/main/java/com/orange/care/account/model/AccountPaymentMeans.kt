/*
 * Gson-mapped payment means of an account, serializable with Account.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountPaymentMeans(
        @SerializedName("modificationsEnabled")
        var isModificationsEnabled: Boolean? = null,
        @SerializedName("paymentMeansLabel")
        var paymentMeansLabel: String? = null
) : Serializable
