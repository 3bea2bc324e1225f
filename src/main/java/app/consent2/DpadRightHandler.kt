package app.consent2

/**
 * Told by the TV rows when the user presses D-pad right on them or opens one of the vendor's
 * sections; each method does nothing unless the screen overrides it.
 */
interface DpadRightHandler {
    fun onDpadRight() {}
    fun onAdditionalDataClicked() {}
    fun onStartObserving() {}
    fun onPrivacyClicked() {}
    fun onConsentDataClicked() {}
    fun onLegIntDataClicked() {}
    fun onDisclosuresClicked() {}
    fun onEssentialDataClicked() {}
    fun onIabVendorsClicked() {}
}
