/*
 * Carries a push link id string, which PushLinkId.fromId can resolve.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PushLink(@SerializedName("id") val id: String? = null) : Serializable
