/*
 * Keeps a user's consent state as eight mutable sets that split purposes and vendors by legal
 * basis (consent or legitimate interest) and by outcome (enabled or disabled), and shares one
 * instance through the companion object. restoreFromToken fills the sets from a ConsentToken only
 * while initialized is false and then sets it, so a call to reset must come first to restore
 * again. The enable and disable methods move an item out of one set of a pair and into the other,
 * so it ends up in at most one of the two. The require methods only add items that have no
 * decision yet, and leave existing choices alone.
 */
package app.consent2

import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor

class DidomiConfig {
    /**
     * Only reset clears this flag, and only restoreFromToken sets it.
     */
    var initialized: Boolean = false
        private set
    
    var enabledPurposes: MutableSet<Purpose> = mutableSetOf()
    var disabledPurposes: MutableSet<Purpose> = mutableSetOf()
    var enabledLegIntPurposes: MutableSet<Purpose> = mutableSetOf()
    var disabledLegIntPurposes: MutableSet<Purpose> = mutableSetOf()
    var enabledVendors: MutableSet<Vendor> = mutableSetOf()
    var disabledVendors: MutableSet<Vendor> = mutableSetOf()
    var enabledLegIntVendors: MutableSet<Vendor> = mutableSetOf()
    var disabledLegIntVendors: MutableSet<Vendor> = mutableSetOf()

    companion object {
        val instance: DidomiConfig = DidomiConfig()
    }

    /**
     * Assigns fresh sets instead of clearing the old ones, so any caller still holding a previous
     * set reference keeps its old contents.
     */
    fun reset() {
        initialized = false
        enabledPurposes = mutableSetOf()
        disabledPurposes = mutableSetOf()
        enabledLegIntPurposes = mutableSetOf()
        disabledLegIntPurposes = mutableSetOf()
        enabledVendors = mutableSetOf()
        disabledVendors = mutableSetOf()
        enabledLegIntVendors = mutableSetOf()
        disabledLegIntVendors = mutableSetOf()
    }

    fun restoreFromToken(
        token: ConsentToken,
        hasLegIntPurposeOrVendor: Boolean,
        allowedPurposes: Collection<Purpose>?,
        legitimatePurposes: Collection<Purpose>?
    ) {
        // Only initialize once
        if (initialized) return
        
        // Intersect enabled/disabled purposes with allowed purposes
        enabledPurposes = intersectPurposes(token.enabledPurposes.values, allowedPurposes)
        // Token purposes that are not in allowedPurposes are dropped, and a null allowedPurposes
        // gives empty sets. For example, token enabled {A, B} and allowed {B, C} give {B}.
        disabledPurposes = intersectPurposes(token.disabledPurposes.values, allowedPurposes)
        
        // Restore vendors
        enabledVendors = token.enabledVendors.values.toMutableSet()
        // Vendors are copied from the token as they are, with no filtering against an allowed
        // list.
        disabledVendors = token.disabledVendors.values.toMutableSet()
        
        // Handle legitimate interest purposes and vendors only if it has leg int
        if (hasLegIntPurposeOrVendor) {
            // When hasLegIntPurposeOrVendor is false, the four legitimate-interest sets keep their
            // current contents, which are empty after a reset.
            applyLegitimateInterestPurposes(token, legitimatePurposes)
            
            // Restore legitimate interest vendors
            enabledLegIntVendors = token.enabledLegitimateVendors.values.toMutableSet()
            disabledLegIntVendors = token.disabledLegitimateVendors.values.toMutableSet()
        }
        
        initialized = true
    }

    fun disablePurpose(purpose: Purpose) {
        enabledPurposes.remove(purpose)
        disabledPurposes.add(purpose)
    }

    fun disableVendor(vendor: Vendor) {
        enabledVendors.remove(vendor)
        disabledVendors.add(vendor)
    }

