/*
 * Gson-mapped solution entry that pairs an optional title and label with a Link, and is
 * Serializable so it can pass through Java serialization.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link
import java.io.Serializable

data class AppointmentSolution(@SerializedName("title")
                               val title: String? = null,
                               @SerializedName("label")
                               val label: String? = null,
                               @SerializedName("link")
                               val link: Link? = null): Serializable
