/*
 * Sends in-app analytics events to Firebase Analytics through a single enum instance that holds
 * the analytics handle, the application context and a consent flag. init must run first: it stores
 * the context, fetches the Firebase instance and reads consent from preferences under a key that
 * depends on the build type. Each send method launches a coroutine on the main dispatcher, checks
 * consent (or a force flag) and a session identity, and assembles a Bundle. logEvent then rewrites
 * the user properties from session and contract state before logging the event. The companion
 * supplies naming builders, build-dependent source strings, value helpers and forwarders to the
 * instance.
 */
package com.orange.care.core.tools.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate

import com.google.firebase.analytics.FirebaseAnalytics
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.dashboard.model.DashboardUniverse
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.summary.model.Device

import app.core.resources.AbstractCoreSettings
import app.core.resources.StringIds
import app.monitor.RetentionConfig
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.PreferencesUtils
import app.common3.isNotNullOrEmpty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.text.Normalizer
import java.util.Locale

/**
 * The single constant makes INSTANCE the only object, so every caller shares the consent flag,
 * context and analytics handle.
 */
enum class AnalyticsManager {
    INSTANCE;
    
    private val TAG = "AnalyticsManager"
    private val HELPME_INTENTION = "HELPME_INTENTION"
    private val INTENTION_ID = "intention_id"
    /**
     * Stays null until init. The safe calls in setFirebaseUserProperty and logEvent do nothing
     * while it is unset.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val LOG_START = "Analytics - "
    /**
     * Every send method checks this consent switch. init loads it and setConfigured overwrites it;
     * code outside the class can only read it.
     */
    var statAllowed = false
        private set
    /**
     * lateinit, so reading it before init throws UninitializedPropertyAccessException.
     * buildUserProperties and buildBundle therefore need init to have run, and that includes sends
     * forced with forceSend while consent is still false.
     */
    private lateinit var pContext: Context
    private lateinit var collector: RetentionConfig
    
