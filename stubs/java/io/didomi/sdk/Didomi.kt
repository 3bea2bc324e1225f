/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the SDK's entry point, one per
 * process. initialize builds the parts of app/consent2 that do the work (configuration, vendors,
 * consent storage, TCF storage, notice UI) and the methods below hand on to them.
 * Only the members that app/consent2 and the app's consent calls use.
 */
package io.didomi.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import app.consent2.ComponentFactory
import app.consent2.ConfigurationRepository
import app.consent2.ConsentInitializerFactory
import app.consent2.ConsentRepositoryFactory
import app.consent2.ConsentStateHolder
import app.consent2.ConsentStorage
import app.consent2.EventsRepository
import app.consent2.ModelFactory
import app.consent2.VendorRepository
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

class Didomi private constructor() {

    /** The drawable shown at the top of the consent screens; 0 for none. */
    var logoResourceId: Int = 0

    @JvmField var sharedPreferences: SharedPreferences? = null
    @JvmField var didomiInitializeParameters: DidomiInitializeParameters? = null
    @JvmField var languagesHelper: LanguagesHelper? = null
    @JvmField var remoteFilesHelper: RemoteFilesHelper? = null
    @JvmField var contextHelper: ContextHelper? = null
    @JvmField var configurationRepository: ConfigurationRepository? = null
    @JvmField var vendorRepository: VendorRepository? = null
    @JvmField var tcfRepository: ConsentStorage? = null
    @JvmField var consentRepository: ConsentRepository? = null
    @JvmField var uiProvider: ConsentStateHolder? = null
    @JvmField val eventsRepository: EventsRepository = EventsRepository()

    /** True once initialize has read the configuration. */
    var isReady: Boolean = false
        private set

    /** Reads the consent configuration and the stored choice of the user. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        val context: Context = application.applicationContext
        // The IAB TCF keys are read by the other SDKs from the app's default preferences.
        val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
        val helper = ContextHelper(context)
        val languages = LanguagesHelper(context)
        val files = RemoteFilesHelper(context)
        val configuration = ConsentInitializerFactory().create(context, helper, parameters, files)
        val vendors = ComponentFactory().provideVendorRepository(configuration, languages)
        val tcf = ComponentFactory().provideConsentStorage(configuration)
        sharedPreferences = preferences
        didomiInitializeParameters = parameters
        languagesHelper = languages
        remoteFilesHelper = files
        contextHelper = helper
        configurationRepository = configuration
        vendorRepository = vendors
        tcfRepository = tcf
        consentRepository = ConsentRepositoryFactory().createConsentRepository(preferences, vendors, configuration, tcf, languages)
        uiProvider = ModelFactory().createModel(helper)
        isReady = true
    }

    private fun consent(): ConsentRepository =
        consentRepository ?: throw IllegalStateException("Didomi is not initialized")

    /** True when the user has not chosen yet, so the notice must be shown. */
    fun shouldConsentBeCollected(): Boolean = !consent().hasConsent()

    /** The user accepts every purpose and vendor. */
    fun setUserAgreeToAll(): Boolean = setAll(true)

    /** The user refuses every purpose and vendor. */
    fun setUserDisagreeToAll(): Boolean = setAll(false)

    private fun setAll(agree: Boolean): Boolean {
        val vendors = vendorRepository ?: return false
        val purposes = vendors.consentPurposes
        val all = vendors.vendors
        val none = emptySet<Purpose>()
        val noVendor = emptySet<Vendor>()
        return consent().setUserChoices(
            if (agree) purposes else none, if (agree) none else purposes,
            if (agree) purposes else none, if (agree) none else purposes,
            if (agree) all else noVendor, if (agree) noVendor else all,
            if (agree) all else noVendor, if (agree) noVendor else all
        ).also { eventsRepository.triggerEvent(io.didomi.sdk.events.ConsentChangedEvent()) }
    }

    /** Stores the choice made purpose by purpose; vendors follow the purposes they need. */
    fun setUserChoices(enabledPurposeIds: Set<String>, disabledPurposeIds: Set<String>): Boolean {
        val vendors = vendorRepository ?: return false
        val enabled = vendors.getPurposes(enabledPurposeIds)
        val disabled = vendors.getPurposes(disabledPurposeIds)
        val enabledVendors = vendors.vendors.filter { vendor -> vendor.purposeIds.none { it in disabledPurposeIds } }.toSet()
        return consent().setUserChoices(
            enabled, disabled, enabled, disabled,
            enabledVendors, vendors.vendors - enabledVendors, enabledVendors, vendors.vendors - enabledVendors
        ).also { eventsRepository.triggerEvent(io.didomi.sdk.events.ConsentChangedEvent()) }
    }

    /** Stores the choices made in the preferences screens. */
    fun saveUserChoices(choices: app.consent2.DidomiConfig): Boolean = consent().setUserChoices(
        choices.enabledPurposes, choices.disabledPurposes, choices.enabledLegIntPurposes, choices.disabledLegIntPurposes,
        choices.enabledVendors, choices.disabledVendors, choices.enabledLegIntVendors, choices.disabledLegIntVendors
    ).also { eventsRepository.triggerEvent(io.didomi.sdk.events.ConsentChangedEvent()) }

    /** True when the user accepted the purpose, false when refused, null when not asked yet. */
    fun getUserConsentStatusForPurpose(purposeId: String): Boolean? {
        val token = consent().getConsentToken()
        return when {
            token.enabledPurposes.containsKey(purposeId) -> true
            token.disabledPurposes.containsKey(purposeId) -> false
            else -> null
        }
    }

    fun showNotice(activity: FragmentActivity) {
        val configuration = configurationRepository ?: return
        uiProvider?.showNotice(activity, configuration.appConfiguration)
        eventsRepository.triggerEvent(io.didomi.sdk.events.ShowNoticeEvent())
    }

    fun hideNotice() {
        uiProvider?.hideNotice()
        eventsRepository.triggerEvent(io.didomi.sdk.events.HideNoticeEvent())
    }

    fun showPreferences(activity: FragmentActivity) {
        uiProvider?.showPreferences(activity, true)
        eventsRepository.triggerEvent(io.didomi.sdk.events.ShowPreferencesEvent())
    }

    fun hidePreferences() {
        uiProvider?.hidePreferences()
        eventsRepository.triggerEvent(io.didomi.sdk.events.HidePreferencesEvent())
    }

    fun addEventListener(listener: DidomiEventListener) {
        eventsRepository.addListener(listener)
    }

    fun removeEventListener(listener: DidomiEventListener) {
        eventsRepository.removeListener(listener)
    }

    /** Forgets the user's choice, as for a new user. */
    fun reset() {
        consentRepository?.reset()
    }

    /** Shows the consent texts in [language] from now on. */
    fun updateSelectedLanguage(language: String) {
        languagesHelper?.selectedLanguage = language
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
