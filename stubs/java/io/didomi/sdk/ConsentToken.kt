/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the user's choices: purposes and vendors enabled or disabled, by consent and by legitimate interest.
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk

import java.util.Date

data class ConsentToken(
    var created: Date,
    var updated: Date = created,
    var sync: Date? = null,
    var tcfVersion: Int = 2,
    val enabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledPurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val enabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val disabledLegitimatePurposes: MutableMap<String, Purpose> = mutableMapOf(),
    val enabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val enabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf(),
    val disabledLegitimateVendors: MutableMap<String, Vendor> = mutableMapOf()
) {
    /** The date of the last sync with the server, written as "sync". */
    var lastSyncDate: Date?
        get() = sync
        set(value) { sync = value }
}
