/*
 * Extends Gauge with from and to texts and folds both into the inherited equality and hash.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GaugeInfo : Gauge(), Serializable {

    @SerializedName("from")
    var from: String? = null

    @SerializedName("to")
    var to: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is GaugeInfo) {
            return false
        }

        // Gauge checks colour and percent first, then the two bounds are compared, so all four
        // values must match.
        return super.equals(other)
                && from == other.from
                && to == other.to
    }

    override fun hashCode(): Int {
        // Starting from the parent's hash keeps equal objects hashing alike.
        var hashCode = super.hashCode()

        hashCode = 31 * hashCode + from.hashCode()
        hashCode = 31 * hashCode + to.hashCode()

        return hashCode
    }
}
