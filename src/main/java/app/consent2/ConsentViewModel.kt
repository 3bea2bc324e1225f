/*
 * Drives a consent preferences screen on top of the i5_2 base class and passes every constructor
 * dependency straight through to it. Setters for single, selected and bulk purpose choices call
 * base-class methods and then W(). Purpose and vendor choices are held as enabled and disabled
 * sets on A2(), and each reset or enable-all step replaces both sets at once. A cursor made of
 * currentIndex and selectedCount walks the list from getPurposeItems(). Most remaining getters
 * return translated labels through h0().
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.LanguagesHelper
import io.didomi.sdk.DataProcessing
import io.didomi.sdk.i5_2
import io.didomi.sdk.TextTransform
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.ContextHelper

class ConsentViewModel(
    apiEventsRepository: io.didomi.sdk.l_2,
    configurationRepository: ConfigurationRepository,
    consentRepository: io.didomi.sdk.ConsentRepository,
    contextHelper: ContextHelper,
    eventsRepository: EventsRepository,
    languagesHelper: LanguagesHelper,
    resourcesHelper: LocalizedResources,
    userChoicesInfoProvider: DidomiConfig,
    userStatusRepository: UserStatusBuilder,
    uiProvider: ConsentStateHolder,
    vendorRepository: VendorRepository,
) : i5_2(
    apiEventsRepository,
    configurationRepository,
    consentRepository,
    contextHelper,
    eventsRepository,
    languagesHelper,
    resourcesHelper,
    userChoicesInfoProvider,
    userStatusRepository,
    uiProvider,
    vendorRepository
) {

    fun setPurposeConsent(purpose: Purpose, consent: Boolean) {
        if (consent) {
            k2(purpose)
        } else {
            h2(purpose)
        }
        // W() runs after either branch, so every consent change made here is followed by the same
        // call.
        W()
    }

    /**
     * If the SDK is not ready, the delegate below catches the exception, but W() still runs
     * afterwards.
     */
    fun setAllPurposesConsent(consent: Boolean) {
        if (consent) {
            agreeToAllPurposes()
        } else {
            disagreeToAllPurposes()
        }
        W()
    }

    /**
     * The click event is posted only when m() returns normally; a DidomiNotReadyException skips
     * the event, is printed, and does not reach the caller.
     */
    fun agreeToAllPurposes() {
        try {
            m()
            O0(PreferencesClickAgreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    /**
     * Same guard as agreeToAllPurposes: if D1() throws DidomiNotReadyException, no disagree event
     * is posted.
     */
    fun disagreeToAllPurposes() {
        try {
            D1()
            O0(PreferencesClickDisagreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    fun getPurposeItems(): List<DataProcessing> {
        // specialPurposesAndFeatures is read here and again inside getPurposeNames before both
        // results go to G0.
        val purposes = D2().specialPurposesAndFeatures
        val purposeNames = getPurposeNames()
        return G0(purposes, purposeNames)
    }

    fun getPurposeNames(): Map<DataProcessing, String> {
        val purposes = D2().specialPurposesAndFeatures
        return H0(purposes)
    }

    fun setSelectedPurposeEnabled(enabled: Boolean) {
        // Returns with no effect when Z1() holds no selected purpose.
        val purpose = Z1().value ?: return
        // The toggle state goes against the flag: true pairs K0 with DISABLED, and false pairs s1
        // with ENABLED.
        if (enabled) {
            K0(purpose)
            u1(DidomiToggle.State.DISABLED)
        } else {
            s1(purpose)
            u1(DidomiToggle.State.ENABLED)
        }
        W()
    }

    fun setSelectedPurposeConsent(consent: Boolean) {
        val purpose = Z1().value ?: return
        // Unlike setSelectedPurposeEnabled, the toggle state here follows the flag: true gives
        // ENABLED and false gives DISABLED.
        if (consent) {
            y1(purpose)
            l1(DidomiToggle.State.ENABLED)
        } else {
            a1(purpose)
            l1(DidomiToggle.State.DISABLED)
        }
        W()
    }

    override fun V0() {
        A2().requireLegIntPurposes(z())
        A2().requireLegIntVendors(n1())
        Q1()
        o()
        i0()
    }

    override fun k0() {
        // Moves every purpose from v1() and every vendor from B1() into the enabled sets and
        // empties both disabled sets before a2() and n() run.
        enableAllPurposes()
        enableAllVendors()
        a2()
        n()
    }

    override fun m0() {
        // Purposes are always reset to all-disabled. When resetVendors is true, vendors are also
        // reset after I1(). When it is false, n() runs and then every vendor is enabled.
        resetPurposeLists()
        x1()
        if (K2().appConfiguration.preferences.resetVendors) {
            I1()
            resetVendorLists()
        } else {
            n()
            enableAllVendors()
        }
    }

    override fun R0(
        purposes: MutableList<Purpose>,
        categories: List<PurposeCategory>
    ) {
        // Apply sorting directly to the purposes list
        purposes.sortWith(PurposeCategoryComparator(categories))
    }

    fun resetPurposeLists() {
        // The empty set goes to enabledPurposes and a copy of v1() to disabledPurposes; enableAllPurposes below swaps these
        // roles.
        A2().enabledPurposes = LinkedHashSet()
        A2().disabledPurposes = v1().toMutableSet()
    }

    fun resetVendorLists() {
        // Mirrors resetPurposeLists for vendors. toMutableSet makes a new set, so later edits to
        // disabledVendors leave B1()'s collection unchanged.
        A2().enabledVendors = LinkedHashSet()
        A2().disabledVendors = B1().toMutableSet()
    }

    fun enableAllPurposes() {
        A2().enabledPurposes = v1().toMutableSet()
        A2().disabledPurposes = LinkedHashSet()
    }

    fun enableAllVendors() {
        A2().enabledVendors = B1().toMutableSet()
        A2().disabledVendors = LinkedHashSet()
    }

    /**
     * Stores a mutable copy of newPurposes through f1 and then returns whatever e0() yields.
     */
    override fun F0(newPurposes: Set<Purpose>): List<Purpose> {
        f1(newPurposes.toMutableSet())
        return e0()
    }

    fun getBulkActionLabel(): String {
        val lang = h0()
        val uiConfigs = K2().appConfiguration.preferences
        val bulkActionConfigs = uiConfigs.content
        // Along with the key, this passes the configured bulkActionOnPurposes content to
        // translate, as getViewAllPurposesLabel does with viewAllPurposes.
        return lang.translate(bulkActionConfigs.bulkActionOnPurposes, "bulk_action_on_purposes")
    }

    /**
     * The cursor starts before the first item, so the first moveNext lands on index 0. While only
     * moveNext and movePrevious change these fields, selectedCount equals currentIndex + 1.
     */
    var currentIndex = -1
    var selectedCount = 0
    var bulkEnabled = false

    /**
     * Advances to the next purpose in the list.
     * @return `true` if we moved to a new purpose, `false` if we're at the end.
     */
    fun moveNext(): Boolean {
        val purposes = getPurposeItems()
        // With three items, the cursor stops at index 2. With an empty list, size - 1 is -1, so
        // moveNext returns false even from the starting index -1.
        if (currentIndex >= purposes.size - 1) {
            return false // Already at the last purpose
        }
        currentIndex++
        selectedCount++
        return true
    }

    /**
     * Moves to the previous purpose in the list.
     * @return `true` if we moved back, `false` if we're already at the beginning.
     */
    fun movePrevious(): Boolean {
        // The cursor stops at index 0 and never returns to -1. Starting from -1, this also returns
        // false.
        if (currentIndex <= 0) {
            return false // Already at the first purpose
        }
        currentIndex--
        selectedCount--
        return true
    }

    /**
     * Checks if a purpose should be considered "enabled" based on the current settings.
     */
    fun isPurposeEnabled(purpose: Purpose): Boolean {
        val useLegitimateInterest = K2().isTcfEnabled()

        // With TCF, a purpose in T() is enabled. If w2 is true, the result is false whether or not
        // J() holds the purpose, as long as w2 gives the same answer both times. Any other purpose
        // is enabled. Without TCF, only membership in T() enables a purpose, so one in neither set
        // is disabled.
        return if (useLegitimateInterest) {
            if (T().contains(purpose)) {
                return true
            }
            if (w2(purpose)) {
                if (J().contains(purpose)) {
                    return false
                }
                return !w2(purpose)
            }
            true
        } else {
            if (T().contains(purpose)) {
                return true
            }
            if (J().contains(purpose)) {
                return false
            }
            false
        }
    }

    fun getPurposeLegalDescription(): String {
        val lang = h0()
        // Six of the label getters below pass TextTransform.UPPER_CASE: legal description, view
        // all, additional data processing, section title, settings and bulk action section title.
        // The others return the plain translation of a fixed key.
        return lang.getTranslation("purpose_legal_description", TextTransform.UPPER_CASE)
    }

    fun getViewAllPurposesLabel(): String {
        val lang = h0()
        val toggleUi = K2().appConfiguration.preferences.content.viewAllPurposes
        return lang.translate(toggleUi, "view_all_purposes", TextTransform.UPPER_CASE)
    }

    fun getAdditionalDataProcessingLabel(): String {
        val lang = h0()
        return lang.getTranslation("additional_data_processing", TextTransform.UPPER_CASE)
    }

    fun getAdditionalDataProcessingListLabel(): String {
        val lang = h0()
        return lang.getTranslation("list_of_additional_data_processing_on_purposes")
    }

    fun getPurposesOnLabel(): String {
        val lang = h0()
        return lang.getTranslation("purposes_on")
    }

    fun getSectionTitleOnPurposes(): String {
        val lang = h0()
        return lang.getTranslation("section_title_on_purposes", TextTransform.UPPER_CASE)
    }

    fun getPurposesOffLabel(): String {
        val lang = h0()
        return lang.getTranslation("purposes_off")
    }

    fun getSettingsLabel(): String {
        val lang = h0()
        return lang.getTranslation("settings", TextTransform.UPPER_CASE)
    }

    fun getLegitimateInterestLabel(): String {
        val lang = h0()
        return lang.getTranslation("object_to_legitimate_interest")
    }

    fun getLegitimateInterestOnLabel(): String {
        val lang = h0()
        return lang.getTranslation("object_to_legitimate_interest_status_on")
    }

    fun getLegitimateInterestOffLabel(): String {
        val lang = h0()
        return lang.getTranslation("object_to_legitimate_interest_status_off")
    }

    override fun Z(): String {
        val lang = h0()
        return lang.getTranslation("essential_purpose_label")
    }

    fun getReadMoreLabel(): String {
        val lang = h0()
        return lang.getTranslation("read_more")
    }

    fun getBulkActionSectionTitle(): String {
        val lang = h0()
        return lang.getTranslation("bulk_action_section_title", TextTransform.UPPER_CASE)
    }

    fun getConsentOnLabel(): String {
        val lang = h0()
        return lang.getTranslation("consent_on")
    }

    fun getConsentOffLabel(): String {
        val lang = h0()
        return lang.getTranslation("consent_off")
    }

    fun trackViewPurposes() {
        // Each tracking call posts a new event object through O0 without the not-ready guard used
        // by the bulk agree and disagree paths.
        O0(PreferencesClickViewPurposesEvent())
    }

    fun trackViewVendors() {
        O0(PreferencesClickViewVendorsEvent())
    }
}
