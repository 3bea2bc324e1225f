package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A contractual document of an offer: its label and the address of its PDF.
 */
data class ContractualDocument(
    @SerializedName("linkLabel") val linkLabel: String? = null,
    @SerializedName("url") val url: String? = null
) : Serializable
