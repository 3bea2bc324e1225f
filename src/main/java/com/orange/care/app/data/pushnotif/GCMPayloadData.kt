/*
 * Holds a push message's data block as seven nullable strings that Gson maps by JSON key, so any
 * missing key stays null.
 */
package com.orange.care.app.data.pushnotif

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GCMPayloadData(
		@SerializedName("reqid") var reqid: String? = null,
		@SerializedName("msgid") var msgid: String? = null,
		@SerializedName("path") var path: String? = null,
		@SerializedName("msisdn") var msisdn: String? = null,
		@SerializedName("cid") var cid: String? = null,
		@SerializedName("code") var code: String? = null,
		@SerializedName("origin") var origin: String? = null) : Serializable
