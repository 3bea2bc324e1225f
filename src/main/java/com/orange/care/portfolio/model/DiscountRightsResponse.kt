/*
 * Carries one discount right as ten nullable strings, each defaulting to null, so absent values
 * stay null instead of failing construction.
 */
package com.orange.care.portfolio.model

data class DiscountRightsResponse(
        val id: String? = null,
        val code: String? = null,
        val name: String? = null,
        val status: String? = null,
        val cid: String? = null,
        val vertical: String? = null,
        val startDate: String? = null,
        val discountAmount: String? = null,
        val simulationResult: String? = null,
        val label: String? = null
)
