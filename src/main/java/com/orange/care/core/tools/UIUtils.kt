/*
 * Provides screen helpers: flag drawables looked up by name, store links built alongside the texts
 * of their label and button, the store action chosen for a contract, survey cards, the dark-theme
 * decision and the display name of the logged user. createStoreLink both returns a Link and writes
 * visibility and text into the views it is given. handleSpecialContractType chooses which store
 * link to build, then wires the button to launch it with analytics. isDarkThemeEnabled combines a
 * stored preference with isDarkOs, and getLoggedUserName reads the session dashboard before
 * falling back to the authentication identity.
 */
package com.orange.care.core.tools

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType

import app.core.resources.AbstractCoreSettings
import app.core.resources.DrawableIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.PreferencesUtils

object UIUtils {
    @JvmField
    val ICON_FLAG_PREFIX = "common_icon_flag_"

    /**
     * Retrieves a country flag drawable from its id, or a fallback flag when none exists
     */
    @JvmStatic
    fun getFlagResourceId(id: String, context: Context): Int {
        // Returned whenever no drawable matches the built name.
        val fallbackResource = DrawableIds.flag_fallback
        // Resource names cannot contain dashes
        val name = ICON_FLAG_PREFIX + id.lowercase()
            .replace("-", "_")
        // getIdentifier returns 0 when no drawable has that name. For id "en-GB" the name looked
        // up is "common_icon_flag_en_gb".
        val drawableId = context.resources.getIdentifier(name,
            "drawable",
            context.packageName)
        // A 0 from the lookup becomes the fallback, so callers always get a usable drawable id.
        return drawableId.takeIf { it != 0 } ?: fallbackResource
    }

