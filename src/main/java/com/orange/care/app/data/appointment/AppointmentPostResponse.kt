/*
 * Wraps the integer result of a post, which stays null unless a value is set.
 */
package com.orange.care.app.data.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentPostResponse(
    @Expose
    @SerializedName("result")
    var result: Int? = null
) : Serializable
