/*
 * Commitment state of a cancellation option as Gson reads it; either field may be null.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2Commitment(
        @SerializedName("isCommitted")
        var isCommitted: Boolean?,

        @SerializedName("endDate")
        var endDate: String? = null
) : Serializable
