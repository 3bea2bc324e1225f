/*
 * Gson-mapped data block that GCMPayload holds under "data". Each of its seven nullable string
 * fields maps the JSON key of the same name and defaults to null.
 */
package com.orange.care.pushnotif.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GCMPayloadData(@SerializedName("reqid") var reqid: String? = null,
                          @SerializedName("msgid") var msgid : String? = null,
                          @SerializedName("path")  var path : String? = null,
                          @SerializedName("msisdn") var msisdn: String? = null,
                          @SerializedName("cid") var cid: String? = null,
                          @SerializedName("code") var code: String? = null,
                          @SerializedName("origin") var origin: String? = null) : Serializable
