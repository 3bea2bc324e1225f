/*
 * Groups a Title, a Number of counts and two colour objects, which Gson reads from their keys.
 */
package com.orange.care.app.data.consumptionreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field stays null when its key is absent, so callers must check it before reading.
 */
data class Page(
    @SerializedName("title")
    var title: Title? = null,
    @SerializedName("number")
    var number: Number? = null,
    @SerializedName("colorValue")
    var colorValue: ColorValue? = null,
    @SerializedName("colorCaption")
    var colorCaption: ColorCaption? = null
): Serializable
