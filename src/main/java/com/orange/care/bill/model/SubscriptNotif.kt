/*
 * Serializable wrapper for an optional modifications header that Gson reads from JSON.
 */
package com.orange.care.bill.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptNotif(@SerializedName("modificationsHeader") val modificationsHeader : String? = null) : Serializable
