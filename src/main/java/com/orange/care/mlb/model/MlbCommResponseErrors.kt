package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm Errors call
 */
data class MlbCommResponseErrors(
        @SerializedName("error")
        val error: Int? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("info")
        val info: String? = null
) : Serializable
