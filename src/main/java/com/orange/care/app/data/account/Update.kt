/*
 * Records one dated text entry and its channel, filled by Gson; absent keys stay null.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Not a data class, so Updates with equal fields do not compare equal.
 */
class Update(@SerializedName("date")
             var date: String? = null,

             @SerializedName("text")
             var text: String? = null,

             @SerializedName("channel")
             var channel: String? = null) :
    Serializable
