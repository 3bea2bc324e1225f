package com.orange.care.account.ui.appointment.recycler.data

import java.io.Serializable

/**
 * Stateless serializable marker whose class alone identifies this footer entry.
 */
class FooterExisting : Serializable
