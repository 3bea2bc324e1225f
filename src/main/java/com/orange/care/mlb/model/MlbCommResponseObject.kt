package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm MLBResponse call
 */
data class MlbCommResponseObject(
        @SerializedName("reason")
        val reason: String? = null,
        @SerializedName("attributes")
        val attributes: MlbCommResponseAttributes? = null
) : Serializable
