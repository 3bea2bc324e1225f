/*
 * Holds the SMS and email reminder flags; without JSON values, SMS is on and email off.
 */
package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppointmentNotificationReminder(
    @SerializedName("SMS")
    val sms: Boolean? = true,
    @SerializedName("email")
    var email: Boolean? = false
) : Serializable
