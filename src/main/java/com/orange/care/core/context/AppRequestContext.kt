/*
 * Holds process-wide settings that request code reads: the platform tag, the app version, a map
 * URL, ERB server name and base URLs, HTTP timeouts, a tablet flag and an optional listener for
 * authorisation invalidation. initialize fills the version, user agents and tablet flag at
 * startup. The URL fields and timeouts are plain vars that any caller assigns directly.
 */
package com.orange.care.core.context

import android.content.Context

import com.orange.care.core.tools.NetworkUtils

import app.common3.DeviceInfo

/**
 * One object, so the whole app shares a single mutable context; every field is process-wide
 * state.
 */
object AppRequestContext {

    /**
     * Variable utilisé pour greffer un listener sur l'invalidation de l'autorisation de l'utilisateur
     */
    @Transient
    var authentInvalidate: AuthentInvalidateListener? = null

    /**
     * Computed on each read but always the same constant, so callers cannot overwrite it.
     */
    val os: String
        get() = "google_android"
    /**
     * Only initialize writes it, so it stays null until that call.
     */
    var appVersion: String? = null
        private set

    var cartolanUrl: String? = null

    /**
     * Serveur ERB
     */
    var appErbName: String? = null
    var appErbBaseUrl: String? = null
    var appErbFamilleBaseUrl: String? = null
    var appErbConso: String? = null
    var appErbUsages: String? = null
    var appErbPcmBaseUrl: String? = null
    var appErbContratsBaseUrl: String? = null
    var appErbEquipementsBaseUrl: String? = null
    var appErbDashboardBaseUrl: String? = null
    var appErbOffreOptionsBaseUrl: String? = null
    var appErbLogiqueMobileBaseUrl: String? = null
    var appErbFacturesBaseUrl: String? = null
    var appErbRendezVousBaseUrl: String? = null
    var appErbMonReseauBaseUrl: String? = null
    var appErbDocumentsBaseUrl: String? = null
    var appErbHomelanBaseUrl: String? = null
    var appErbReclamationsBaseUrl: String? = null
    var appErbCappingBaseUrl: String? = null
    var appErbBoutiqueBaseUrl: String? = null
    var appErbStatBiBaseUrl: String? = null
    var appErbEditoBaseUrl: String? = null
    var appErbCompteBaseUrl: String? = null
    var appErbDiscountRightsBaseUrl: String? = null
    var appErbHelpMeBaseUrl: String? = null
    var appErbPushNotifBaseUrl: String? = null

    /**
     * Timeouts http
     */
    var httpTimeOut: Long = 35000
    /**
     * Both timeouts start at 35000 and keep that value until a caller reassigns them.
     */
    var httpReadTimeout: Long = 35000

    /**
     * Indicateurs de mode tablette
     */
    private var isTablet: Boolean = false

    /**
     * A null context skips the NetworkUtils setup, but the other steps still run and that null is
     * passed to DeviceInfo.getAppVersionName. The three user-agent bases go straight to
     * DeviceInfo: erbUserAgentBase becomes the base agent and xErablebUserAgentBase the web view
     * agent.
     */
    fun initialize(context: Context?, wtUserAgentBase: String?, erbUserAgentBase: String?, xErablebUserAgentBase: String?, isTablet: Boolean) {
        context?.let {
            NetworkUtils.getInstance().initialize(it)
        }

        this.appVersion = DeviceInfo.getAppVersionName(context)
        DeviceInfo.setSdkAgent(wtUserAgentBase)
        DeviceInfo.setWebViewBaseAgent(xErablebUserAgentBase)
        DeviceInfo.setBaseAgent(erbUserAgentBase)
        this.isTablet = isTablet
    }

    interface AuthentInvalidateListener {
        fun onAuthentInvalidate(context: Context?)
    }

}
