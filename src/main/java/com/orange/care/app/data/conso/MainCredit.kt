/*
 * Holds a credit amount, read as a float, together with its unit.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MainCredit(
        @SerializedName("unit") val unit: Unit,
        @SerializedName("value") val _value: Float
) : Serializable {
    /**
     * toInt truncates toward zero, so 12.9 gives 12.
     */
    val value: Int
        get() = _value.toInt()
}
