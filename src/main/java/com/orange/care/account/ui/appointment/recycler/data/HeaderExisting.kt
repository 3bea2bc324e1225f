package com.orange.care.account.ui.appointment.recycler.data

import java.io.Serializable

/**
 * Marker class with no fields, so only its type carries meaning.
 */
class HeaderExisting : Serializable
