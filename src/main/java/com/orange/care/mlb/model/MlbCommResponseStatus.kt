package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bean for MLB Comm Status call
 */
data class MlbCommResponseStatus(
        @SerializedName("channelid")
        val channelId: Int? = null,
        @SerializedName("events")
        val events: ArrayList<MlbCommResponseEvents>? = null,
        @SerializedName("Diagnostics")
        val diagnostics: String? = null,
        @SerializedName("DiagnosticsState")
        val diagnosticsState: DiagnosticsState? = null,
        @SerializedName("DiagExecType")
        val diagExecType: String? = null,
        @SerializedName("Results")
        val results: String? = null,
        @SerializedName("ProductClass")
        val productClass: String? = null
) : Serializable
