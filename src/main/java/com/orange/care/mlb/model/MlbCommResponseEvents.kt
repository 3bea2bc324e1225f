package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm Events call
 */
data class MlbCommResponseEvents(
        @SerializedName("data")
        val data: MlbCommResponseData? = null
) : Serializable
