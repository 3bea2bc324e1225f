/*
 * Model of one discount right in which every field is an optional string, with equality and
 * hashing written out over all ten fields in the same order.
 */
package com.orange.care.app.data.portfolio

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
) {

    /**
     * Instances are equal only when all ten fields match by String equality; two nulls count as a
     * match, so any two all-null instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is DiscountRightsResponse
                    && id == other.id
                    && code == other.code
                    && name == other.name
                    && status == other.status
                    && cid == other.cid
                    && vertical == other.vertical
                    && startDate == other.startDate
                    && discountAmount == other.discountAmount
                    && simulationResult == other.simulationResult
                    && label == other.label
        }
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0 and Int overflow wrapping silently; the field list must stay in step with
        // equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (vertical?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (discountAmount?.hashCode() ?: 0)
        result = 31 * result + (simulationResult?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
