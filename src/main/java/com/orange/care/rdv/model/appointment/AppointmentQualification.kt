/*
 * Groups reason strings, a contract reference and free comments under their JSON keys; every field
 * is optional and starts null.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentQualification(
        @SerializedName("reasons") var reasons: List<String>? = null,
        @SerializedName("contractReference") var contractReference: String? = null,
        @SerializedName("comments") var comments: String? = null): Serializable {

}
