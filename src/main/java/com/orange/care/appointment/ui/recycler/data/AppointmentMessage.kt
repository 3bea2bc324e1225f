/*
 * Holds one AppointmentGetResponse in a Serializable data class, so equality and hashing follow
 * that response.
 */
package com.orange.care.appointment.ui.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

data class AppointmentMessage(
        val appointment: AppointmentGetResponse
        ) : Serializable
