/*
 * A reduced spending-limit record holding just the spent amount and the limit, both nullable and
 * defaulting to zero.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterDsp2SpendingLimit(
        @SerializedName("spentAmount")
        val spentAmount: Float? = 0f,

        @SerializedName("spendingLimit")
        val spendingLimit: Int? = 0
) : Serializable
