/*
 * Gson-mapped push message with title, body, icon and a nested data block. Every field is nullable
 * and defaults to null.
 */
package com.orange.care.pushnotif.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GCMPayload(@SerializedName("title") var title: String? = null,
                      @SerializedName("body") var body : String? = null,
                      @SerializedName("icon")  var icon : String? = null,
                      @SerializedName("data") var data: GCMPayloadData? = null) : Serializable
