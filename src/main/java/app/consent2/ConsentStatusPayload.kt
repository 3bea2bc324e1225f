/*
 * Holds consent and legitimate interest lists for Gson, which writes them under the consent and
 * legitimate_interest keys. Instances compare by value, field by field.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

class ConsentStatusPayload(consent: QueryStringItemsList, legInt: QueryStringItemsList) {
    @SerializedName("consent")
    private val consent: QueryStringItemsList
    @SerializedName("legitimate_interest")
    private val legitimateInterest: QueryStringItemsList

    init {
        this.consent = consent
        this.legitimateInterest = legInt
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentStatusPayload) return false
        if (consent != other.consent) return false
        if (legitimateInterest != other.legitimateInterest) return false
        return true
    }

    /**
     * Mixes both hashes with 31, so swapping the two lists usually changes the result, in line
     * with equals.
     */
    override fun hashCode(): Int {
        return (consent.hashCode() * 31) + legitimateInterest.hashCode()
    }

    override fun toString(): String {
        return "QueryStringStatus(consent=$consent, legInt=$legitimateInterest)"
    }
}