    companion object {
        /**
         * Builds a content type from a zone and an optional label: ("home", "promo") gives
         * "push_home_promo" and ("home", null) gives "push_home".
         */
        val PUSH_CLICK_ACTION_CONTENT_TYPE: (String, String?) -> String = { zone, libelle ->
            StringBuilder()
                .append("push")
                .append("_$zone")
                .run {
                    if (libelle != null) append("_$libelle") else this
                }
                .toString()
        }
        
        /**
         * Push-click item ids and categories use the same prefix, so "ok" yields
         * "libelle_bouton_ok" for both.
         */
        val PUSH_CLICK_ACTION_ITEM_ID: (String) -> String = {
            "libelle_bouton_$it"
        }
        
        val PUSH_CLICK_ACTION_ITEM_CATEGORY: (String) -> String = {
            "libelle_bouton_$it"
        }
        
        /**
         * Views reuse the click content type, so a view and a click on the same zone and label
         * carry the same value.
         */
        val PUSH_VIEW_CONTENT_TYPE: (String, String?) -> String = { zone, libelle ->
            PUSH_CLICK_ACTION_CONTENT_TYPE(zone, libelle)
        }
        
        /**
         * View item ids and categories share the prefix "vue_entree_"; "x" yields "vue_entree_x"
         * for both.
         */
        val PUSH_VIEW_ITEM_ID: (String) -> String = {
            "vue_entree_$it"
        }
        
        val PUSH_VIEW_ITEM_CATEGORY: (String) -> String = {
            "vue_entree_$it"
        }
        
        /**
         * Each source string below is picked once from the build type, when the companion is
         * initialised. This code never uses the private setter, so the value holds for the life of
         * the process.
         */
        var topRelationnelSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_top_relationnel"
            else "care-digital_accueil-app_top_relationnel"
            private set
        
        var merchantMobileSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_mobile"
            else "care-digital_accueil-app_marchand_mobile"
            private set
        
        var merchantMobileChangeMobileSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_mobile-changermobile"
            else "care-digital_accueil-app_marchand_mobile-changermobile"
            private set
        
        var merchantHomeSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_home"
            else "care-digital_accueil-app_marchand_home"
            private set
        
        var merchantChangeOfferMobileSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_changeroffre-mobile"
            else "care-digital_accueil-app_marchand_changeroffre-mobile"
            private set
        
        var merchantChangeOfferHomeSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_changeroffre-home"
            else "care-digital_accueil-app_marchand_changeroffre-home"
            private set
        
        var megapushSource: String =
            if (AbstractCoreSettings.isReleaseBuild()) "care-digital_accueil-sosh-app_marchand_megapush"
            else "care-digital_accueil-app_marchand_megapush"
            private set
        
        /**
         * NFD splits an accented letter into a base letter plus combining marks, and the regex
         * then strips the marks, so "é" becomes "e".
         */
        private fun removeDiacritics(value: String): String {
            val nfdNormalizedString = Normalizer.normalize(value, Normalizer.Form.NFD)
            val pattern = Regex("\\p{InCombiningDiacriticalMarks}+")
            return pattern.replace(nfdNormalizedString, "")
        }
        
        /**
         * Cleans a value for analytics in three steps: diacritics are removed, every character
         * outside ASCII letters and digits becomes "_", and the result is lowercased in the
         * default locale. "Café Noir!" becomes "Cafe Noir!", then "Cafe_Noir_", then "cafe_noir_".
         * It always returns a non-null string despite the declared type.
         */
        fun sanitizeForKey(key: String): String? {
            return removeDiacritics(key).replace("[^A-Za-z0-9]".toRegex(), "_").replace(" ",
                "_").lowercase(Locale.getDefault())
        }
        
        /**
         * Reports accessibility touch exploration as a code: "0" while it is enabled, "1" while it
         * is off.
         */
        @JvmStatic
        fun getTouchExplorationMode(context: Context): String {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return if (am.isTouchExplorationEnabled) "0" else "1"
        }
        
        /**
         * Maps a device type name to a tracking label. The voip type is reported as "fixe"; null
         * or any unlisted name gives "unknown".
         */
        @JvmStatic
        fun deviceTypeLabel(deviceType: String?): String {
            return when (deviceType) {
                Device.TypeEnum.elbedex.name -> "elbedex"
                Device.TypeEnum.mobile.name -> "mobile"
                Device.TypeEnum.voip.name -> "fixe"
                else -> "unknown"
            }
        }
        
        /**
         * Preference key that holds the user's analytics consent; it differs between release and
         * other builds, and init reads it.
         */
        fun getStatsSource(): String =
            if (AbstractCoreSettings.isReleaseBuild()) "stats_sosh" else "stats_oem"
        
        /**
         * Adds the key only when the condition holds; otherwise the map is left unchanged and no
         * negative value is written.
         */
        fun addContractInstallationState(params: HashMap<String, String>) {
            if (SessionManager.contractsManager.hasEnCreation()) {
                params["or_etat_contrat"] = "installation"
            }
        }
        
        /**
         * Same pattern: the key appears only when the condition is true.
         */
        fun addProtectedHomeState(params: HashMap<String, String>) {
            if (SessionManager.contractsManager.hasMaisonProtegee()) {
                params["or_maison_protegee"] = "mp"
            }
        }

        // The screens call the single manager through the class name.
        val statAllowed: Boolean
            get() = INSTANCE.statAllowed

        /**
         * Forwarders let callers write AnalyticsManager.init(...) and the like without naming
         * INSTANCE; each default argument matches the one on the instance method.
         */
        fun init(context: Context) = INSTANCE.init(context)

        fun setConfigured(configured: Boolean) = INSTANCE.setConfigured(configured)

        fun sendViewItem(
            itemId: String? = null, itemName: String? = null, itemCategory: String? = null,
            params: HashMap<String, String>? = null, contentType: String? = null, abtest: String? = null,
            cid: String? = null, idTracking: String? = null, forceSend: Boolean? = false
        ) = INSTANCE.sendViewItem(itemId, itemName, itemCategory, params, contentType, abtest, cid, idTracking, forceSend)

        fun sendSelectContent(
            contentType: String?, itemId: String?, itemName: String?, itemCategory: String?,
            params: HashMap<String, String>? = null, abtest: String? = null, cid: String? = null,
            idTracking: String? = null, forceSend: Boolean? = false
        ) = INSTANCE.sendSelectContent(contentType, itemId, itemName, itemCategory, params, abtest, cid, idTracking, forceSend)

        fun sendSelectContentWithHelpmeContext(
            helpmeContext: HelpmeContext?, contentType: String, itemId: String, itemName: String,
            itemCategory: String, cid: String? = null, forceSend: Boolean? = false
        ) = INSTANCE.sendSelectContentWithHelpmeContext(helpmeContext, contentType, itemId, itemName, itemCategory, cid, forceSend)

        fun sendAdvise(type: String?, zid: String?, code: String?, imgUrl: String?, advTracker: String?, forceSend: Boolean? = false) =
            INSTANCE.sendAdvise(type, zid, code, imgUrl, advTracker, forceSend)
    }
    
