/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the
 * device storage disclosures of a vendor as the consent screens show them: the list, the selected
 * one, and each one's type, expiration and purposes in the user's language.
 */
package io.didomi.sdk

import app.consent2.ConfigurationRepository
import app.consent2.LocalizedResources
import app.consent2.ThemeDrawables
import app.consent2.TimeFormatter
import app.consent2.VendorRepository
import io.didomi.sdk.models.DeviceStorageDisclosure

open class r1_2(
    protected val configurationRepository: ConfigurationRepository,
    private val languagesHelper: LanguagesHelper,
    protected val resourcesHelper: LocalizedResources,
    protected val vendorRepository: VendorRepository
) {

    /** The vendor whose disclosures are shown; setting it selects its first disclosure. */
    var vendor: Vendor? = null
        set(value) {
            field = value
            selectedPosition = 0
        }

    private var selectedPosition = 0

    /** The disclosures of the vendor, or null when it has none. */
    fun I(): List<DeviceStorageDisclosure>? = vendor?.deviceStorageDisclosures?.disclosures

    /** How many disclosures the vendor has. */
    fun E(): Int = I()?.size ?: 0

    /** The disclosure at [position], or null outside the list. */
    fun a(position: Int): DeviceStorageDisclosure? = I()?.getOrNull(position)

    /** Selects the disclosure at [position]. */
    fun D(position: Int) {
        selectedPosition = position
    }

    /** The selected disclosure, or null when there is none. */
    fun P(): DeviceStorageDisclosure? = a(selectedPosition)

    /** The position of the selected disclosure. */
    fun selectedIndex(): Int = selectedPosition

    fun selectPrevious() {
        if (selectedPosition > 0) selectedPosition--
    }

    fun selectNext() {
        if (selectedPosition < E() - 1) selectedPosition++
    }

    /** The title of the disclosures screens: the vendor's name. */
    val title: String
        get() = vendor?.name.orEmpty()

    /** The color of the links and arrows: the theme's link color. */
    fun S(): Int = ThemeDrawables.getTitleColor(configurationRepository.appConfiguration.theme)

    /** The purposes (known to the vendor list) that the disclosure is used for. */
    fun J(disclosure: DeviceStorageDisclosure): List<Purpose> =
        disclosure.purposes.orEmpty().mapNotNull { vendorRepository.getPurpose(it.toString()) }

    /** The names of the disclosure's purposes, joined by ", ". */
    open fun K(disclosure: DeviceStorageDisclosure): String =
        J(disclosure).joinToString(", ") { languagesHelper.getTranslation(it.translationKeyForName) }

    /** The kind of storage (cookie, web, app) in the user's language, or null when not given. */
    fun M(disclosure: DeviceStorageDisclosure): String? =
        disclosure.type?.takeIf { it.isNotEmpty() }?.let { languagesHelper.getTranslation(it) }

    /** How long the item is kept, in the user's language, or null when not given. */
    fun G(disclosure: DeviceStorageDisclosure): String? =
        disclosure.maxAgeSeconds?.let { TimeFormatter.formatDurationWithSeconds(languagesHelper, it) }

    // region The details of one disclosure: name, type, domain, expiration and purposes, each a
    // label and a text (null, or empty for the domain, when the disclosure does not give it).
    fun getFirstDisclosureLabel(): String = languagesHelper.getTranslation("name")

    fun getFirstDisclosureText(disclosure: DeviceStorageDisclosure): String? =
        disclosure.identifier?.takeIf { it.isNotEmpty() }

    fun getSecondDisclosureLabel(): String = languagesHelper.getTranslation("type")

    fun getSecondDisclosureText(disclosure: DeviceStorageDisclosure): String? = M(disclosure)

    fun getThirdDisclosureLabel(): String = languagesHelper.getTranslation("domain")

    fun getThirdDisclosureText(disclosure: DeviceStorageDisclosure): String = disclosure.domain.orEmpty()

    fun getFourthDisclosureLabel(): String = languagesHelper.getTranslation("expiration")

    fun getFourthDisclosureText(disclosure: DeviceStorageDisclosure): String? = G(disclosure)

    fun getFifthDisclosureLabel(): String = languagesHelper.getTranslation("used_for_purposes")

    fun getFifthDisclosureText(disclosure: DeviceStorageDisclosure): String? =
        K(disclosure).takeIf { it.isNotEmpty() }
    // endregion

    /** The description of the disclosure: its name. */
    open fun b(disclosure: DeviceStorageDisclosure): String? = disclosure.identifier
}
