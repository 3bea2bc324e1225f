/*
 * Carries the reasons, contract reference and comments under their JSON names; each is nullable,
 * so any of them may be absent.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentQualification(
    @SerializedName("reasons")
    var reasons: List<String>? = null,
    @SerializedName("contractReference")
    var contractReference: String? = null,
    @SerializedName("comments")
    var comments: String? = null
) : Serializable
