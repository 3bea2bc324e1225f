/*
 * Holds four sets of purposes, split into enabled and disabled for consent and for legitimate
 * interest, and compares by value: two instances are equal when all four sets hold the same
 * elements, whatever set implementation backs them.
 */
package app.consent2

import io.didomi.sdk.Purpose

internal class InitialPurposes(
    val enabledPurposes: Set<Purpose>,
    val disabledPurposes: Set<Purpose>,
    val enabledLegitimatePurposes: Set<Purpose>,
    val disabledLegitimatePurposes: Set<Purpose>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialPurposes) return false
        if (enabledPurposes != other.enabledPurposes) return false
        if (disabledPurposes != other.disabledPurposes) return false
        if (enabledLegitimatePurposes != other.enabledLegitimatePurposes) return false
        if (disabledLegitimatePurposes != other.disabledLegitimatePurposes) return false
        return true
    }

    /**
     * Combines the four set hashes in field order with the factor 31, so instances that are equal
     * hash alike; each set's hash ignores element order.
     */
    override fun hashCode(): Int {
        var result = enabledPurposes.hashCode()
        result = 31 * result + disabledPurposes.hashCode()
        result = 31 * result + enabledLegitimatePurposes.hashCode()
        result = 31 * result + disabledLegitimatePurposes.hashCode()
        return result
    }

    override fun toString(): String {
        return "InitialPurposesHolder(enabledPurposes=$enabledPurposes, disabledPurposes=$disabledPurposes, enabledLegitimatePurposes=$enabledLegitimatePurposes, disabledLegitimatePurposes=$disabledLegitimatePurposes)"
    }
}
