/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): keeps the user's consent token.
 * The token is stored as JSON in the app's shared preferences and read back on the next start
 * (ConsentTokenParser); each change is also written in the IAB TCF keys by the ConsentStorage
 * that ComponentFactory chose (TcfV2Storage encodes the TC string with the iabtcf encoder).
 * Only the members that app/consent2 and the Didomi stand-in use.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import app.consent2.ConfigurationRepository
import app.consent2.ConsentStorage
import app.consent2.ConsentTokenParser
import app.consent2.TimeFormatter
import app.consent2.VendorRepository
import app.consent2.applyConsentSets
import app.consent2.getLegitimateVendorStatusById
import app.consent2.getVendorStatusById
import app.consent2.toJson

open class ConsentRepository(
    private val sharedPreferences: SharedPreferences,
    private val vendorRepository: VendorRepository,
    private val configurationRepository: ConfigurationRepository,
    private val tcfRepository: ConsentStorage,
    private val languagesHelper: LanguagesHelper
) {
    private var consentToken: ConsentToken = loadToken()

    private fun loadToken(): ConsentToken = try {
        ConsentTokenParser.parseToken(sharedPreferences.getString(TOKEN_KEY, null), vendorRepository)
    } catch (e: Exception) {
        ConsentToken(TimeFormatter.currentDate())
    }

    open fun getConsentToken(): ConsentToken = consentToken

    /** True once the user has made a choice that is stored. */
    open fun hasConsent(): Boolean = sharedPreferences.contains(TOKEN_KEY)

    open fun getVendorStatus(vendorId: String?): ConsentStatus = consentToken.getVendorStatusById(vendorId)

    open fun getVendorLegitimateInterestStatus(vendorId: String?): ConsentStatus =
        consentToken.getLegitimateVendorStatusById(vendorId)

    /** The purposes that vendors need to work; they need no consent. */
    open fun getEssentialPurposeIds(): Set<String> =
        vendorRepository.consentPurposes.filter { it.isEssential }.map { it.id }.toSet()

    /** The IAB TCF consent string last stored. */
    open fun getTcString(): String? = tcfRepository.getTcString(sharedPreferences)

    open fun getAdditionalConsent(): String? = sharedPreferences.getString(ADDITIONAL_CONSENT_KEY, null)

    /**
     * Stores the user's choice: the purposes and vendors given consent to or refused, by consent and
     * by legitimate interest. Answers false when nothing changed.
     */
    open fun setUserChoices(
        enabledPurposes: Set<Purpose>,
        disabledPurposes: Set<Purpose>,
        enabledLegitimatePurposes: Set<Purpose>,
        disabledLegitimatePurposes: Set<Purpose>,
        enabledVendors: Set<Vendor>,
        disabledVendors: Set<Vendor>,
        enabledLegitimateVendors: Set<Vendor>,
        disabledLegitimateVendors: Set<Vendor>
    ): Boolean {
        val changed = consentToken.applyConsentSets(
            enabledPurposes, disabledPurposes, enabledLegitimatePurposes, disabledLegitimatePurposes,
            enabledVendors, disabledVendors, enabledLegitimateVendors, disabledLegitimateVendors
        )
        if (changed || !hasConsent()) {
            consentToken.updated = TimeFormatter.currentDate()
            save()
        }
        return changed
    }

    private fun save() {
        sharedPreferences.edit().putString(TOKEN_KEY, consentToken.toJson().toString()).apply()
        tcfRepository.storeCmpInfo(sharedPreferences)
        try {
            tcfRepository.saveConsent(
                sharedPreferences, tcfRepository.version, (consentToken.created.time / 1000).toInt(), consentToken,
                configurationRepository.appConfiguration, configurationRepository.iabConfiguration,
                vendorRepository.vendorDisclosures, languagesHelper.getCurrentLanguage().uppercase()
            )
        } catch (e: Exception) {
            Log.e("Unable to save the IAB consent information to shared preferences", e)
        }
    }

    /** Forgets the user's choice, as for a new user. */
    open fun reset() {
        sharedPreferences.edit().remove(TOKEN_KEY).apply()
        tcfRepository.clearConsent(sharedPreferences)
        consentToken = ConsentToken(TimeFormatter.currentDate())
    }

    private companion object {
        const val TOKEN_KEY = "didomi_token"
        const val ADDITIONAL_CONSENT_KEY = "IABTCF_AddtlConsent"
    }
}
