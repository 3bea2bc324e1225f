package com.orange.care.account.ui.appointment.recycler.data

import java.io.Serializable

/**
 * Holds no fields; as a plain class, two separate instances never compare equal.
 */
class NoAppointmentMessageView : Serializable
