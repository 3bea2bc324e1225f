/*
 * Carries a destination header parsed by Gson, whose type selects international or roaming: line
 * identifiers, offer type, origin and target countries, flag and background image.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2DestinationInfosHeader(
    @SerializedName("type")
    val type: O2DestType?,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("ndip")
    val ndip: String? = null,
    @SerializedName("offerType")
    val offerType: O2OfferType? = null,
    @SerializedName("from")
    val fromCountry: O2Country?,
    @SerializedName("to")
    val toCountry: O2Country?,
    @SerializedName("destinationType")
    val destinationType: O2DestinationType?,
    @SerializedName("flagInfo")
    val flagInfo: O2FlagInfo?,
    @SerializedName("backgroundImageURL")
    val backgroundImageUrl: String?
) : Serializable
