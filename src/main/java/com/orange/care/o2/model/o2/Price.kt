/*
 * Describes a price read by Gson: its kind, charge period and an integer amount that starts at
 * zero.
 */
package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Price (
        @SerializedName("type")
        var type : String? = null,
        @SerializedName("recurringChargePeriod")
        var recurringChargePeriod : String? = null,
        @SerializedName("amount")
        var amount : Int? = 0
):Serializable {
        companion object {
                /**
                 * The type value that marks a recurring charge.
                 */
                const val RECURRING = "recurring"
        }
}
