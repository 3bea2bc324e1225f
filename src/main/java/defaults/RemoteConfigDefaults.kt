package defaults

/**
 * In-app values of the remote configuration, used until (or instead of) fetched ones: the app is
 * available, the optional features are off; the web page addresses are left empty.
 */
object RemoteConfigDefaults {

    private val defaults: Map<String, Any> = mapOf(
        "application_status" to "{\"status\":\"AVAILABLE\"}",
        "AB_Test_Assistance" to "old",
        "AB_Test_Push_notif_multi_contrats" to "",
        "AB_Test_OldVisionDashboard" to false,
        "Network_Quality_Refresh_Delay" to 60L,
        "Network_Functions" to false,
        "Panel_Sosh_Messaging" to false,
        "Transmit_Consents" to false,
        "Voice_Quality" to false,
        "rating_enabled" to false
    )

    /** Defaults for the AppGallery Connect configuration. */
    val hmsDefaults: Map<String, Any> = defaults

    /** Defaults for the Firebase configuration. */
    val firebaseDefaults: Map<String, Any> = defaults
}
