package com.orange.care.app.data.pushnotif

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Response from the service that searches for an usage id
 */
data class UsageVerification(
    @SerializedName(value = "isValidUsageId")
    var isValidUsageId: Boolean = false,
    @SerializedName(value = "usageList")
    var usageList: ArrayList<Usage>? = null
) : Serializable
