/*
 * Gson-mapped usage entry with a nullable type and id, both defaulting to null.
 */
package com.orange.care.pushnotif.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Usage(@SerializedName("usageType")var usageType: String? = null,
                 @SerializedName("usageId") var usageId : String? = null) : Serializable
