/*
 * Pairs a row label with its amount given as text, both optional and read from JSON.
 */
package com.orange.care.bill.model.bill.zoom

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BillRegulationTabItem(
    @SerializedName("label") val label: String? = null,
    @SerializedName("amountLabel") val amountLabel: String? = null
) : Serializable
