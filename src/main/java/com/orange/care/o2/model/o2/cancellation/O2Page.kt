package com.orange.care.o2.model.o2.cancellation

/**
 * Open so other pages can extend it; unlike the others it is not Serializable and carries no
 * serialized names.
 */
open class O2Page(
    val label : String? = null,
    val description : String? = null,
    val additionalMessage : String? = null,
    val previousPage : String? = null)
