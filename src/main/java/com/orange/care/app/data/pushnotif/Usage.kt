package com.orange.care.app.data.pushnotif

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Object mapped to an usage id
 */
data class Usage(
        @SerializedName(value = "usageType")
        var usageType : String? = null,
        @SerializedName(value = "usageId")
        var usageId : String? = null
) : Serializable
