/*
 * Holds a gauge's colour and percent, which are compared and hashed by value.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Gauge : Serializable {

    @SerializedName("color")
    var color: String? = null

    @SerializedName("percent")
    var percent: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Gauge) {
            return false
        }

        if (percent != other.percent) {
            return false
        }

        return color == other.color
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null gives 0, so a gauge with both fields null hashes to 0, and
        // percent 50 with a null colour gives 31 × 50 = 1550.
        return 31 * percent.hashCode() + color.hashCode()
    }

}
