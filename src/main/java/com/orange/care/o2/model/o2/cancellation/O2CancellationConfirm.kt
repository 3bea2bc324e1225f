/*
 * Holds the Gson-mapped result of a cancellation request: whether it went through, the reason if
 * not, and the date and notification details.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2CancellationConfirm (
    @SerializedName("code") val code: String? = null,
    @SerializedName("optionName") val optionName: String? = null,
    @SerializedName("isCancellationDone") val isCancellationDone: Boolean?,
    @SerializedName("cancellationNotDoneReason") val cancellationNotDoneReason: O2NotEligibleReason?,
    @SerializedName("cancellationDate") val cancellationDate: String? = null,
    @SerializedName("notificationStatus") val notificationStatus: String? = null,
    @SerializedName("notificationEmail") val notificationEmail: String? = null,
    val isRecoveryAccount: Boolean? = null
) : Serializable
