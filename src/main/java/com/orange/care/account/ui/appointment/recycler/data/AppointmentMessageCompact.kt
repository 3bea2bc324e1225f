package com.orange.care.account.ui.appointment.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

/**
 * Wraps one appointment response; its type marks the compact message form.
 */
data class AppointmentMessageCompact(val appointment : AppointmentGetResponse) : Serializable
