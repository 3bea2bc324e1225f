/*
 * Holds an engagement period from JSON as two strings, a period and its unit, both null when
 * absent.
 */
package com.orange.care.o2.model.o2.globetrotter

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class O2DestinationEngagementPeriod(
    @SerializedName("period")
    val period: String? = null,
    @SerializedName("periodUnit")
    val periodUnit: String? = null
) : Serializable
