/*
 * Serializable Gson base model holding the texts and display flags shared by bundle views.
 * BundleDetails and BundleSummary extend it, and their equals and hashCode call these versions
 * before checking their own fields.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BundleElement : Serializable {

    /** Usage text */
    @SerializedName("usageText")
    var usageText: String? = null

    /** State text */
    @SerializedName("stateText")
    var stateText: String? = null

    /** Main text that contains value of bundle. */
    @SerializedName("mainText")
    var mainText: String? = null

    /** Display alert icon */
    @SerializedName("displayAlertIcon")
    var isDisplayAlertIcon: Boolean = false

    /** Display gauge */
    @SerializedName("displayGauge")
    var isDisplayGauge: Boolean = false

    /**
     * Compares all five fields by value; a null text matches only another null text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleElement) return false

        if (usageText != other.usageText) return false
        if (stateText != other.stateText) return false
        if (mainText != other.mainText) return false
        if (isDisplayAlertIcon != other.isDisplayAlertIcon) return false
        if (isDisplayGauge != other.isDisplayGauge) return false

        return true
    }

    /**
     * Multiplies by 31 before adding each field, with a null text adding 0, so field position
     * matters: swapping the usageText and stateText values usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = usageText?.hashCode() ?: 0
        result = 31 * result + (stateText?.hashCode() ?: 0)
        result = 31 * result + (mainText?.hashCode() ?: 0)
        result = 31 * result + isDisplayAlertIcon.hashCode()
        result = 31 * result + isDisplayGauge.hashCode()
        return result
    }

}
