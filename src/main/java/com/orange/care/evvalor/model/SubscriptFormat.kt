/*
 * Gson-mapped, Serializable pair of an optional title and a modifications error message, both null
 * by default.
 */
package com.orange.care.evvalor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscriptFormat(@SerializedName("title") val title: String? = null,
                           @SerializedName("modificationsError") val modificationsError: MessageLabel? = null
) : Serializable
