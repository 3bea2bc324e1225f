/*
 * Holds the last bill's date string, integer amount and tile, and extends AbstractError instead of
 * implementing Serializable itself.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

data class LastBill(
        @SerializedName("date") var date: String? = null,
        @SerializedName("amount") var amount: Int? = null,
        @SerializedName("tile") var tile: Tile? = null) : AbstractError()
