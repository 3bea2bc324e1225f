/*
 * Gson-mapped destination response with three optional sections (header, roaming, international),
 * each read from the JSON key of the same name.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No field has a default, so callers must pass all three; any may be null when that section is
 * absent.
 */
data class O2DestinationInfosResponse(
    @SerializedName("header")
    val o2DestinationInfosHeader: O2DestinationInfosHeader?,
    @SerializedName("roaming")
    val o2DestinationInfosRoaming: O2DestinationInfosRoaming?,
    @SerializedName("international")
    val o2DestinationInfosInternational: O2DestinationInfosInternational?
) : Serializable
