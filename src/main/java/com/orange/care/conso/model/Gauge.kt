/*
 * Serializable gauge read by Gson as a percent and a color, with hand-written equality so that
 * GaugeInfo can extend it.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Gauge : Serializable {
    @SerializedName("percent")
    var percent: Int? = null

    @SerializedName("color")
    var color: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Accepts any Gauge subclass, so equality here checks only percent and color.
        if (other !is Gauge) return false

        val gauge = other as Gauge?

        if (percent != gauge!!.percent) return false
        return if (color != null) color == gauge.color else gauge.color == null

    }

    override fun hashCode(): Int {
        // Example: percent 50 and color null give 31 * 50 + 0 = 1550.
        var result = percent?.hashCode() ?: 0
        result = 31 * result + if (color != null) color!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Gauge(percent=$percent, color=$color)"
    }
}
