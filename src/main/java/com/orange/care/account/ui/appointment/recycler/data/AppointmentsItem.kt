package com.orange.care.account.ui.appointment.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

/**
 * Wraps one appointment response; data class equality compares the wrapped response.
 */
data class AppointmentsItem(val appointment : AppointmentGetResponse) : Serializable
