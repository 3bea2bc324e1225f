package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm StatusBoolean call
 *
 * @param status the status
 * @param errors the errors
 */
data class MlbCommResponseStatusBoolean(
        @SerializedName("status")
        val status: Boolean? = null,
        @SerializedName("errors")
        val errors: ArrayList<MlbCommResponseErrors>? = null
) : Serializable
