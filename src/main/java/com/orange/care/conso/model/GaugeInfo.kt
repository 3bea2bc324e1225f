/*
 * Gauge extended with from and to strings; equals, hashCode and toString each run the Gauge
 * version first and then add both fields.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName

class GaugeInfo : Gauge() {
    @SerializedName("from")
    var from: String? = null

    @SerializedName("to")
    var to: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaugeInfo) return false
        // Percent and color must match before from and to are compared.
        if (!super.equals(other)) return false

        val gaugeInfo = other as GaugeInfo?

        if (from != gaugeInfo!!.from) return false
        return if (to != gaugeInfo.to) false else true

    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Example: a parent hash of 1550 with from and to both null gives 1550 * 31 * 31 =
        // 1489550.
        result = 31 * result + if (from != null) from!!.hashCode() else 0
        result = 31 * result + if (to != null) to!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "GaugeInfo(from=$from, to=$to) + ${super.toString()}"
    }
}
