/*
 * Keeps one shared analytics state (an Android context, a Firebase Analytics instance and an
 * on/off flag) and turns app actions into Firebase events and user properties. init must run
 * first, because the lateinit context and Firebase fields are read by every sender and throw if
 * they are unset. The configured flag, loaded from a preference by init, gates every event sender
 * but not sendUserProperties. Item fields pass through buildBundle, which normalizes them with
 * toEventKey or sends "nr" in their place. The contract and dashboard data comes from
 * SessionManager and LoginSession at the moment each call is made.
 */
package com.orange.care.app.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.orange.care.app.business.SessionManager
import com.orange.care.app.business.helpme.HelpmeContext
import com.orange.care.app.data.portfolio.PortfolioItemBrand
import com.orange.care.app.data.portfolio.PortfolioItemType
import com.orange.care.app.data.summary.Device
import com.orange.care.app.util.UIUtils
import shared.core.common.base.AppInfo
import shared.core.common.base.session.LoginSession
import shared.core.common.base.util.MobileServices
import shared.core.common.base.util.PreferencesHelper
import com.orange.orangeetmoi.R.string as StringIds
import java.text.Normalizer

@Suppress("UNUSED")
enum class AnalyticsManager {
    INSTANCE;

    /**
     * Set only by init; any method that reads it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pContext: Context

    /**
     * These are the event name and parameter key that sendHelpMeIntention logs.
     */
    val HELPME_INTENTION = "HELPME_INTENTION"
    val INTENTION_ID = "intention_id"

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * When false, the event senders build nothing and log nothing. init reloads it from
     * preferences, and setConfigured changes it only in memory.
     */
    var configured = false

    companion object {

        fun stripDiacritics(str: String): String {
            // NFD splits an accented letter into its base letter and a combining mark, and the
            // regex then drops the marks, so "é" becomes "e".
            return Normalizer.normalize(str, Normalizer.Form.NFD).replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
        }

        // Opt-Out preference management
        @JvmStatic
        fun getOptOutPreferenceName(): String {
            // Which preference key holds the tracking flag depends on the app flavor flag in
            // AppInfo.
            return if (AppInfo.isSosh) "optOut" else "webtrends_enable"
        }

        /**
         * Each non-ASCII letter or digit becomes one underscore, so runs are not merged. "Offre
         * Été!" gives "offre_ete_", and "a - b" gives "a___b".
         */
        fun toEventKey(value: String): String {
            return stripDiacritics(value).replace("[^A-Za-z0-9]".toRegex(), "_").replace(" ", "_").toLowerCase()
        }

        /**
         * The value is inverted against intuition and is sent as the or_acc_voc user property.
         */
        @JvmStatic
        fun getAccessibilityValue(context: Context): String {
            // "0" when touch exploration is enabled, "1" otherwise
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return if (accessibilityManager.isTouchExplorationEnabled) "0" else "1"
        }

        @JvmStatic
        fun getComscoreZoneFromEquipmentId(id: String): String {
            // The match is against the enum constant names and is case-sensitive. Any other id,
            // including a differently cased one, gives "unknown".
            return when (id) {
                Device.TypeEnum.elbedex.name -> "elbedex"
                Device.TypeEnum.mobile.name -> "mobile"
                Device.TypeEnum.voip.name -> "fixe"
                else -> "unknown"
            }
        }

        /**
         * Mutates the caller's map. The key is added only in the installation state and is
         * otherwise left absent, not set to a negative value.
         */
        fun addContractState(params: HashMap<String, String>) {
            if (SessionManager.contractsManager.isInstallation()) {
                params["or_etat_contrat"] = "installation"
            }
        }

        /**
         * Like addContractState, this adds the key only when the condition holds and never removes
         * it.
         */
        fun addProtectedHomeParam(params: HashMap<String, String>) {
            if (SessionManager.contractsManager.isProtectedHome()) {
                params["or_maison_protegee"] = "mp"
            }
        }
    }

    /**
     * A null brand gives null and a brand outside the two listed gives an empty string, so callers
     * can tell "no brand" from "other brand".
     */
    fun brandCode(brand: PortfolioItemBrand?): String? {
        return when(brand) {
            PortfolioItemBrand.SOSH -> "S"
            PortfolioItemBrand.ORANGE -> "O"
            null -> null
            else -> ""
        }
    }

    /**
     * The match is exact and case-sensitive. A null or unknown universe gives null, and that null
     * is what sendUserProperties sets for or_couleur.
     */
    fun universeLabel(universe: String?): String? {
        return when(universe) {
            "ORANGE" -> "Northwind"
            "SOSH" -> "Fabrikam"
            "MIXED" -> "Mixte"
            else -> null
        }
    }

    /**
     * Both mobile contract kinds share "M". Types that give null are skipped by
     * sendUserProperties' portfolio loop and by its or_odt step.
     */
    fun telcoTypeCode(telcoType: PortfolioItemType?): String? {
        return when(telcoType) {
            PortfolioItemType.INTERNET -> "I"
            PortfolioItemType.MOBILE_POSTPAID -> "M"
            PortfolioItemType.MOBILE_PREPAID -> "M"
            PortfolioItemType.LANDLINE -> "F"
            PortfolioItemType.OPEN -> "IM"
            else -> null
        }
    }