    /**
     * Must be called before any event is sent. Consent defaults to false when the preference key
     * has never been written.
     */
    fun init(context: Context) {
        pContext = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        statAllowed = PreferencesUtils.getBoolean(context, getStatsSource(), false)
        collector = RetentionConfig(context)
    }
    
    /**
     * Sets the property on the Firebase instance; a null value is passed through unchanged.
     */
    private fun setFirebaseUserProperty(bundle: Bundle, name: String, value: String?) {
        firebaseAnalytics?.setUserProperty(name, value)
    }
    
    /**
     * Label for the dashboard universe, sent as a user property; a null universe yields null.
     */
    fun getUniverseLabel(universe: DashboardUniverse?): String? =
        when (universe) {
            DashboardUniverse.ORANGE -> "Orange"
            DashboardUniverse.SOSH -> "Sosh"
            DashboardUniverse.MIXED -> "Mixte"
            null -> null
        }
    
    
    /**
     * Gives each product type a short code, with both mobile types sharing "M". An unlisted type
     * or null gives null, and the portfolio loop skips such items.
     */
    fun getTelcoTypeCode(portfolioItemType: PortfolioItemType?): String? =
        when (portfolioItemType) {
            PortfolioItemType.MOBILE_POSTPAID, PortfolioItemType.MOBILE_PREPAID -> "M"
            PortfolioItemType.INTERNET -> "I"
            PortfolioItemType.LANDLINE -> "F"
            PortfolioItemType.OPEN -> "IM"
            else -> null
        }
    
