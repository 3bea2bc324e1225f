/*
 * Writes the IABTCF_AddtlConsent entry in SharedPreferences using either the positive or the
 * negative string from the app's Google configuration. The choice depends on the consent status of
 * the vendor with id google. saveAdditionalConsent writes only when three conditions hold: that
 * vendor exists, it is flagged as an IAB vendor and it appears in the repository's vendor list.
 * additionalConsent must also be configured. Otherwise any stored value is left untouched.
 */
package app.consent2

import android.content.SharedPreferences
import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.models.GoogleConfig

class GoogleAdditionalConsent(
    configurationRepository: ConfigurationRepository,
    private val vendorRepository: VendorRepository
) {

    /**
     * Read once at construction, so this instance does not see later configuration changes.
     */
    private val googleConfig: GoogleConfig? =
        configurationRepository.appConfiguration.app.vendors.googleConfig

    private companion object {
        const val KEY_GOOGLE_ADDTL_CONSENT = "IABTCF_AddtlConsent"
    }

    /**
     * Read the stored additional consent string
     */
    fun getStoredAdditionalConsent(sharedPreferences: SharedPreferences): String? {
        return sharedPreferences.getString(KEY_GOOGLE_ADDTL_CONSENT, null)
    }

    /**
     * Save or update the additional consent string
     */
    fun saveAdditionalConsent(preferences: SharedPreferences, consentRepository: ConsentRepository) {
        // Check if the Google Vendor is enabled or not.
        if (!isGoogleIabVendorEnabled()) {
            return
        }

        val additionalConsentValue = googleConfig?.additionalConsent?.let {
            // Any status other than ENABLE selects the negative string.
            if (consentRepository.getVendorStatus("google") == ConsentStatus.ENABLE) {
                // Use the positive value when the vendor is enabled.
                it.positive
            } else {
                it.negative
            }
        } ?: return

        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        preferences.edit().putString(KEY_GOOGLE_ADDTL_CONSENT, additionalConsentValue).apply()
    }

    internal fun isGoogleIabVendorEnabled(): Boolean {
        val googleVendor = vendorRepository.getVendor("google")
        return googleVendor != null && googleVendor.isIABVendor && vendorRepository.vendors
            .contains(googleVendor)
    }
}
