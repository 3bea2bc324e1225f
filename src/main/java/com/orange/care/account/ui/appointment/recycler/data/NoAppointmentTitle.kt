package com.orange.care.account.ui.appointment.recycler.data

import java.io.Serializable

/**
 * Empty serializable marker that uses identity equality, unlike the data-class appointment
 * wrappers.
 */
class NoAppointmentTitle : Serializable
