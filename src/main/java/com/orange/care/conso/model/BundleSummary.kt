/*
 * Gson model for the compact bundle view, adding a top-up flag, main and additional credit details
 * and two texts to the BundleElement fields. Its equals, hashCode and toString each cover a
 * different subset of these fields, so a maintainer adding a field must decide separately where it
 * belongs.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

class BundleSummary : BundleElement() {

    /** Display topup. */
    @SerializedName("displayTopup")
    var isDisplayTopup: Boolean = false

    /** Main credit details. */
    @SerializedName("mainCredit")
    var mainCredit: MainCredit? = null

    /** Additional credit details. */
    @SerializedName("additionalCredit")
    var additionalCredit: MainCredit? = null

    /** Additional text. */
    @SerializedName("additionalText")
    var additionalText: String? = null

    /** Quantity left text. */
    @SerializedName("quantityLeftText")
    var quantityLeftText: String? = null

    /**
     * Besides the base fields, only additionalText and isDisplayTopup are compared, so summaries
     * that differ only in credits or quantityLeftText are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleSummary) return false
        if (!super.equals(other)) return false

        if (additionalText != other.additionalText) return false
        if (isDisplayTopup != other.isDisplayTopup) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal summaries get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (additionalText?.hashCode() ?: 0)
        result = 31 * result + isDisplayTopup.hashCode()
        return result
    }

    /**
     * Prints the subclass fields only; the inherited texts and flags are left out.
     */
    override fun toString(): String {
        return "BundleSummary(additionalText=$additionalText, isDisplayTopup=$isDisplayTopup, mainCredit=$mainCredit, additionalCredit=$additionalCredit, quantityLeftText=$quantityLeftText)"
    }
}