    /**
     * Brand code for the portfolio brand list: null stays null and an unlisted brand gives an
     * empty string.
     */
    fun getBrandCode(brand: PortfolioItemBrand?): String? =
        when (brand) {
            PortfolioItemBrand.ORANGE -> "O"
            PortfolioItemBrand.SOSH -> "S"
            null -> null
            else -> ""
        }
    
    
    /**
     * Recomputes every user property from the current device, settings and session state on each
     * call. logEvent calls it before every event, so the properties match the moment of logging.
     */
    fun buildUserProperties(): Bundle {
        
        val data = Bundle().apply {
            // Ajout de la configuration dashboard
            var value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                // isDarkOs is only consulted from API 26 onward; older devices report "NA".
                UIUtils.isDarkOs(pContext).toString()
            else "NA"
            setFirebaseUserProperty(this, "darkmode", value)
            
            // A true remote flag gives "dashboard0"; false or a missing value (null) gives
            // "dashboard1".
            value = "dashboard${if (AppRemoteConfig.getBoolean("AB_Test_OldVisionDashboard") == true) "0" else "1"}"
            setFirebaseUserProperty(this, "abtest", value)
            
            // The stored night mode defaults to 0. MODE_NIGHT_YES and MODE_NIGHT_NO map to their
            // labels; 0 or any other mode, including follow-system, gets the auto label.
            val theme = PreferencesUtils.getInt(pContext, "dark_theme_mode", 0)
            value = when (theme) {
                AppCompatDelegate.MODE_NIGHT_YES -> pContext.getString(StringIds.available_features_dark_mode)
                AppCompatDelegate.MODE_NIGHT_NO -> pContext.getString(StringIds.available_features_light_mode)
                else -> pContext.getString(StringIds.auto_label)
            }
            setFirebaseUserProperty(this, "darkmode_user", value)
            
            // Both service-availability checks are sent as "true" or "false" strings.
            value = CommonUtils.isHuaweiServicesAvailable(pContext).toString()
            setFirebaseUserProperty(this, "hms", value)
            
            value = CommonUtils.isGoogleServicesAvailable(pContext).toString()
            setFirebaseUserProperty(this, "gms", value)
            
            value = "Espace Client"
            setFirebaseUserProperty(this, "or_dom", value)
            
            value = "Mobile App"
            setFirebaseUserProperty(this, "or_cnl", value)
            
            value = getTouchExplorationMode(pContext)
            setFirebaseUserProperty(this, "or_acc_voc", value)
            
            // The app label property depends only on the build type.
            val lbl = if (AbstractCoreSettings.isReleaseBuild()) "MySosh" else "Orange et moi"
            setFirebaseUserProperty(this, "or_uaf", lbl)
            
            // Contexte de connexion
            if (AuthentManager.peekInstance().hasSessionIdentity()) {
                // Branch for a present session identity. The logged-out branch sets only or_log,
                // so it does not clear properties written during an earlier logged-in call.
                val userLogged = "oui"
                setFirebaseUserProperty(this, "or_log", userLogged)
                
                setFirebaseUserProperty(
                    this,
                    "or_couleur",
                    getUniverseLabel(SessionManager.dashboardManager.dashboard?.universe)
                )
                
                // Infos contrats
                SessionManager.contractsManager.getContracts()?.let { contracts ->
                    contracts.defaultContractItem?.also { default ->
                        setFirebaseUserProperty(this, "or_tyc", default.telcoType?.typeName)
                        
                        // or_odt is sent only when the default contract's type has a code, so an
                        // unlisted type leaves any earlier value in place.
                        if (getTelcoTypeCode(default.telcoType) != null) {
                            setFirebaseUserProperty(this, "or_odt", getTelcoTypeCode(default.telcoType))
                        }
                        
                    }
                    // Builds the portfolio summary from contract items that have a type code and
                    // for which isVimEligible is false. Example: a postpaid mobile, an internet
                    // line and a landline for which isVimEligible is true give number 2 and codes
                    // "M+I", with brand codes joined by ";" in the same order.
                    contracts.contractItems?.also { contractItems ->
                        var number = 0
                        var telcoTypeCodes = ""
                        var brandCodes = ""
                        // firstResult puts separators only between entries, never before the first
                        // one.
                        var firstResult = true
                        contractItems.forEach {
                            getTelcoTypeCode(it.telcoType)?.also { telcoTypeCode ->
                                if (!it.isVimEligible()) {
                                    if (!firstResult) {
                                        telcoTypeCodes += "+"
                                        brandCodes += ";"
                                    } else {
                                        firstResult = false
                                    }
                                    telcoTypeCodes += telcoTypeCode
                                    brandCodes += getBrandCode(it.brand)
                                    number++
                                }
                            }
                        }
                        // The count covers only the items kept in the loop, not all contract
                        // items. When none are kept, the three properties are "0", "" and "".
                        setFirebaseUserProperty(this, "or_pnc", number.toString())
                        setFirebaseUserProperty(this, "or_portefeuille", telcoTypeCodes)
                        setFirebaseUserProperty(this, "or_couleur_portefeuille", brandCodes)
                    }
                }
                
                value = if (AbstractCoreSettings.isReleaseBuild()) "Sosh" else "Orange"
                setFirebaseUserProperty(this, "or_col", value)
            }
            else {
                value = "non"
                setFirebaseUserProperty(this, "or_log", value)
            }
        }
        return data
    }
    
