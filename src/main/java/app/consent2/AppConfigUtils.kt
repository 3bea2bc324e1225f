/*
 * These extension helpers read sections of an AppConfiguration and turn raw config values into
 * typed results. They map strings to enums, fall back to defaults for missing or invalid
 * durations, prefix custom vendor IDs, and normalise the country code. No helper keeps state or
 * depends on another, so they can be called in any order.
 */
package app.consent2

import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.AppConfiguration
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Date
import java.util.Locale

/**
 * Keeps, in their original order, the essential purpose IDs that match the id of some custom
 * purpose; essential IDs without a matching custom purpose are dropped.
 */
internal fun AppConfiguration.App.filterCustomPurposeIds(): List<String> {
    return essentialPurposes.filter { purposeId ->
        customPurposes.any { purpose -> purpose.id == purposeId }
    }
}

internal fun AppConfiguration.Preferences.toPurposeCategories(): List<PurposeCategory> {
    return flattenCategories(this.categories)
}

internal fun AppConfiguration.App.Vendors.Iab.isEnabledAndVisible(): Boolean {
    return enabled && visible
}

/**
 * The id is compared with the version field.
 */
internal fun AppConfiguration.App.Vendors.Iab.hasId(id: Int): Boolean {
    return version == id
}

internal fun AppConfiguration.Theme.getTextColor(): String {
    return ColorHelper.getContrastTextColor(color)
}

internal fun AppConfiguration.App.Vendors.Iab.Restriction.getRestrictionType(): AppConfiguration.App.Vendors.Iab.Restriction.Type {
    // A null type is passed to fromString as an empty string.
    return AppConfiguration.App.Vendors.Iab.Restriction.Type.fromString(type.orEmpty())
}

internal fun AppConfiguration.Notice.DenyOptions.toConsentStatus(): AppConfiguration.Notice.DenyOptions.DenyButton {
    return AppConfiguration.Notice.DenyOptions.DenyButton.fromString(button)
}

fun AppConfiguration.Notice.consentState(): AppConfiguration.Notice.DenyOptions.DenyButton {
    // An explicit status from denyOptions wins. Otherwise only "optin" with denyAsLink false gives PRIMARY or
    // SECONDARY, chosen by denyAsPrimary. Anything else is NONE.
    return denyOptions?.toConsentStatus()
        ?: if (this.type == "optin" && this.denyAsLink.not()) {
            if (this.denyAsPrimary) {
                AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY
            } else {
                AppConfiguration.Notice.DenyOptions.DenyButton.SECONDARY
            }
        } else {
            AppConfiguration.Notice.DenyOptions.DenyButton.NONE
        }
}

// Notice type
internal val AppConfiguration.Notice.noticeType: AppConfiguration.Notice.Position
    get() {
        // Recomputed from the position string on every read.
        return AppConfiguration.Notice.Position.fromString(position)
    }

/**
 * Returns null when ignoreConsentBefore is null or blank, when getTimestamp yields null, or when
 * the date is not in the past.
 */
internal fun AppConfiguration.User.parseDate(): Date? {
    val date = ignoreConsentBefore?.takeIf { it.isNotBlank() }
        ?.let(TimeFormatter::getTimestamp)
        ?.takeIf(TimeFormatter::isDateInThePast)
    return date
}

/**
 * A Number is truncated with toLong, and a String goes through parseLeadingLong with the default
 * as its fallback. Any other type also gets the default, as do zero and negative results, so "-5"
 * becomes 31622400.
 */
internal fun AppConfiguration.App.getCookieMaxAgeSeconds(): Long {
    val value = (cookieMaxAgeSeconds as? Number)?.toLong()
        ?: (cookieMaxAgeSeconds as? String)?.parseLeadingLong(31622400L)
        ?: 31622400L
    return value.takeIf { it > 0 } ?: 31622400L
}

/**
 * Uses the same parsing as getCookieMaxAgeSeconds, but -1 is returned for a missing, unparsable,
 * zero or negative value, so 0 gives -1.
 */
internal fun AppConfiguration.App.getCookieRefreshSeconds(): Long {
    val value = (cookieRefreshSeconds as? Number)?.toLong()
        ?: (cookieRefreshSeconds as? String)?.parseLeadingLong(-1L)
        ?: -1L
    return value.takeIf { it > 0 } ?: -1L
}

/**
 * True only when denyOptions exists and its cross value is true.
 */
internal fun AppConfiguration.Notice.isConsentGranted() = denyOptions?.cross ?: false

/**
 * When denyOptions exists, its link value decides; without it, only an "optin" notice with
 * denyAsLink set gives true.
 */
internal fun AppConfiguration.Notice.isOptInConsent() = denyOptions?.link ?: (denyAsLink && this.type == "optin")

/**
 * Vendors whose id already starts with "c:" are kept as they are; the others are copied with "c:"
 * put in front of the id and the namespace set to "custom", so "abc" becomes "c:abc".
 */
internal fun AppConfiguration.App.Vendors.toVendorSet(): Set<Vendor> {
    return this.custom.map { vendor ->
        if (vendor.id?.startsWith("c:") == true) {
            vendor.toVendor()
        } else {
            vendor.copy(
                id = "c:" + vendor.id,
                namespace = "custom",
            ).toVendor()
        }
    }.toSet()
}

internal fun AppConfiguration.App.uppercaseCountryCode(): String {
    // Locale.ENGLISH keeps the uppercase result the same whatever the device locale is; any value
    // that fails the two-letter check yields "AA".
    return if (TextHelper.matchesTwoLetterRegex(country)) {
        country!!.uppercase(Locale.ENGLISH)
    } else {
        "AA"
    }
}