    /**
     * Not gated by configured, so properties are set even when events are off. It needs init to
     * have run.
     */
    fun sendUserProperties() {
        val pFirebase = firebaseAnalytics
        // Dark mode is only queried on API 26 and above. Older devices report "NA".
        val mode = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) UIUtils.isSystemDarkMode(pContext).toString() else "NA"
        pFirebase.setUserProperty("darkmode", mode)
        // A stored 1 or 2 picks the yes or no label. Any other value, including the default 0,
        // picks the follow-OS label. The labels are localized strings.
        when(PreferencesHelper.getInt(pContext, "dark_theme_mode", 0)) {
            1 -> pFirebase.setUserProperty("darkmode_user", pContext.getString(StringIds.about_theme_yes))
            2 -> pFirebase.setUserProperty("darkmode_user", pContext.getString(StringIds.about_theme_no))
            else -> pFirebase.setUserProperty("darkmode_user", pContext.getString(StringIds.about_theme_os))
        }
        pFirebase.setUserProperty("hms", MobileServices.checker.isHmsAvailable(pContext).toString(), )
        pFirebase.setUserProperty("gms", MobileServices.checker.isGmsAvailable(pContext).toString())
        pFirebase.setUserProperty("or_dom", "Espace Client")
        pFirebase.setUserProperty("or_cnl", "Mobile App")
        pFirebase.setUserProperty("or_acc_voc", getAccessibilityValue(pContext))
        if (AppInfo.isSosh) {
            pFirebase.setUserProperty("or_uaf", "FabrikamApp")
        } else {
            pFirebase.setUserProperty("or_uaf", "Northwind App")
        }
        // Logged-out sessions get only or_log, and properties set during an earlier logged-in call
        // are not cleared here.
        val user = LoginSession.instance.current()
        if (user.isLoggedIn()) {
            pFirebase.setUserProperty("or_log", "oui")
            val dashboard = SessionManager.dashboardManager.currentDashboard()
            pFirebase.setUserProperty("or_couleur", universeLabel(dashboard?.universe))
            val contracts = SessionManager.contractsManager.currentContracts()
            // or_tyc comes from the default contract's type name. or_odt is set only when that
            // type has a code.
            contracts?.defaultContractItem?.let {
                val type = it.telcoType
                pFirebase.setUserProperty("or_tyc", type?.typeName)
                telcoTypeCode(it.telcoType)?.let { code ->
                    pFirebase.setUserProperty("or_odt", code)
                }
            }
            contracts?.contractItems?.let {
                var first = true
                var colors = ""
                // This string shadows the outer contracts value inside the let block.
                var contracts = ""
                var pnc = 0
                for(i in it) {

                    val code = telcoTypeCode(i.telcoType)
                    if (code != null && !i.isVimEligible) {
                        // The first flag puts separators only between entries, never before the
                        // first one.
                        if (!first)
                        {
                            contracts += "+"
                            colors += ";"
                        } else first = false
                        contracts += code
                        colors += brandCode(i.brand)
                        pnc+=1
                    }
                }
                // These three are set even when no item is kept, giving "0" and two empty strings.
                pFirebase.setUserProperty("or_pnc", pnc.toString())
                pFirebase.setUserProperty("or_portefeuille", contracts)
                pFirebase.setUserProperty("or_couleur_portefeuille", colors)
            }
            // or_col depends only on the app flavor, not on the user's contracts.
            if (AppInfo.isSosh) {
                pFirebase.setUserProperty("or_col", "Fabrikam")
            } else {
                pFirebase.setUserProperty("or_col", "Northwind")
            }
        } else {
            pFirebase.setUserProperty("or_log", "non")
        }
    }

    /**
     * A missing opt-out preference defaults to true, so sending is on until the preference says
     * otherwise.
     */
    fun init(context: Context) {
        pContext = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        configured = PreferencesHelper.getBoolean(context, getOptOutPreferenceName(), true)
    }

    fun sendHelpMeIntention(idParcours: String?) {
        if (configured) {
            val params = Bundle()
            // A null idParcours is stored as a null string value.
            params.putString(INTENTION_ID, idParcours)
            firebaseAnalytics.logEvent(HELPME_INTENTION, params)
        }
    }

    /**
     * type "display" is renamed "view" and other types pass through. Long strings are cut into
     * 100-character chunks, up to 2 for imgUrl and up to 7 for advTracker. A 250-character tracker
     * fills ta1 and ta2 with 100 characters each and ta3 with 50, leaves ta4 to ta7 empty, and
     * anything past 700 characters is dropped.
     */
    @JvmOverloads
    fun sendAdvise(type: String? = "click", zid: String? = "", code: String? = "", imgUrl: String? = "", advTracker: String? = "") {
        if (configured) {
            //create advise bundle and send
            val bundle = Bundle()
            bundle.putString("data_pdb_zid", zid)
            bundle.putString("data_pdb_sc", "adv")
            bundle.putString("data_pdb_idc", code)
            bundle.putString("data_pdb_vi1", imgUrl?.chunked(100)?.getOrNull(0) ?: "")
            bundle.putString("data_pdb_vi2", imgUrl?.chunked(100)?.getOrNull(1) ?: "")
            bundle.putString("eventType", if (type == "display") "view" else type)
            bundle.putString("data_pdb_ta1", advTracker?.chunked(100)?.getOrNull(0) ?: "")
            bundle.putString("data_pdb_ta2", advTracker?.chunked(100)?.getOrNull(1) ?: "")
            bundle.putString("data_pdb_ta3", advTracker?.chunked(100)?.getOrNull(2) ?: "")
            bundle.putString("data_pdb_ta4", advTracker?.chunked(100)?.getOrNull(3) ?: "")
            bundle.putString("data_pdb_ta5", advTracker?.chunked(100)?.getOrNull(4) ?: "")
            bundle.putString("data_pdb_ta6", advTracker?.chunked(100)?.getOrNull(5) ?: "")
            bundle.putString("data_pdb_ta7", advTracker?.chunked(100)?.getOrNull(6) ?: "")
            // ts is the wall-clock time in milliseconds at the moment of sending.
            bundle.putString("ts", System.currentTimeMillis().toString())
            firebaseAnalytics.logEvent("recoAdvise", bundle)
        }
    }

    /**
     * Nothing is written to preferences, so the next init restores the stored value.
     */
    fun setConfigured(configured: Boolean) {
        this.configured = configured
    }


    /*--------------------------------------------------
     *
     * Firebase events
     *
     * -------------------------------------------------*/

    /**
     * Builds the Firebase event bundle; empty item values are sent as "nr".
     * 'content_type' is only added when [isEvent] is true.
     */
    fun buildBundle(contentType: String?, itemId: String?, itemName: String?, itemCategory: String?, bundle: HashMap<String, String>?, isEvent: Boolean = false, recoId: String? = null): Bundle {
        // Item values are normalized, while recoId and the extra map entries are sent raw. For
        // example, "Ma Facture" becomes "ma_facture" and an empty name becomes "nr".
        val b = Bundle()
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, (if (itemName.isNullOrEmpty()) "nr" else itemName!!.toEventKey()))
        b.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, (if (itemCategory.isNullOrEmpty()) "nr" else itemCategory!!.toEventKey()))
        b.putString(FirebaseAnalytics.Param.ITEM_ID, (if (itemId.isNullOrEmpty()) "nr" else itemId!!.toEventKey()))
        if (isEvent) {
            b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, (if (contentType.isNullOrEmpty()) "nr" else contentType!!.toEventKey()))
        }
        if (recoId != null) {
            b.putString("abtest", recoId)
        }
        // Extra entries are applied last, so a matching key overwrites an item field or abtest.
        bundle?.entries?.forEach { e ->
            b.putString(e.key, e.value)
        }
        return b
    }

    @JvmOverloads
    fun sendViewItem(itemId: String? = null, itemName: String, itemCategory: String? = null, params: HashMap<String, String>? = null, contentType: String? = null, abtest: String? = null) {
        // User properties are refreshed before every view event, even while configured is false.
        sendUserProperties()
        // A provided params map is mutated, so the caller's map keeps the or_uid key afterwards. A
        // null user id is sent as "nr".
        val uid = SessionManager.startManager.userId()
        (params ?: HashMap<String, String>()).apply { this["or_uid"] = uid ?: "nr" }.let { eventBundle ->
            if (configured) {
                // isEvent is false here, so contentType is ignored for view events.
                val b = buildBundle(contentType, itemId, itemName, itemCategory, eventBundle, false, abtest)
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b)
            }
        }
    }

    @JvmOverloads
    fun sendSelectContent(contentType: String?, itemId: String?, itemName: String?, itemCategory: String?, params: HashMap<String, String>? = null, abtest: String? = null) {
        // Unlike sendViewItem, this does not refresh user properties first.
        val uid = SessionManager.startManager.userId()
        (params ?: HashMap<String, String>()).apply { this["or_uid"] = uid ?: "nr" }.let { eventBundle ->
            if (configured) {
                // isEvent is true, so content_type is added, with "nr" when it is empty.
                val b = buildBundle(contentType, itemId, itemName, itemCategory, eventBundle, true, abtest)
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, b)
            }
        }
    }

    fun sendSelectContentWithHelpmeContext(helpmeContext: HelpmeContext?, contentType: String, itemId: String, itemName: String, itemCategory: String) {
        // hm_ctx is added only when a context is given, using its toString. No abtest value is
        // passed.
        sendSelectContent(contentType, itemId, itemName, itemCategory, HashMap<String, String>().apply { helpmeContext?.let { this["hm_ctx"] = it.toString() } })
    }
}

/**
 * A file-private shorthand used by buildBundle for the companion's normalizer.
 */
private fun String.toEventKey() = AnalyticsManager.toEventKey(this)
