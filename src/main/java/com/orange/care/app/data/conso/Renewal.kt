/*
 * Maps a renewal's text and date from JSON through Gson.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key mainText fills text, and both default to null.
 */
data class Renewal(
        @SerializedName("mainText")
        var text: String? = null,
        @SerializedName("date")
        var date: String? = null) : Serializable