    /**
     * Undecided consent purposes default to disabled: each one already in enabledPurposes is
     * skipped, and every other one is added to disabledPurposes.
     */
    fun requireConsentPurposes(requiredConsentPurposes: Set<Purpose>) {
        for (purpose in requiredConsentPurposes) {
            if (!enabledPurposes.contains(purpose)) {
                disabledPurposes.add(purpose)
            }
        }
    }

    fun enablePurpose(purpose: Purpose) {
        disabledPurposes.remove(purpose)
        enabledPurposes.add(purpose)
    }

    fun enableVendor(vendor: Vendor) {
        disabledVendors.remove(vendor)
        enabledVendors.add(vendor)
    }

    /**
     * Legitimate-interest purposes default the other way: each one not already disabled is added
     * to enabledLegIntPurposes.
     */
    fun requireLegIntPurposes(requiredLegIntPurposes: Set<Purpose>) {
        for (purpose in requiredLegIntPurposes) {
            if (!disabledLegIntPurposes.contains(purpose)) {
                enabledLegIntPurposes.add(purpose)
            }
        }
    }

    fun disableLegIntPurpose(purpose: Purpose) {
        enabledLegIntPurposes.remove(purpose)
        disabledLegIntPurposes.add(purpose)
    }

    fun disableLegIntVendor(vendor: Vendor) {
        enabledLegIntVendors.remove(vendor)
        disabledLegIntVendors.add(vendor)
    }

    fun requireConsentVendors(requiredConsentVendors: Set<Vendor>) {
        for (vendor in requiredConsentVendors) {
            if (!enabledVendors.contains(vendor)) {
                disabledVendors.add(vendor)
            }
        }
    }

    fun enableLegIntPurpose(purpose: Purpose) {
        disabledLegIntPurposes.remove(purpose)
        enabledLegIntPurposes.add(purpose)
    }

    fun enableLegIntVendor(vendor: Vendor) {
        disabledLegIntVendors.remove(vendor)
        enabledLegIntVendors.add(vendor)
    }

    /**
     * Unlike disablePurpose, this takes the purpose out of both sets, leaving it undecided, so a
     * later requireConsentPurposes would add it as disabled.
     */
    fun removePurpose(purpose: Purpose) {
        enabledPurposes.remove(purpose)
        disabledPurposes.remove(purpose)
    }

    fun requireLegIntVendors(requiredLegIntVendors: Set<Vendor>) {
        for (vendor in requiredLegIntVendors) {
            if (!disabledLegIntVendors.contains(vendor)) {
                enabledLegIntVendors.add(vendor)
            }
        }
    }

    fun removeVendor(vendor: Vendor) {
        enabledVendors.remove(vendor)
        disabledVendors.remove(vendor)
    }

    private fun applyLegitimateInterestPurposes(
        token: ConsentToken,
        legitimatePurposes: Collection<Purpose>?
    ) {
        // A null legitimatePurposes leaves both sets empty. A token for which
        // hasNoLegitimateConsents() is true instead enables every legitimate purpose.
        if (legitimatePurposes == null || token.hasNoLegitimateConsents()) {
            enabledLegIntPurposes = legitimatePurposes?.toMutableSet() ?: mutableSetOf()
            disabledLegIntPurposes = mutableSetOf()
            return
        }
        val disabledLegitimate = token.disabledLegitimatePurposes.values
        // Only the token's disabled list is consulted, so any legitimate purpose it does not name
        // is enabled. For example, legitimate {P1, P2, P3} with token-disabled {P2} gives enabled
        // {P1, P3} and disabled {P2}.
        val (disabled, enabled) = legitimatePurposes.partition {
            it in disabledLegitimate
        }
        enabledLegIntPurposes = enabled.toMutableSet()
        disabledLegIntPurposes = disabled.toMutableSet()
    }

    private fun intersectPurposes(
        purposes: Collection<Purpose>,
        allowed: Collection<Purpose>?
    ): MutableSet<Purpose> {
        // The `== true` check makes a null allowed collection reject every purpose.
        return purposes.filterTo(mutableSetOf()) { purpose ->
            allowed?.contains(purpose) == true
        }
    }
}
