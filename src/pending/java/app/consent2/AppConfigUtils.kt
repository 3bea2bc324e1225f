package app.consent2

import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.a_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import java.util.Date
import java.util.Locale

internal fun a_2.a_3.filterCustomPurposeIds(): List<String> {
    // Keeps only IDs that match some purpose's id, in their original order. Duplicates are kept.
    return f().filter { purposeId ->
        c().any { purpose -> purpose.id == purposeId }
    }
}

internal fun a_2.e_2.toPurposeCategories(): List<PurposeCategory> {
    return flattenCategories(this.e())
}

internal fun a_2.a_3.a_4.a_5.isEnabledAndVisible(): Boolean {
    return d() && c()
}

internal fun a_2.a_3.a_4.a_5.hasId(id: Int): Boolean {
    return j() == id
}

internal fun a_2.f_2.getTextColor(): String {
    return ColorHelper.getContrastTextColor(b())
}

internal fun a_2.a_3.a_4.a_5.a_6.mapLanguage(): a_2.a_3.a_4.a_5.a_6.b_2 {
    return a_2.a_3.a_4.a_5.a_6.b_2.b.a(c().orEmpty())
}

internal fun a_2.d_2.c_2.toConsentStatus(): a_2.d_2.c_2.a_3 {
    return a_2.d_2.c_2.a_3.b.a(a())
}

fun a_2.d_2.consentState(): a_2.d_2.c_2.a_3 {
    // An explicit status from f() wins. Otherwise only "optin" with d() false gives PRIMARY or
    // SECONDARY, chosen by e(). Anything else is NONE.
    return f()?.toConsentStatus()
        ?: if (this.i() == "optin" && this.d().not()) {
            if (this.e()) {
                a_2.d_2.c_2.a_3.PRIMARY
            } else {
                a_2.d_2.c_2.a_3.SECONDARY
            }
        } else {
            a_2.d_2.c_2.a_3.NONE
        }
}

// Notice type
internal val a_2.d_2.noticeType: a_2.d_2.d_3
    get() {
        return a_2.d_2.d_3.b.a(h())
    }

internal fun a_2.g_2.parseDate(): Date? {
    // Blank strings, unparseable dates and dates not before now give null.
    val date = a()?.takeIf { it.isNotBlank() }
        ?.let(TimeFormatter::parseIsoDate)
        ?.takeIf(TimeFormatter::isBeforeNow)
    return date
}

internal fun a_2.a_3.getCookieMaxAgeSeconds(): Long {
    // Numbers are truncated to Long. A missing, unparseable, zero or negative value gives the
    // default.
    val value = (a() as? Number)?.toLong()
        ?: (a() as? String)?.parseLeadingLong(31622400L)
        ?: 31622400L
    return value.takeIf { it > 0 } ?: 31622400L
}

internal fun a_2.a_3.getCookieRefreshSeconds(): Long {
    // -1 means unset. Zero and negative values collapse to -1.
    val value = (d() as? Number)?.toLong()
        ?: (d() as? String)?.parseLeadingLong(-1L)
        ?: -1L
    return value.takeIf { it > 0 } ?: -1L
}

internal fun a_2.d_2.isConsentGranted() = f()?.b() ?: false

internal fun a_2.d_2.isOptInConsent() = f()?.c() ?: (d() && this.i() == "optin")

internal fun a_2.a_3.a_4.toVendorSet(): Set<Vendor> {
    return this.a().map { vendor ->
        if (vendor.vendorId?.startsWith("c:") == true) {
            vendor.toVendor()
        } else {
            vendor.copy(
                vendorId = "c:" + vendor.vendorId,
                namespace = "custom",
            ).toVendor()
        }
    }.toSet()
}

internal fun a_2.a_3.uppercaseCountryCode(): String {
    return if (RegexHelper.matchesSecondRegex(b())) {
        // Locale.ENGLISH keeps the result independent of the device locale. Non-matching input
        // gives "AA".
        b()!!.uppercase(Locale.ENGLISH)
    } else {
        "AA"
    }
}
