/*
 * Splits a destination's international details into a home entry and a mobile entry, either of
 * which may be null.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2DestinationInfosInternational(
    @SerializedName("home")
    val home: O2DestinationInfosInternationalItem?,
    @SerializedName("mobile")
    val mobile: O2DestinationInfosInternationalItem?
) : Serializable
