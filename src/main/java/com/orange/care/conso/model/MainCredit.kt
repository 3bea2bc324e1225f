/*
 * Gson reads a credit amount and its unit into this Serializable data class; equals compares the
 * unit and the raw float.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MainCredit(
    @SerializedName("unit")  val unit: Unit?,
    @SerializedName("value") val _value: Float?
): Serializable {

    /**
     * Truncates toward zero: 12.9 gives 12, and a null value gives null.
     */
    fun getValue(): Int? = this._value?.toInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainCredit) return false
        if (unit != other.unit) return false
        // Compared as objects, not with IEEE float semantics
        if (_value as Any? != other._value as Any?) return false

        return true
    }

}
