/*
 * Extension functions that read the enabled or disabled id lists of a ResponseConsents object for
 * consent purposes, consent vendors, li purposes and li vendors, and return each list as a set. A
 * result is null when either the category or its list is null, and duplicate ids collapse into one
 * entry.
 */
package app.consent2

import io.didomi.sdk.user.sync.model.ResponseConsents

public fun ResponseConsents.getDisabledPurposes(): Set<String>? {
    return this.consentPurposes?.disabled?.toSet()
}

public fun ResponseConsents.getDisabledVendors(): Set<String>? {
    return this.consentVendors?.disabled?.toSet()
}

public fun ResponseConsents.getDisabledLiPurposes(): Set<String>? {
    return this.liPurposes?.disabled?.toSet()
}

public fun ResponseConsents.getDisabledLiVendors(): Set<String>? {
    return this.liVendors?.disabled?.toSet()
}

public fun ResponseConsents.getEnabledPurposes(): Set<String>? {
    return this.consentPurposes?.enabled?.toSet()
}

public fun ResponseConsents.getEnabledVendors(): Set<String>? {
    return this.consentVendors?.enabled?.toSet()
}

public fun ResponseConsents.getEnabledLiPurposes(): Set<String>? {
    return this.liPurposes?.enabled?.toSet()
}

public fun ResponseConsents.getEnabledLiVendors(): Set<String>? {
    return this.liVendors?.enabled?.toSet()
}
