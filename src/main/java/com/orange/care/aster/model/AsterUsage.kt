/*
 * Pairs a usage label with the list of service strings it covers, as read by Gson.
 */
package com.orange.care.aster.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsterUsage(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("services")
        val services: MutableList<String>? = null
) : Serializable
