/*
 * Maps the short summary of a bundle, adding a top-up flag, an extra text and two credits to the
 * BundleElement fields.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BundleSummary : BundleElement(), Serializable {
    @SerializedName("displayTopup")
    var isDisplayTopup: Boolean = false
    @SerializedName("additionalText")
    var additionalText: String? = null
    @SerializedName("mainCredit")
    var mainCredit: MainCredit? = null
    @SerializedName("additionalCredit")
    var additionalCredit: MainCredit? = null

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BundleSummary -> return false
            // After the base fields only additionalText and isDisplayTopup are compared, so
            // summaries differing just in mainCredit or additionalCredit are equal.
            !super.equals(other) -> return false
            additionalText != other.additionalText -> return false
            isDisplayTopup != other.isDisplayTopup -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Covers the same fields as equals, so equal summaries share a hash.
        var result = super.hashCode()
        result = 31 * result + (additionalText?.hashCode() ?: 0)
        result = 31 * result + isDisplayTopup.hashCode()
        return result
    }
}
