/*
 * Serializable beneficiary action holding an id, label, description and Link, all optional.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import java.io.Serializable

data class BeneficiarieAction(
    val id: String? = null,
    val label: String? = null,
    val description: String? = null,
    val link: Link? = null
): Serializable
