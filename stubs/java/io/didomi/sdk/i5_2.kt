/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the base view model of the purposes
 * preferences. It keeps the choices being made in the DidomiConfig of app/consent2 (purposes and
 * vendors enabled or refused, by consent and by legitimate interest), the selected purpose and the
 * states of its two toggles, and sends the screens' events to the EventsRepository.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent2.ConfigurationRepository
import app.consent2.ConsentStateHolder
import app.consent2.DidomiConfig
import app.consent2.EventsRepository
import app.consent2.LocalizedResources
import app.consent2.UserStatusBuilder
import app.consent2.VendorRepository
import app.consent2.getLegalDescriptionKey
import app.consent2.getNameKey
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

open class i5_2(
    private val apiEventsRepository: l_2,
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val contextHelper: ContextHelper,
    private val eventsRepository: EventsRepository,
    private val languagesHelper: LanguagesHelper,
    private val resourcesHelper: LocalizedResources,
    private val userChoicesInfoProvider: DidomiConfig,
    private val userStatusRepository: UserStatusBuilder,
    private val uiProvider: ConsentStateHolder,
    private val vendorRepository: VendorRepository
) : ViewModel() {

    private var displayedPurposes: MutableSet<Purpose> = LinkedHashSet()

    /** The purpose whose details are shown. */
    private val selectedPurpose = MutableLiveData<Purpose?>()

    /** The consent toggle of the selected purpose. */
    private val consentState = MutableLiveData<DidomiToggle.State>()

    /** The legitimate interest toggle of the selected purpose (ENABLED: the user objects). */
    private val legIntState = MutableLiveData<DidomiToggle.State>()

    /** True while every displayed purpose is enabled: the bulk switch follows it. */
    val allPurposesEnabled = MutableLiveData<Boolean>()

    // region Repositories
    fun A2(): DidomiConfig = userChoicesInfoProvider

    fun K2(): ConfigurationRepository = configurationRepository

    fun D2(): VendorRepository = vendorRepository

    fun h0(): LanguagesHelper = languagesHelper

    fun Z1(): MutableLiveData<Purpose?> = selectedPurpose
    // endregion

    // region Purposes and vendors
    /** The purposes that need the user's consent. */
    fun v1(): Set<Purpose> = vendorRepository.consentNotEssentialPurposes

    /** The vendors that need the user's consent. */
    fun B1(): Set<Vendor> = vendorRepository.vendorsWithPurposes

    /** The purposes processed on legitimate interest. */
    fun z(): MutableSet<Purpose> = vendorRepository.legitimateInterestPurposes.toMutableSet()

    /** The vendors that process on legitimate interest. */
    fun n1(): MutableSet<Vendor> = vendorRepository.vendorsWithLegIntPurposes.toMutableSet()

    /** The purposes given consent to. */
    fun T(): Set<Purpose> = userChoicesInfoProvider.enabledPurposes

    /** The purposes refused. */
    fun J(): Set<Purpose> = userChoicesInfoProvider.disabledPurposes

    /** True when the purpose is processed on the user's consent. */
    fun w2(purpose: Purpose): Boolean = purpose.isConsentNotEssential

    /** Keeps the purposes to show. */
    fun f1(purposes: MutableSet<Purpose>) {
        displayedPurposes = purposes
    }

    /** The purposes shown, in the order of the configuration's categories. */
    fun e0(): List<Purpose> {
        val purposes = displayedPurposes.toMutableList()
        R0(purposes, configurationRepository.appConfiguration.preferences.categories)
        return purposes
    }

    /** Shows [newPurposes]; answers them in display order. */
    open fun F0(newPurposes: Set<Purpose>): List<Purpose> {
        f1(newPurposes.toMutableSet())
        return e0()
    }

    /** Sorts the purposes shown; the purposes keep their order unless overridden. */
    open fun R0(purposes: MutableList<Purpose>, categories: List<PurposeCategory>) {}

    fun getDisplayedPurposes(): List<Purpose> {
        if (displayedPurposes.isEmpty()) f1((v1() + vendorRepository.legitimateInterestPurposes).toMutableSet())
        return e0()
    }
    // endregion

    // region Choices
    /** Gives consent to the purpose; the user clicked it. */
    fun k2(purpose: Purpose) {
        y1(purpose)
        O0(PreferencesClickPurposeAgreeEvent())
    }

    /** Refuses the purpose; the user clicked it. */
    fun h2(purpose: Purpose) {
        a1(purpose)
        O0(PreferencesClickPurposeDisagreeEvent())
    }

    fun y1(purpose: Purpose) = userChoicesInfoProvider.enablePurpose(purpose)

    fun a1(purpose: Purpose) = userChoicesInfoProvider.disablePurpose(purpose)

    fun K0(purpose: Purpose) = userChoicesInfoProvider.enableLegIntPurpose(purpose)

    fun s1(purpose: Purpose) = userChoicesInfoProvider.disableLegIntPurpose(purpose)

    /** Agrees to every purpose shown. */
    fun m() {
        if (!Didomi.getInstance().isReady) throw DidomiNotReadyException()
        displayedPurposes.forEach { y1(it); if (it.isLegitimateInterest) K0(it) }
    }

    /** Refuses every purpose shown. */
    fun D1() {
        if (!Didomi.getInstance().isReady) throw DidomiNotReadyException()
        displayedPurposes.forEach { a1(it); if (it.isLegitimateInterest) s1(it) }
    }

    /** Legitimate interest for every purpose that has it. */
    fun a2() {
        userChoicesInfoProvider.enabledLegIntPurposes = z()
        userChoicesInfoProvider.disabledLegIntPurposes = LinkedHashSet()
    }

    /** No legitimate interest for any purpose. */
    fun x1() {
        userChoicesInfoProvider.enabledLegIntPurposes = LinkedHashSet()
        userChoicesInfoProvider.disabledLegIntPurposes = z()
    }

    /** Legitimate interest for every vendor that has it. */
    fun n() {
        userChoicesInfoProvider.enabledLegIntVendors = n1()
        userChoicesInfoProvider.disabledLegIntVendors = LinkedHashSet()
    }

    /** No legitimate interest for any vendor. */
    fun I1() {
        userChoicesInfoProvider.enabledLegIntVendors = LinkedHashSet()
        userChoicesInfoProvider.disabledLegIntVendors = n1()
    }

    /** A purpose that needs consent and has none yet is refused until the user agrees. */
    fun Q1() = userChoicesInfoProvider.requireConsentPurposes(v1())

    /** The same for the vendors. */
    fun o() = userChoicesInfoProvider.requireConsentVendors(B1())

    /** Sets the toggles of the selected purpose from the choices. */
    fun i0() {
        val purpose = selectedPurpose.value ?: return
        l1(if (purpose in T()) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED)
        u1(if (purpose in userChoicesInfoProvider.disabledLegIntPurposes) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED)
    }

    /** The choices as they stand when the preferences open. */
    open fun V0() {}

    /** Agree to all. */
    open fun k0() {}

    /** Disagree to all, or reset. */
    open fun m0() {}

    fun l1(state: DidomiToggle.State) {
        consentState.value = state
    }

    fun u1(state: DidomiToggle.State) {
        legIntState.value = state
    }

    /** Tells the screens that the choices changed. */
    fun W() {
        allPurposesEnabled.value = displayedPurposes.isNotEmpty() && displayedPurposes.all { it in T() || (!w2(it) && it !in userChoicesInfoProvider.disabledLegIntPurposes) }
        i0()
    }

    fun O0(event: Event) = eventsRepository.triggerEvent(event)

    /** True while the user moves in the list (the focused row is highlighted). */
    val highlighted = MutableLiveData<Boolean>()

    fun setHighlighted(value: Boolean) {
        highlighted.value = value
    }

    /** Every purpose and data processing has a details screen. */
    fun hasDetails(): Boolean = true

    fun setSelectedPurpose(purpose: Purpose) {
        selectedPurpose.value = purpose
    }

    /** Sets the toggles of the details screen for [purpose]. */
    fun preparePurposeDetails(purpose: Purpose) {
        selectedPurpose.value = purpose
        i0()
    }
    // endregion

    // region Texts
    /** The title of the purpose. */
    fun S1(purpose: Purpose): String = languagesHelper.translate(purpose.name)

    /** The legal description of the selected purpose. */
    val legalDescriptionText: String
        get() = selectedPurpose.value?.let { languagesHelper.getTranslation(it.getLegalDescriptionKey()) }.orEmpty()

    open fun Z(): String = languagesHelper.getTranslation("essential_purpose_label")

    /** The text at the top of the purposes list. */
    fun getPurposesDescription(): String =
        languagesHelper.translate(configurationRepository.appConfiguration.preferences.content.texts, "preferences_message")

    fun hasAdditionalDataProcessing(): Boolean = vendorRepository.specialPurposesAndFeatures.isNotEmpty()

    fun getPurposeDescription(purpose: Purpose?): String = languagesHelper.translate(purpose?.description)

    fun consentLabel(): String = languagesHelper.getTranslation("consent")

    fun consentState(): MutableLiveData<DidomiToggle.State> = consentState

    /** The selected purpose has an illustration to show. */
    fun shouldShowAdditionalInfo(): Boolean = selectedPurpose.value?.translationKeyForIllustration.isNullOrEmpty().not()

    fun additionalInfoTitle(): String = languagesHelper.getTranslation("purpose_illustration_explanation")

    fun footerText(): String = languagesHelper.getTranslation("purpose_footer")

    /** No vendor processes the selected purpose on legitimate interest. */
    fun shouldHideLegitimateInterest(): Boolean {
        val purpose = selectedPurpose.value ?: return true
        return vendorRepository.vendorsWithLegIntPurposes.none { purpose.id in it.legIntPurposeIds }
    }

    fun isLegitimateInterestObjected(purpose: Purpose?): Boolean = purpose in userChoicesInfoProvider.disabledLegIntPurposes

    /** The data processings, by their names. */
    fun G0(items: Collection<DataProcessing>, names: Map<DataProcessing, String>): List<DataProcessing> =
        items.sortedBy { names[it].orEmpty() }

    fun H0(items: Collection<DataProcessing>): Map<DataProcessing, String> =
        items.associateWith { languagesHelper.getTranslation(it.getNameKey()) }
    // endregion
}
