/*
 * Wraps a single AppointmentGetResponse in a Serializable data class that compares by value.
 */
package com.orange.care.appointment.ui.recycler.data

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import java.io.Serializable

data class AppointmentSuppl(
        val appointment: AppointmentGetResponse
        ) : Serializable
