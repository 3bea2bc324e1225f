/*
 * Models a push message as nullable title, body and icon text plus a nested GCMPayloadData, all
 * defaulting to null.
 */
package com.orange.care.app.data.pushnotif

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GCMPayload(
		@SerializedName("title") var title: String? = null,
		@SerializedName("body") var body: String? = null,
		@SerializedName("icon") var icon: String? = null,
		@SerializedName("data") var data: GCMPayloadData? = null) : Serializable
