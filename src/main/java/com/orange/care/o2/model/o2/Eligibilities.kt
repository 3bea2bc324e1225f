/*
 * Read-only eligibility data whose every property is nullable and defaults to null.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

/**
 * evolutionActionStatus is a plain String, not an enum.
 */
data class Eligibilities(
    val evolutionActionStatus: String? = null,
    val msisdn: String? = null,
    val type: String? = null,
    val proposalDiscounts: ProposalDiscount? = null,
    val zones: Zones? = null
) : Serializable
