package app.consent2

import io.didomi.sdk.f3_2
import io.didomi.sdk.j6_2
import io.didomi.sdk.models.DeviceStorageDisclosure
import io.didomi.sdk.r1_2

class DeviceStorageDisclosureFormatter(
    configurationRepository: ConfigurationRepository,
    private val languagesHelper: f3_2,
    resourcesHelper: LocalizedResources,
    vendorRepository: VendorRepository
) : r1_2(configurationRepository, languagesHelper, resourcesHelper, vendorRepository) {

    /**
     * Get formatted purposes name for a disclosure
     */
    override fun K(disclosure: DeviceStorageDisclosure): String {
        // Names come back in alphabetical order of the translated text, joined by ", "; no
        // purposes give an empty string.
        return J(disclosure).map {
            languagesHelper.b(it.translationKeyForName)
        }.sorted().joinToString(", ")
    }

    /**
     * Builds one entry per non-empty field in the fixed order name, type, domain, expiration,
     * purposes; absent or empty fields are dropped, except expiration, which is added whenever
     * non-null.
     */
    override fun b(disclosure: DeviceStorageDisclosure): String {
        val parts = mutableListOf<String>()
        // Identifier/Name
        disclosure.identifier?.let { name ->
            if (name.isNotEmpty()) {
                parts.add("${languagesHelper.a("name")}: $name")
            }
        }
        // Type
        M(disclosure)?.let { type ->
            if (type.isNotEmpty()) {
                parts.add("${languagesHelper.a("type")}: $type")
            }
        }
        // Domain
        disclosure.domain?.let { domain ->
            if (domain.isNotEmpty()) {
                parts.add("${languagesHelper.a("domain")}: $domain")
            }
        }
        // Expiration
        G(disclosure)?.let { expiration ->
            parts.add("${languagesHelper.a("expiration")}: $expiration")
        }
        // Purposes
        K(disclosure).let { purposes ->
            if (purposes.isNotEmpty()) {
                parts.add("${languagesHelper.a("used_for_purposes")}: $purposes")
            }
        }
        return StringHelper.prettyJoin(parts)
    }

    /**
     * Prints "null" after the colon when P() returns null.
     */
    fun getStorageLabel(): String = "${languagesHelper.b("device_storage", j6_2.UPPER_CASE)}: ${P()?.identifier}"
}