    /**
     * Creates the store link of an app and sets the label and button texts that go with it
     */
    @JvmStatic
    fun createStoreLink(context: Context,
                        tvAction: TextView?,
                        btAction: TextView?,
                        storeRes: Int,
                        labelRes: Int,
                        appNameRes: Int,
                        checkInstall: Boolean,
                        linkRes: Int? = null,
                        cid: String? = null
    ): Link {
        // A labelRes of 0 means there is no label, and the label view is hidden. Both views are
        // optional, and every write to them is skipped when they are null.
        if (labelRes != 0) {
            tvAction?.visibility = View.VISIBLE
            tvAction?.text = context.getString(labelRes)
        } else {
            tvAction?.visibility = View.GONE
        }
        // Both urlStore and urlScheme start as the store string, so without linkRes the scheme is
        // the store address itself.
        val link = Link()
        link.app = App()
        link.app!!.urlStore = context.getString(storeRes)
        link.app!!.urlScheme = context.getString(storeRes)
        if (link.app != null) {
            //Si le scheme est renseigné alors on attache l'identifiant technique du contrat à l'url du scheme
            if (linkRes != null)
                link.app!!.urlScheme = context.getString(linkRes) + "/" + cid
            link.app?.also { app ->
                if (checkInstall) {
                    // urlScheme is passed as a package name here. A null intent means the package
                    // manager found no launchable package, so the button offers installing instead
                    // of opening.
                    val intent =
                        context.packageManager.getLaunchIntentForPackage(app.urlScheme ?: "")
                    // The install and open texts get the app name appended after a space only when
                    // appNameRes is non-zero.
                    if (intent == null) {
                        btAction?.text = "${context.getString(StringIds.store_button_install)}" +
                                "${
                                    if (appNameRes != 0) {
                                        " ${context.resources.getString(appNameRes)}"
                                    } else {
                                        ""
                                    }
                                }"
                    } else {
                        btAction?.text = "${context.getString(StringIds.store_button_open)}" +
                                "${
                                    if (appNameRes != 0) {
                                        " ${context.resources.getString(appNameRes)}"
                                    } else {
                                        ""
                                    }
                                }"
                    }
                } else {
                    // Without the install check, the app name, with a leading space, fills a
                    // format string, or a default text is used when there is no name.
                    if (appNameRes != 0) {
                        btAction?.text =
                            context.getString(StringIds.store_button_app_format, " ${context.resources.getString(appNameRes)}")
                    } else {
                        btAction?.text = context.getString(StringIds.store_button_default)
                    }
                }
            }
        }
        // The link is returned even when both views are null, and launching it is left to the
        // caller.
        return link
    }

    /**
     * Sets up the store action matching the contract type, returns true when one applies
     */
    @JvmStatic
    fun handleSpecialContractType(context: Context,
                                  tvAction: TextView?,
                                  btAction: TextView?,
                                  contractItem: ContractItem?,
                                  forBills: Boolean): Boolean
    {
        // A null link means no rule has matched yet. The type, subtype and security checks below
        // run only while it is still null, whereas the market-type check always runs.
        var contractLink: Link? = null
        // Analytics category sent with the click. It stays "nr" only if no rule matches, in which
        // case no click is wired.
        var contractCategory = "nr"
        //Add sosh case
        if (!AbstractCoreSettings.isReleaseBuild() &&
            (contractItem?.brand == PortfolioItemBrand.SOSH) &&
            (!contractItem.isSpecialContract() ||
                    forBills && (contractItem.status == ContractItemStatus.CLOS || contractItem.status == ContractItemStatus.RESILIE)))
        { // SOSH
            // This brand applies only to non-release builds, and the next branch applies its brand
            // only to release builds. Each matches when the contract is not special, or, for
            // bills, when it is CLOS or RESILIE. labelRes 0 hides the label, and checkInstall
            // false gives the formatted app-name button text.
            contractLink = createStoreLink(
                context, tvAction, btAction,
                StringIds.sosh_store,
                0, StringIds.sosh_app_name,
                false,
                if (forBills) StringIds.sosh_bills_link else StringIds.sosh_contract_link,
                contractItem.cid
            )
            contractCategory = TelcoMarketType.RES.toString()
            tvAction?.visibility = View.GONE
        }
        if (AbstractCoreSettings.isReleaseBuild() &&
            (contractItem?.brand == PortfolioItemBrand.ORANGE) &&
            (!contractItem.isSpecialContract() ||
                    forBills && (contractItem.status == ContractItemStatus.CLOS || contractItem.status == ContractItemStatus.RESILIE))
        )
        { // ORANGE
            contractLink = createStoreLink(context,
                tvAction, btAction,
                StringIds.orange_store,
                0, StringIds.orange_app_name,
                false,
                if (forBills) StringIds.orange_bills_link else StringIds.orange_contract_link,
                contractItem.cid)
            contractCategory = TelcoMarketType.RES.toString()
            tvAction?.visibility = View.GONE
        }
        // This check is not gated on contractLink, so a PRO or OBS market type replaces any link
        // and category already set by the brand branches.
        when (contractItem?.telco?.marketType) {
            TelcoMarketType.PRO -> {
                contractLink = createStoreLink(context,
                    tvAction, btAction,
                    StringIds.pro_store,
                    StringIds.pro_store_label,
                    0,
                    false)
                contractCategory = TelcoMarketType.PRO.toString()
                tvAction?.visibility = View.VISIBLE
            }
            TelcoMarketType.OBS -> {
                contractLink = createStoreLink(context,
                    tvAction, btAction,
                    StringIds.obs_store,
                    StringIds.obs_store_label,
                    0,
                    false)
                contractCategory = TelcoMarketType.OBS.toString()
                tvAction?.visibility = View.VISIBLE
            }
            else -> Unit
        }
        // The telco type is checked only when neither brand nor market type produced a link. Here
        // the category comes from PortfolioItemType, not TelcoMarketType.
        if (contractLink == null) {
            when (contractItem?.telco?.type) {
                PortfolioItemType.PRO -> {
                    contractLink = createStoreLink(context,
                        tvAction, btAction,
                        StringIds.pro_store,
                        StringIds.pro_store_label,
                        0,
                        false)
                    contractCategory = PortfolioItemType.PRO.toString()
                    tvAction?.visibility = View.VISIBLE
                }
                PortfolioItemType.OBS -> {
                    contractLink = createStoreLink(context,
                        tvAction, btAction,
                        StringIds.obs_store,
                        StringIds.obs_store_label,
                        0,
                        false)
                    contractCategory = PortfolioItemType.OBS.toString()
                    tvAction?.visibility = View.VISIBLE
                }
            else -> Unit
            }
        }
        // The subtype is a later fallback and only sets up the PARNASSE store.
        if (contractLink == null) {
            when (contractItem?.telco?.subType) {
                PortfolioItemType.PARNASSE -> {
                    contractLink = createStoreLink(context,
                        tvAction, btAction,
                        StringIds.parnasse_store,
                        StringIds.parnasse_store_label,
                        0,
                        false)
                    contractCategory = PortfolioItemType.PARNASSE.toString()
                    tvAction?.visibility = View.VISIBLE
                }
            else -> Unit
            }
        }
        // This last fallback needs security data and an ACTIF status. Its category is reported as
        // UNAVAILABLE.
        if (contractLink == null &&
            contractItem?.security != null &&
            contractItem.status == ContractItemStatus.ACTIF) {
            contractLink = createStoreLink(context,
                tvAction, btAction,
                StringIds.security_store,
                StringIds.security_store_label,
                0,
                false)
            contractCategory = PortfolioItemType.UNAVAILABLE.toString()
            tvAction?.visibility = View.VISIBLE
        }
        // The button is made visible and clickable only when a rule matched. Otherwise its
        // visibility is left as the caller set it.
        if (contractLink != null) {
            btAction?.visibility = View.VISIBLE
            btAction?.safeClick {
                // The click reads the button text when pressed, so the analytics item id is the
                // text createStoreLink set. contentType and itemName switch between dashboard and
                // contract values depending on forBills.
                LinkProvider(contractLink!!).launchWithAnalyticsDefaults(context,
                    contentType =
                    if (forBills) "care_dashboard_entrees" else "care_contrats_options",
                    itemId = btAction.text?.toString(),
                    itemCategory = contractCategory,
                    itemName = if (forBills) "dashboard_accueil" else "contrats et options",
                    cid = contractItem?.cid)
            }
        }
        // Callers use the result to know whether a store action was set up.
        return (contractLink != null)
    }

    /**
     * Bind a survey into the given subview
     */
    @JvmStatic
    fun handleSurvey(context: Context,
                     vSurvey: View,
                     survey: Survey?,
                     itemName: String?  = null,
                     itemId: String? = null,
                     contentType: String? = null,
                     itemCategory: String?  = null)
    {
        // Hidden first, so a null survey, or a survey without a link, leaves the card hidden. The
        // texts are still filled when only the link is missing.
        vSurvey.visibility = View.GONE
        if (survey != null) {
            val tvSurveyTitle = vSurvey.findViewById<TextView>(ViewIds.survey_title)
            tvSurveyTitle.text = survey.title ?: ""
            val tvSurveyDesc = vSurvey.findViewById<TextView>(ViewIds.survey_description)
            tvSurveyDesc.text = survey.description ?: ""
            val btSurveyAction = vSurvey.findViewById<Button>(ViewIds.survey_button)
            btSurveyAction.text = survey.buttonLabel ?: ""
            // Set click listener
            survey.link?.let { link ->
                vSurvey.visibility = View.VISIBLE
                // Values passed explicitly take priority over the survey's own analytics fields,
                // and contentType defaults to "sondage".
                btSurveyAction.safeClick {
                    LinkProvider(link).launchWithAnalyticsDefaults(context,
                        contentType = contentType ?: "sondage" ,
                        itemId = itemId ?: survey.buttonLabel,
                        itemCategory = itemCategory ?: survey.analyticsItemCategory,
                        itemName = itemName ?: survey.analyticsItemName)
                }
            }
        }
    }

    // DARK MODE
    @JvmStatic
    fun isDarkOs(context: Context): Boolean {
        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark and "not
        // set" counts as light.
        val darkOs = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        AppLogger.verbose("UIUtils", "darkOs : $darkOs")
        return darkOs
    }

    @JvmStatic
    fun isDarkThemeEnabled(context: Context): Boolean {
        // Reads the stored theme choice, defaulting to 0, which makes the system setting apply.
        val darkMode = PreferencesUtils.getInt(context,  "dark_theme_mode", 0)

        // Computed, and therefore logged, even when the preference overrides it.
        val darkOs = isDarkOs(context)

        // 1 forces dark mode, 2 forces light mode, anything else follows the system
        return when (darkMode) {
            1 -> true
            2 -> false
            else -> darkOs
        }
    }

    fun getLoggedUserName(): String {
        val dashboard = SessionManager.dashboardManager.dashboard
        var userName: String? = null
        if (dashboard?.loggedIdentity != null) {
            // A missing first or last name becomes empty. A first name "A" alone gives "A " with a
            // trailing space, and both missing give a single space.
            userName = "${(dashboard.loggedIdentity?.firstName ?: "")}" + " " + (dashboard.loggedIdentity?.lastName ?: "")
        }

        // Catches both the no-identity case and the single-space case from both names being
        // missing.
        if (userName.isNullOrEmpty() || userName == " ") {
            // Falls back to the formatted msisdn of the session identity, and to an empty string
            // when that is also absent, so the result is never null.
            userName =  AuthentManager.getInstance().getSessionIdentity()?.formattedMsisdn ?: ""
        }

        return userName
    }
}
