/*
 * Describes one discount right, with counts, beneficiaries and legal notices; every field defaults
 * to null, so partial data still builds an instance.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

data class DiscountRightResponse(
        val id: String? = null,
        val offerName: String? = null,
        val label: String? = null,
        val edito: DiscountRightEdito? = null,
        val available: Int? = null,
        val availableInfo: String? = null,
        val consumed: Int? = null,
        val consumedInfo: String? = null,
        val totalAllowed: Int? = null,
        val beneficiaries: ArrayList<O2DiscountRightsItem.Beneficiary>? = null,
        val addBeneficiary: O2DiscountRightsItem.BeneficiaryAdd? = null,
        val legalNotice: ArrayList<String>? = null) : Serializable {

    fun isValidForCache(): Boolean {
        // True only when id is non-null and non-empty; a blank id such as " " still passes.
        return !(id == null || id.isEmpty())
    }
}
