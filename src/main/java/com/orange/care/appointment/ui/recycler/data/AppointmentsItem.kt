/*
 * Serializable data class around one AppointmentGetResponse, so two instances are equal when their
 * responses are.
 */
package com.orange.care.appointment.ui.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

data class AppointmentsItem(
        val appointment: AppointmentGetResponse
        ) : Serializable
