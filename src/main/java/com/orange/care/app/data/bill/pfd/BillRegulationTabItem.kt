/*
 * Holds one row of a regularisation table, pairing a label with its amount text.
 */
package com.orange.care.app.data.bill.pfd

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillRegulationTabItem(
        @SerializedName("label")
        val label: String? = null,
        @SerializedName("amountLabel")
        val amountLabel: String? = null
) : Serializable
