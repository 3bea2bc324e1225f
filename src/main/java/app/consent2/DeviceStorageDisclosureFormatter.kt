/*
 * Turns a device storage disclosure into localized text: K gives its purpose names as one sorted,
 * comma-separated string, and b builds a multi-part description from identifier, type, domain,
 * expiration and K's purposes, each labelled with a translation from languagesHelper.
 */
package app.consent2

import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.TextTransform
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.r1_2

class DeviceStorageDisclosureFormatter(
    configurationRepository: ConfigurationRepository,
    private val languagesHelper: LanguagesHelper,
    resourcesHelper: LocalizedResources,
    vendorRepository: VendorRepository
) : r1_2(configurationRepository, languagesHelper, resourcesHelper, vendorRepository) {

    /**
     * Get formatted purposes name for a disclosure
     */
    override fun K(disclosure: DeviceStorageDisclosure): String {
        // Names are translated before sorting, so the order is by translated text, e.g. "Store"
        // and "Analytics" give "Analytics, Store"; no purposes yield an empty string, which b then
        // skips.
        return J(disclosure).map {
            languagesHelper.getTranslation(it.translationKeyForName)
        }.sorted().joinToString(", ")
    }

    override fun b(disclosure: DeviceStorageDisclosure): String {
        // Parts keep a fixed order: name, type, domain, expiration, purposes. Identifier, type,
        // domain and purposes are skipped when null or empty, while expiration is added whenever
        // it is non-null.
        val parts = mutableListOf<String>()
        // Identifier/Name
        disclosure.identifier?.let { name ->
            if (name.isNotEmpty()) {
                parts.add("${languagesHelper.getTranslation("name")}: $name")
            }
        }
        // Type
        M(disclosure)?.let { type ->
            if (type.isNotEmpty()) {
                parts.add("${languagesHelper.getTranslation("type")}: $type")
            }
        }
        // Domain
        disclosure.domain?.let { domain ->
            if (domain.isNotEmpty()) {
                parts.add("${languagesHelper.getTranslation("domain")}: $domain")
            }
        }
        // Expiration
        G(disclosure)?.let { expiration ->
            parts.add("${languagesHelper.getTranslation("expiration")}: $expiration")
        }
        // Purposes
        K(disclosure).let { purposes ->
            if (purposes.isNotEmpty()) {
                parts.add("${languagesHelper.getTranslation("used_for_purposes")}: $purposes")
            }
        }
        return BulletListFormatter.joinLines(parts)
    }

    fun getStorageLabel(): String = "${languagesHelper.getTranslation("device_storage", TextTransform.UPPER_CASE)}: ${P()?.identifier}"
}
