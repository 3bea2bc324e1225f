/*
 * Display content for an appointment: actor, title, image URL, instructions, and separate
 * description lines for authenticated and unauthenticated users.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable

/**
 * Each field defaults to null, so an absent list stays null rather than empty.
 */
data class AppointmentContext(val actor: String? = null, val descriptionAuthenticated: ArrayList<String>? = null, val descriptionUnauthenticated: ArrayList<String>? = null,
                              val instructions: ArrayList<String>? = null, val imageUrl: String? = null, val title: String? = null) : Serializable
