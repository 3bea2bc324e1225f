/*
 * Gson-mapped pair of a url and a timestamp, both nullable strings, and Java-serializable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CdnAcces (
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("timestamp")
        var timestamp: String? = null
) : Serializable
