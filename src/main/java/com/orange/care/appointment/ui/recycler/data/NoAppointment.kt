/*
 * Declares a Serializable type with no fields or members, used only by its type.
 */
package com.orange.care.appointment.ui.recycler.data

import java.io.Serializable

class NoAppointment : Serializable
