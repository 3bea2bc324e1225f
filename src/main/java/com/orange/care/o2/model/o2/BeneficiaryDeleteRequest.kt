/*
 * Holds a discountRightCode and cid, both nullable, for a beneficiary deletion.
 */
package com.orange.care.o2.model.o2

data class BeneficiaryDeleteRequest(
    val discountRightCode: String? = null,
    val cid: String? = null
)
