package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.f3_2
import io.didomi.sdk.h1_2
import io.didomi.sdk.i5_2
import io.didomi.sdk.j6_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.w0_2

/**
 * All constructor arguments go to i5_2 unchanged and in the same order, so reordering either list
 * mismatches same-typed dependencies.
 */
class ConsentViewModel(
    apiEventsRepository: io.didomi.sdk.l_2,
    configurationRepository: ConfigurationRepository,
    consentRepository: io.didomi.sdk.s0_2,
    contextHelper: w0_2,
    eventsRepository: EventsRepository,
    languagesHelper: f3_2,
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
        // W() runs once after either branch, whichever way the consent changed.
        W()
    }

    fun setAllPurposesConsent(consent: Boolean) {
        if (consent) {
            agreeToAllPurposes()
        } else {
            disagreeToAllPurposes()
        }
        // W() still runs when the agree or disagree call caught DidomiNotReadyException, because
        // those methods never rethrow it.
        W()
    }

    fun agreeToAllPurposes() {
        // The event is sent only after m() returns; a DidomiNotReadyException from either call is
        // printed and swallowed.
        try {
            m()
            O0(PreferencesClickAgreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    fun disagreeToAllPurposes() {
        // The event is sent only after D1() returns; a DidomiNotReadyException from either call is
        // printed and swallowed.
        try {
            D1()
            O0(PreferencesClickDisagreeToAllPurposesEvent())
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    fun getPurposeItems(): List<h1_2> {
        val purposes = D2().g()
        val purposeNames = getPurposeNames()
        return G0(purposes, purposeNames)
    }

    fun getPurposeNames(): Map<h1_2, String> {
        val purposes = D2().g()
        return H0(purposes)
    }

    fun setSelectedPurposeEnabled(enabled: Boolean) {
        // With no selected purpose, nothing changes and W() is not called.
        val purpose = Z1().e() ?: return
        if (enabled) {
            K0(purpose)
            u1(DidomiToggle.b_2.DISABLED)
        } else {
            s1(purpose)
            u1(DidomiToggle.b_2.ENABLED)
        }
        W()
    }

    fun setSelectedPurposeConsent(consent: Boolean) {
        // With no selected purpose, nothing changes and W() is not called.
        val purpose = Z1().e() ?: return
        if (consent) {
            y1(purpose)
            l1(DidomiToggle.b_2.ENABLED)
        } else {
            a1(purpose)
            l1(DidomiToggle.b_2.DISABLED)
        }
        W()
    }

    override fun V0() {
        A2().g(z())
        A2().o(n1())
        Q1()
        o()
        i0()
    }

    override fun k0() {
        enableAllPurposes()
        enableAllVendors()
        a2()
        n()
    }

    override fun m0() {
        // Purpose lists are always reset first; only vendor handling depends on the configuration
        // flag.
        resetPurposeLists()
        x1()
        if (K2().i().d().c()) {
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
        // The empty set goes to G and a copy of v1() to y; enableAllPurposes below swaps these
        // roles.
        A2().G(LinkedHashSet())
        A2().y(v1().toMutableSet())
    }

    fun resetVendorLists() {
        A2().I(LinkedHashSet())
        A2().C(B1().toMutableSet())
    }

    fun enableAllPurposes() {
        A2().G(v1().toMutableSet())
        A2().y(LinkedHashSet())
    }

    fun enableAllVendors() {
        A2().I(B1().toMutableSet())
        A2().C(LinkedHashSet())
    }

    /**
     * Stores a mutable copy of newPurposes, so later changes to the argument are not seen.
     */
    override fun F0(newPurposes: Set<Purpose>): List<Purpose> {
        f1(newPurposes.toMutableSet())
        return e0()
    }

    fun getBulkActionLabel(): String {
        val lang = h0()
        val uiConfigs = K2().i().d()
        val bulkActionConfigs = uiConfigs.b()
        return lang.d(bulkActionConfigs.b(), "bulk_action_on_purposes")
    }

    /**
     * Starts at -1 so the first successful moveNext lands on index 0. selectedCount moves in step,
     * staying currentIndex + 1 while only moveNext and movePrevious change them.
     */
    var currentIndex = -1
    var selectedCount = 0
    var bulkEnabled = false

    /**
     * Advances to the next purpose in the list.
     * @return `true` if we moved to a new purpose, `false` if we're at the end.
     */
    fun moveNext(): Boolean {
        // The list is rebuilt on every call. With an empty list, size - 1 is -1, so -1 >= -1
        // returns false and nothing moves.
        val purposes = getPurposeItems()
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
        // Stops at 0, so moving back never returns currentIndex to -1.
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
        // In both modes, membership in T() wins over J(). Without legitimate interest, a purpose
        // in neither set is off. With it, a purpose outside T() is on only when w2(purpose) is
        // false.
        val useLegitimateInterest = K2().r()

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
        return lang.a("purpose_legal_description", j6_2.UPPER_CASE)
    }

    fun getViewAllPurposesLabel(): String {
        val lang = h0()
        val toggleUi = K2().i().d().b().f()
        return lang.i(toggleUi, "view_all_purposes", j6_2.UPPER_CASE)
    }

    fun getAdditionalDataProcessingLabel(): String {
        val lang = h0()
        return lang.b("additional_data_processing", j6_2.UPPER_CASE)
    }

    fun getAdditionalDataProcessingListLabel(): String {
        val lang = h0()
        return lang.b("list_of_additional_data_processing_on_purposes")
    }

    fun getPurposesOnLabel(): String {
        val lang = h0()
        return lang.a("purposes_on")
    }

    fun getSectionTitleOnPurposes(): String {
        val lang = h0()
        return lang.a("section_title_on_purposes", j6_2.UPPER_CASE)
    }

    fun getPurposesOffLabel(): String {
        val lang = h0()
        return lang.a("purposes_off")
    }

    fun getSettingsLabel(): String {
        val lang = h0()
        return lang.a("settings", j6_2.UPPER_CASE)
    }

    fun getLegitimateInterestLabel(): String {
        val lang = h0()
        return lang.a("object_to_legitimate_interest")
    }

    fun getLegitimateInterestOnLabel(): String {
        val lang = h0()
        return lang.a("object_to_legitimate_interest_status_on")
    }

    fun getLegitimateInterestOffLabel(): String {
        val lang = h0()
        return lang.a("object_to_legitimate_interest_status_off")
    }

    override fun Z(): String {
        val lang = h0()
        return lang.b("essential_purpose_label")
    }

    fun getReadMoreLabel(): String {
        val lang = h0()
        return lang.a("read_more")
    }

    fun getBulkActionSectionTitle(): String {
        val lang = h0()
        return lang.a("bulk_action_section_title", j6_2.UPPER_CASE)
    }

    fun getConsentOnLabel(): String {
        val lang = h0()
        return lang.a("consent_on")
    }

    fun getConsentOffLabel(): String {
        val lang = h0()
        return lang.a("consent_off")
    }

    fun trackViewPurposes() {
        O0(PreferencesClickViewPurposesEvent())
    }

    fun trackViewVendors() {
        O0(PreferencesClickViewVendorsEvent())
    }
}
