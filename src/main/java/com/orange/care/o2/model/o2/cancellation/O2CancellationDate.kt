/*
 * Holds a cancellation date string with an optional message, mapped by Gson and Java-serializable.
 */
package com.orange.care.o2.model.o2.cancellation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class O2CancellationDate(
    @SerializedName("date") var date:String? = null,
    @SerializedName("message") var message:String? = null
) : Serializable
