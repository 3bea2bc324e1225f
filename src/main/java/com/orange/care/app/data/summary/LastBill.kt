/*
 * Holds a bill's date string, integer amount and Tile, all nullable, while also extending
 * AbstractError and being Serializable.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError

import java.io.Serializable

data class LastBill(@SerializedName("date") var date: String? = null,
                    @SerializedName("amount") var amount: Int? = null,
                    @SerializedName("tile") var tile: Tile? = null) : AbstractError(), Serializable
