/*
 * Describes one suggested destination pass: id, name, duration, price, a Link and a service code,
 * parsed from JSON.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

/**
 * duration and price are plain Ints with no unit given here, and every field may be null.
 */
data class O2DestinationPass(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("link")
    val link: Link? = null,
    @SerializedName("optionalServiceCode")
    val optionalServiceCode: String? = null
) : Serializable
