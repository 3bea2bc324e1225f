package com.orange.care.o2.model.o2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Commercial range of an offer; code identifies it (e.g. the 4G home range).
 */
data class MarketRange(
        @SerializedName("code") var code: String? = null
) : Serializable
