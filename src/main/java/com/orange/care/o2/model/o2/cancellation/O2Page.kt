package com.orange.care.o2.model.o2.cancellation

import java.io.Serializable

/**
 * Open so other pages can extend it; Serializable like the others, so every page is too, and it
 * carries no serialized names.
 */
open class O2Page(
    val label : String? = null,
    val description : String? = null,
    val additionalMessage : String? = null,
    val previousPage : String? = null) : Serializable
