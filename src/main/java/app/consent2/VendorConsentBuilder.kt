package app.consent2

import java.util.Date

/**
 * The fields of an IAB TCF v1 consent string; build gives them to ConsentStringEncoder.
 */
class VendorConsentBuilder {
    private var version = 1
    private var created = Date(0)
    private var lastUpdated = Date(0)
    private var cmpId = 0
    private var cmpVersion = 0
    private var consentScreen = 0
    private var consentLanguage = "en"
    private var vendorListVersion = 0
    private var allowedPurposes: Set<Int> = emptySet()
    private var encodingType = 0
    private var vendorConsents: Set<Int> = emptySet()

    fun version(value: Int) = apply { version = value }
    fun created(value: Date) = apply { created = value }
    fun lastUpdated(value: Date) = apply { lastUpdated = value }
    fun cmpId(value: Int) = apply { cmpId = value }
    fun cmpVersion(value: Int) = apply { cmpVersion = value }
    fun consentScreen(value: Int) = apply { consentScreen = value }
    fun consentLanguage(value: String) = apply { consentLanguage = value }
    fun vendorListVersion(value: Int) = apply { vendorListVersion = value }
    fun allowedPurposes(value: Set<Int>) = apply { allowedPurposes = value }
    fun encodingType(value: Int) = apply { encodingType = value }
    fun vendorConsents(value: Set<Int>) = apply { vendorConsents = value }

    /** The bits of the consent string, as '0' and '1'. */
    fun build(): String = buildString {
        fun bits(value: Long, size: Int) = append(java.lang.Long.toBinaryString(value).padStart(size, '0').takeLast(size))
        bits(version.toLong(), 6)
        bits(created.time / 100, 36)
        bits(lastUpdated.time / 100, 36)
        bits(cmpId.toLong(), 12)
        bits(cmpVersion.toLong(), 12)
        bits(consentScreen.toLong(), 6)
        consentLanguage.lowercase().padEnd(2, 'a').take(2).forEach { bits((it - 'a').toLong(), 6) }
        bits(vendorListVersion.toLong(), 12)
        (1..24).forEach { append(if (it in allowedPurposes) '1' else '0') }
        val maxVendorId = vendorConsents.maxOrNull() ?: 0
        bits(maxVendorId.toLong(), 16)
        bits(encodingType.toLong(), 1)
        (1..maxVendorId).forEach { append(if (it in vendorConsents) '1' else '0') }
    }
}
