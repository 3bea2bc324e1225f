/*
 * Bundles a Title, a Number of counts and two color objects into one page model, with each nested
 * object null when absent.
 */
package com.orange.care.consumptionreport.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Inside this package, Number means the model class rather than kotlin.Number.
 */
data class Page (
        @SerializedName("title")
        var title: Title? = null,
        @SerializedName("number")
        var number: Number? = null,
        @SerializedName("colorValue")
        var colorValue: ColorValue? = null,
        @SerializedName("colorCaption")
        var colorCaption: ColorCaption? = null): Serializable