    /**
     * Assembles the parameters shared by view and select events. The four item fields are added
     * only if at least one is non-null; each empty one then gets "nr" and each other is sanitized.
     * If only itemId "Mon Compte" is given, the bundle holds name "nr", category "nr" and id
     * "mon_compte". Extra params are written last, so a params key equal to a standard key
     * replaces it.
     */
    fun buildBundle(
        contentType: String?,
        itemId: String?,
        itemName: String?,
        itemCategory: String?,
        params: HashMap<String, String>?,
        isSelectContent: Boolean,
        abtest: String?,
        cid: String?,
        idTracking: String?
    ): Bundle {
        
        val bundle = Bundle()
        val event =
            if (isSelectContent) FirebaseAnalytics.Event.SELECT_CONTENT else FirebaseAnalytics.Event.VIEW_ITEM
        // Debug text built up for the toast that is shown when logging is enabled.
        var toast = ""
        
        if (itemName != null || itemCategory != null || itemId != null || contentType != null) {
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_NAME,
                if (TextUtils.isEmpty(itemName)) "nr" else sanitizeForKey(
                    itemName!!
                )
            )
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_CATEGORY,
                if (TextUtils.isEmpty(itemCategory)) "nr" else sanitizeForKey(
                    itemCategory!!
                )
            )
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_ID,
                if (TextUtils.isEmpty(itemId)) "nr" else sanitizeForKey(
                    itemId!!
                )
            )
            // Content type belongs only to select_content events; view events never carry it, even
            // when it is passed.
            if (isSelectContent) {
                bundle.putString(
                    FirebaseAnalytics.Param.CONTENT_TYPE,
                    if (TextUtils.isEmpty(contentType)) "nr" else sanitizeForKey(
                        contentType!!
                    )
                )
            }
        } else {
            AppLogger.verbose(TAG, "Remove unused itemName / itemCategory / itemId / contentType")
        }
        
        if (abtest != null) {
            bundle.putString("abtest", abtest)
        }
        
        // cid is always present and empty when not given; id_tracking is added only when
        // non-empty.
        bundle.putString("cid", cid ?: "")
        if (idTracking.isNotNullOrEmpty()) {
            bundle.putString("id_tracking", idTracking)
        }
        
        // The abtest part of the toast is added only when logging is on, while cid and id_tracking
        // are always appended. The toast itself shows only when logging is enabled.
        if (abtest != null) {
            AppLogger.warning(TAG, LOG_START + event + " : abtest($abtest)")
            if (AbstractCoreSettings.isLoggingEnabled()) {
                toast += "\n abtest($abtest)"
            }
        }
        AppLogger.warning(TAG, LOG_START + event + " : cid($cid)")
        toast += "\n cid($cid)"
        AppLogger.warning(TAG, LOG_START + event + " : id_tracking($idTracking)")
        toast += "\n id_tracking($idTracking)"
        
        // ts_event keeps its raw value; every other value goes through sanitizeForKey, where for
        // example "12:30" becomes "12_30".
        params?.forEach {
            if (it.key == "ts_event") {
                bundle.putString(it.key, it.value)
            } else {
                bundle.putString(it.key, sanitizeForKey(it.value))
            }
        }
        
        // Affiche une pop-up toast avec les informations transmises
        if (AbstractCoreSettings.isLoggingEnabled()) {
            // The toast must be shown on the main thread. A new scope on Dispatchers.Main posts
            // it, so it appears after buildBundle has returned.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(pContext, toast, Toast.LENGTH_SHORT).show()
            }
        }
        
        return bundle
    }
    
    /**
     * Overrides the consent read at init; this code does not write it back to preferences.
     */
    fun setConfigured(configured: Boolean) {
        statAllowed = configured
    }
    
    @JvmOverloads
    fun sendViewItem(
        itemId: String? = null,
        itemName: String? = null,
        itemCategory: String? = null,
        params: HashMap<String, String>? = null,
        contentType: String? = null,
        abtest: String? = null,
        cid: String? = null,
        idTracking: String? = null,
        forceSend: Boolean? = false
    ) {
        // The work runs later on the main thread in a new, unowned scope. The consent and session
        // checks therefore see the state at that moment, not at call time, and the call returns
        // before anything is logged.
        CoroutineScope(Dispatchers.Main).launch {
            // Ajout de l'identifiant utilisateur
            val eventParams = params ?: kotlin.collections.HashMap()
            // When the caller passes a map, or_uid is written into that same map, so the caller
            // sees it afterwards. "nr" is used when no tracking id exists.
            eventParams["or_uid"] = SessionManager.contractsManager.getIdTracking() ?: "nr"
            // Sends only with consent or forceSend true, and in both cases only with a session
            // identity; a null forceSend counts as false.
            if ((statAllowed || forceSend == true) && AuthentManager.peekInstance().hasSessionIdentity()) {
                val bundle =
                    buildBundle(contentType, itemId, itemName, itemCategory, eventParams, false, abtest, cid, idTracking)
                logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
            }
        }
    }
    
    @JvmOverloads
    fun sendSelectContent(
        contentType: String?,
        itemId: String?,
        itemName: String?,
        itemCategory: String?,
        params: HashMap<String, String>? = null,
        abtest: String? = null,
        cid: String? = null,
        idTracking: String? = null,
        forceSend: Boolean? = false
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Ajout de l'identifiant utilisateur
            val eventParams = params ?: kotlin.collections.HashMap()
            eventParams["or_uid"] = SessionManager.contractsManager.getIdTracking() ?: "nr"
            
            // Same gate as sendViewItem. Passing true to buildBundle below adds the content type.
            if ((statAllowed || forceSend == true) && AuthentManager.peekInstance().hasSessionIdentity()) {
                val bundle = buildBundle(
                    contentType,
                    itemId,
                    itemName,
                    itemCategory,
                    eventParams,
                    true,
                    abtest,
                    cid,
                    idTracking
                )
                logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            }
        }
    }
    
    /**
     * Wraps sendSelectContent with a params map that holds the HelpmeContext's toString under
     * hm_ctx; a null context sends an empty map. This method launches once and sendSelectContent
     * launches again, so the event waits for two main-thread dispatches.
     */
    fun sendSelectContentWithHelpmeContext(
        helpmeContext: HelpmeContext?,
        contentType: String,
        itemId: String,
        itemName: String,
        itemCategory: String,
        cid: String? = null,
        forceSend: Boolean? = false
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val params = HashMap<String, String>()
            helpmeContext?.run {
                params["hm_ctx"] = toString()
            }
            sendSelectContent(
                contentType,
                itemId,
                itemName,
                itemCategory,
                params,
                cid = cid,
                forceSend = forceSend
            )
        }
    }
    
    /**
     * Logs a webview monitoring event with the URL cut to its first 100 characters, so a
     * 150-character URL keeps characters 0–99. status is added as text only when non-null.
     */
    @JvmOverloads
    fun sendMonitoringWebview(urlWebview: String? = null, status: Int?, params: HashMap<String, String>? = null, forceSend: Boolean? = false) {
        CoroutineScope(Dispatchers.Main).launch {
            // Ajout de l'identifiant utilisateur
            val eventParams = params ?: HashMap()
            eventParams["or_uid"] = SessionManager.contractsManager.getIdTracking() ?: "nr"
            
            if ((statAllowed || forceSend == true) && AuthentManager.peekInstance().hasSessionIdentity()) {
                val bundle = Bundle().apply {
                    putString("urlWebview", if (urlWebview != null && urlWebview.length > 100) urlWebview.subSequence(0, 100).toString() else urlWebview)
                    status?.let {
                        putString("status", status.toString())
                    }
                }
                logEvent("monitoringWebview", bundle)
            }
        }
    }
    
    /**
     * Advertising event in which long strings are split into 100-character chunks across numbered
     * keys; missing chunks are sent as "".
     */
    @JvmOverloads
    fun sendAdvise(
        type: String?,
        zid: String?,
        code: String?,
        imgUrl: String?,
        advTracker: String?,
        forceSend: Boolean? = false
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            if ((statAllowed || forceSend == true) && AuthentManager.peekInstance().hasSessionIdentity()) {
                val bundle = Bundle().apply {
                    putString("data_pdb_zid", zid)
                    putString("data_pdb_sc", "adv")
                    putString("data_pdb_idc", code)
                    // A 250-character image URL fills vi1 with characters 0–99 and vi2 with
                    // 100–199; the last 50 characters are not sent.
                    putString("data_pdb_vi1", imgUrl?.chunked(100)?.getOrNull(0) ?: "")
                    putString("data_pdb_vi2", imgUrl?.chunked(100)?.getOrNull(1) ?: "")
                    // The type "display" is sent as "view"; any other type, null included, passes
                    // through unchanged.
                    putString(
                        "eventType",
                        if (type == "display") "view" else type
                    )
                    // At most seven 100-character chunks of advTracker are sent, so up to 700
                    // characters. A 120-character tracker fills ta1 and ta2 and leaves ta3 to ta7
                    // as "".
                    putString("data_pdb_ta1", advTracker?.chunked(100)?.getOrNull(0) ?: "")
                    putString("data_pdb_ta2", advTracker?.chunked(100)?.getOrNull(1) ?: "")
                    putString("data_pdb_ta3", advTracker?.chunked(100)?.getOrNull(2) ?: "")
                    putString("data_pdb_ta4", advTracker?.chunked(100)?.getOrNull(3) ?: "")
                    putString("data_pdb_ta5", advTracker?.chunked(100)?.getOrNull(4) ?: "")
                    putString("data_pdb_ta6", advTracker?.chunked(100)?.getOrNull(5) ?: "")
                    putString("data_pdb_ta7", advTracker?.chunked(100)?.getOrNull(6) ?: "")
                    // Time in epoch milliseconds, taken when the coroutine runs rather than at
                    // call time.
                    putString("ts", System.currentTimeMillis().toString())
                    putString(
                        "or_uid",
                        SessionManager.contractsManager.getIdTracking() ?: "nr"
                    )
                }
                logEvent("recoAdvise", bundle)
            }
        }
    }
    
    /**
     * There is no forceSend here; only stored consent together with a session identity lets the
     * event through.
     */
    fun sendHelpMeIntention(idParcours: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            if (statAllowed && AuthentManager.peekInstance().hasSessionIdentity()) {
                val bundle = Bundle().apply {
                    putString(INTENTION_ID, idParcours)
                }
                logEvent(HELPME_INTENTION, bundle)
            }
        }
    }
    
    /**
     * Envoi des évènements standards avec les labels
     * et ajout des propriétés spécifiques en UserProperty
     */
    private fun logEvent(event: String, labels: Bundle) {
        // Refreshes the user properties before each event so they reflect session and contract
        // state at logging time. This reads pContext, so init must have run.
        buildUserProperties()
        firebaseAnalytics?.logEvent(event, labels)
    }
}
