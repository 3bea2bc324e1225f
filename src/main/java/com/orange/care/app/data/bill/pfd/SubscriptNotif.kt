/*
 * Holds one optional header string that Gson fills from the "modificationsHeader" field.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptNotif (
        @SerializedName("modificationsHeader")
        val modificationsHeader: String? = null
) : Serializable
