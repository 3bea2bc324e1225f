/*
 * Holds one appointment's fields under the JSON names given in SerializedName, with the days table
 * and qualification nested as objects.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so the class can be built empty and filled
 * later.
 */
data class AppointmentData(
    @Expose
    @SerializedName("erdCode")
    var erdCode: String? = null,
    @Expose
    @SerializedName("advCode")
    var advCode: String? = null,
    @Expose
    @SerializedName("days")
    var days: AppointmentDaysTable? = null,
    @Expose
    @SerializedName("codeAlliance")
    var codeAlliance: String? = null,
    @Expose
    @SerializedName("qualification")
    var qualification: AppointmentQualification? = null
) : Serializable
