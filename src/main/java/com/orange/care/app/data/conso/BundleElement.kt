/*
 * Base for bundle views, holding the texts and display flags that Gson fills from JSON keys.
 * BundleDetails and BundleSummary extend it and call its equals and hashCode before their own
 * fields.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BundleElement : Serializable {
    @SerializedName("usageText")
    var usageText: String? = null

    @SerializedName("stateText")
    var stateText: String? = null

    @SerializedName("mainText")
    var mainText: String? = null

    @SerializedName("displayAlertIcon")
    var isDisplayAlertIcon: Boolean = false

    @SerializedName("displayGauge")
    var isDisplayGauge: Boolean = false

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            // Accepts any subclass instance, and only the five base fields are compared here.
            other !is BundleElement -> return false

            usageText != other.usageText -> return false
            stateText != other.stateText -> return false
            mainText != other.mainText -> return false
            isDisplayAlertIcon != other.isDisplayAlertIcon -> return false
            isDisplayGauge != other.isDisplayGauge -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the multiplier 31, counting null texts as 0; e.g. all texts
        // null and both flags false gives 0, 0, 0, then 1237, then 31*1237+1237 = 39584.
        var result = usageText?.hashCode() ?: 0
        result = 31 * result + (stateText?.hashCode() ?: 0)
        result = 31 * result + (mainText?.hashCode() ?: 0)
        result = 31 * result + isDisplayAlertIcon.hashCode()
        result = 31 * result + isDisplayGauge.hashCode()
        return result
    }
}
