/*
 * Gson-mapped pair of the current security mode and all available modes.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName

data class SecurityMode (@SerializedName("current") val current : String? = null,
                           @SerializedName("available") val available : List<String>? = null)
