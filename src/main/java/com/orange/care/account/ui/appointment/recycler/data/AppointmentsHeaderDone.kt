package com.orange.care.account.ui.appointment.recycler.data

import java.io.Serializable

/**
 * Stateless serializable marker; its type alone identifies this header row.
 */
class AppointmentsHeaderDone : Serializable
