/*
 * Gson model of an ADReport payload that maps each JSON key, including the capitalised
 * WanAccessType and FTTHONTType, onto a nullable camelCase property.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches these keys case-sensitively, so the annotation spelling must match the payload
 * exactly.
 */
data class MlbCommResponseAdReport(
    @SerializedName("diagnosticExitCode")
    val diagnosticExitCode: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("WanAccessType")
    val wanAccessType: String? = null,
    @SerializedName("FTTHONTType")
    val ftthontType: String? = null,
    @SerializedName("fti")
    val fti: String? = null,
    @SerializedName("wanstatus")
    val wanstatus: String? = null,
    @SerializedName("accessstatus")
    val accessStatus: String? = null
) : Serializable
