/*
 * Gson-mapped store record: erdCode and advCode stay fixed once built, while name, address,
 * postalCode and locality are var so they can be reassigned after parsing.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so a JSON object without one of these keys leaves that property
 * null.
 */
data class AppointmentStore(@SerializedName("erdCode")
                            val erdCode: String? = null,
                            @SerializedName("advCode")
                            val advCode: String? = null,
                            @SerializedName("name")
                            var name: String? = null,
                            @SerializedName("address")
                            var address: String? = null,
                            @SerializedName("postalCode")
                            var postalCode: String? = null,
                            @SerializedName("locality")
                            var locality: String? = null) : Serializable
