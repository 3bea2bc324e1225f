/*
 * Parameter block for MlbCommRequest; every field is nullable and defaults to null, and Gson omits
 * null fields by default.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property channelId maps to the lowercase key channelid; only channelId and input are mutable.
 */
data class MlbCommRequestParameters(@SerializedName("events") val events: ArrayList<String>? = null,
                                     @SerializedName("channelid") var channelId:Int? = null,
                                     @SerializedName("input") var input: String? = null,
                                    @SerializedName("id") val id: String? = null,
                                    @SerializedName("detection") val detection: String? = null
) : Serializable
