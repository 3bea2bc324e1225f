package com.orange.care.account.ui.appointment.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

/**
 * Wraps one appointment response as a serializable item of the AppointmentSuppl type.
 */
data class AppointmentSuppl(val appointment : AppointmentGetResponse) : Serializable
