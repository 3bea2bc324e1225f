/*
 * One tracked event for the stats payload: its time, event id and optional parameters, mapped to
 * JSON keys by Gson.
 */
package com.orange.care.stat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class BrowsingItem(
        @field:SerializedName("timestamp")
        val timestamp: Date,
        @field:SerializedName("event")
        val event: String,
        @field:SerializedName("params")
        val params: List<Param>? = null
) : Serializable
