package com.orange.care.app.util

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.TextView

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.model.Survey
import com.orange.care.app.data.common.link.App
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.core.model.link.Link

import java.util.Locale

import common.mobile.library.core.AppInfo
import app.analytics.LinkProvider as LinkAction
import app.common3.PreferencesUtils as PreferencesHelper
import com.orange.orangeetmoi.R.drawable as DrawableIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds

/**
 * Utils class for UI purpose.
 */
object UIUtils {
    @JvmField
    val iconFlagPrefix: String = "common_icon_flag_"

    /**
     * Returns the flag's drawable id given the country's [id], or the empty flag when no drawable matches.
     * Id is lowercased, dash characters will be replaced by "_" as Android res naming rules doesn't allow "-" in names.
     */
    @JvmStatic
    fun getFlagDrawableId(id: String, context: Context): Int {
        val undefinedIcon = DrawableIds.common_icon_flag_vide
        // Android resource names can't hold "-", so an id like "fr-FR" looks up
        // "common_icon_flag_fr_fr".
        val iconName = iconFlagPrefix + id.lowercase(Locale.ROOT).replace("-", "_")
        // getIdentifier returns 0 when no resource has that name, which selects the empty flag.
        val iconId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
        return if (iconId == 0) undefinedIcon else iconId
    }

    /**
     * This method builds an app [Link] whose store url and scheme come from [linkRes],
     * the scheme being replaced by [schemeSuffixRes] followed by "/" and [schemeSuffix] when [schemeSuffixRes] is set.
     * The [labelView] shows the text from [textRes], or is hidden when [textRes] is 0.
     *
     * If [openIfInstalled] is true we verify if the app is installed: if true the [actionView] shows "open",
     * else "download", followed by [appNameRes] when set.
     * If false the [actionView] shows "use [appNameRes]", or the common launch label when no [appNameRes] is set.
     */
    @JvmStatic
    fun buildAppLink(
        context: Context,
        labelView: TextView?,
        actionView: TextView?,
        linkRes: Int,
        textRes: Int,
        appNameRes: Int,
        openIfInstalled: Boolean,
        schemeSuffixRes: Int? = null,
        schemeSuffix: String? = null
    ): Link {
        if (textRes != 0) {
            labelView?.visibility = VISIBLE
            labelView?.text = context.getString(textRes)
        } else {
            labelView?.visibility = GONE
        }
        val link = Link().apply {
            app = App()
            // Both store and scheme start from the same resource; only the scheme may be replaced
            // by the suffix below.
            app!!.urlStore = context.getString(linkRes)
            app!!.urlScheme = context.getString(linkRes)
        }
        link.app?.let { app ->
            schemeSuffixRes?.run {
                // With schemeSuffixRes set, urlScheme is the suffix string, a "/" and
                // schemeSuffix; a null schemeSuffix is appended as the text "null".
                app.urlScheme = context.getString(schemeSuffixRes) + "/" + schemeSuffix
            }
            if (openIfInstalled) {
                // urlScheme is used as a package name here; a missing scheme checks the empty
                // name, which counts as not installed.
                val isInstalled =
                    context.packageManager.getLaunchIntentForPackage(app.urlScheme ?: "") != null
                if (isInstalled) {
                    actionView?.let {
                        it.text =
                            context.getString(StringIds.home_redirection_open_app) + if (appNameRes != 0) " " + context.resources.getString(
                                appNameRes
                            ) else ""
                    }
                } else {
                    actionView?.let {
                        it.text =
                            context.getString(StringIds.common_download_app) + if (appNameRes != 0) " " + context.resources.getString(
                                appNameRes
                            ) else ""
                    }
                }
            } else {
                // In this branch the app name goes in as a format argument, with a leading space,
                // instead of being appended after the label.
                if (appNameRes != 0) {
                    actionView?.let {
                        it.text = context.getString(
                            StringIds.common_use_app,
                            " " + context.resources.getString(appNameRes)
                        )
                    }
                } else {
                    //in the case no title is setup we use the common one
                    actionView?.let { it.text = context.getString(StringIds.common_launch_app) }
                }
            }
        }
        return link
    }

    /**
     * Initialize the deep link view for a contract [item] based of its telco attributes and its brand.
     * The [labelView] shows the label of the link or is hidden.
     *
     * For [forBills] we change the scheme if using a deep link to the app to see the bills.
     *
     * Returns true if a link was bound to the [actionView].
     */
    @JvmStatic
    fun bindContractAction(context: Context, labelView: TextView?, actionView: TextView?, item: ContractItem?, forBills: Boolean): Boolean {

        //deep link
        var deepLink: Link? = null
        // Stays "nr" when no branch below binds a link; it is only read by the click handler,
        // which is never set in that case.
        var appModule: String? = "nr"

        //addition deeplink data for sosh and oem
        if (!AppInfo.isOem && item != null && item.brand == PortfolioItemBrand.SOSH) {
            //special contracts only get the link for the bills of a closed or cancelled contract
            if (!item.isSpecialContract() ||
                (forBills && (item.status == ContractItemStatus.CLOS || item.status == ContractItemStatus.RESILIE))
            ) {
                // The brand link is built first so that a PRO or OBS market type, type or subtype
                // can still replace it below; only the market type check runs unconditionally and
                // overrides it.
                deepLink = buildAppLink(
                    context,
                    labelView,
                    actionView,
                    linkRes = StringIds.mso_scheme,
                    textRes = 0,
                    appNameRes = StringIds.contractoption_action_sosh,
                    openIfInstalled = false,
                    schemeSuffixRes = if (forBills) StringIds.mso_scheme_bills else StringIds.mso_scheme_offers,
                    schemeSuffix = item.cid
                )
                appModule = TelcoMarketType.RES.toString()
                // buildAppLink shows or hides the label from textRes; brand links pass 0, so it is
                // hidden, and this line hides it again.
                labelView?.visibility = GONE
            }
        }
        // The SOSH branch requires a non OEM build and this one an OEM build, so at most one of
        // the two brand links is ever built.
        if (AppInfo.isOem && item != null && item.brand == PortfolioItemBrand.ORANGE) {
            //special contracts only get the link for the bills of a closed or cancelled contract
            if (!item.isSpecialContract() ||
                (forBills && (item.status == ContractItemStatus.CLOS || item.status == ContractItemStatus.RESILIE))
            ) {
                deepLink = buildAppLink(
                    context,
                    labelView,
                    actionView,
                    linkRes = StringIds.oem_scheme,
                    textRes = 0,
                    appNameRes = StringIds.contractoption_action_oem,
                    openIfInstalled = false,
                    schemeSuffixRes = if (forBills) StringIds.oem_scheme_bills else StringIds.oem_scheme_offers,
                    schemeSuffix = item.cid
                )
                appModule = TelcoMarketType.RES.toString()
                labelView?.visibility = GONE
            }
        }

        //based on market type attribute of portfolio api
        when (item?.telco?.marketType) {
            // Market type is checked regardless of an earlier brand link, so a PRO contract always
            // gets the PRO link.
            TelcoMarketType.PRO -> {
                deepLink = buildAppLink(
                    context,
                    labelView,
                    actionView,
                    linkRes = StringIds.opr_scheme,
                    textRes = StringIds.contractoption_action_pro,
                    appNameRes = 0,
                    openIfInstalled = false
                )
                appModule = TelcoMarketType.PRO.toString()
                labelView?.visibility = VISIBLE
            }

            TelcoMarketType.OBS -> {
                deepLink = buildAppLink(
                    context,
                    labelView,
                    actionView,
                    linkRes = StringIds.obl_scheme,
                    textRes = StringIds.contractoption_action_obl,
                    appNameRes = 0,
                    openIfInstalled = false
                )
                appModule = TelcoMarketType.OBS.toString()
                labelView?.visibility = VISIBLE
            }

            else -> {}
        }

        //based on type attribute of portfolio api

        if (deepLink == null) {
            when (item?.telco?.type) {
                PortfolioItemType.PRO -> {
                    deepLink = buildAppLink(
                        context,
                        labelView,
                        actionView,
                        linkRes = StringIds.opr_scheme,
                        textRes = StringIds.contractoption_action_pro,
                        appNameRes = 0,
                        openIfInstalled = false
                    )
                    appModule = PortfolioItemType.PRO.toString()
                    labelView?.visibility = VISIBLE
                }

                PortfolioItemType.OBS -> {
                    deepLink = buildAppLink(
                        context,
                        labelView,
                        actionView,
                        linkRes = StringIds.obl_scheme,
                        textRes = StringIds.contractoption_action_obl,
                        appNameRes = 0,
                        openIfInstalled = false
                    )
                    appModule = PortfolioItemType.OBS.toString()
                    labelView?.visibility = VISIBLE
                }

                else -> {}
            }
        }

        //based on subtype attribut of portfolio api
        if (deepLink == null) {
            when (item?.telco?.subType) {
                PortfolioItemType.PARNASSE -> {
                    deepLink = buildAppLink(
                        context,
                        labelView,
                        actionView,
                        linkRes = StringIds.par_scheme,
                        textRes = StringIds.contractoption_action_parnasse,
                        appNameRes = 0,
                        openIfInstalled = false
                    )
                    appModule = PortfolioItemType.PARNASSE.toString()
                    labelView?.visibility = VISIBLE
                }

                else -> {}
            }
        }

        //in this case we have sec contract with not telco link but we can sec manager
        if (deepLink == null && item?.security != null && item.status == ContractItemStatus.ACTIF) {
            deepLink = buildAppLink(
                context,
                labelView,
                actionView,
                linkRes = StringIds.sec_scheme,
                textRes = StringIds.contractoption_action_sec,
                appNameRes = 0,
                openIfInstalled = false
            )
            appModule = PortfolioItemType.UNAVAILABLE.toString()
            labelView?.visibility = VISIBLE
        }

        //analytic button
        deepLink?.run {
            actionView?.visibility = VISIBLE
            actionView?.setSafeOnClickListener {
                //launch link
                LinkAction(this).launch(context)
                //analytic
                val contentType = if (forBills) "care_factures" else "care_contrats_options"
                // Reads the label at click time, so the analytics id follows whatever text the
                // view shows then.
                val itemId = actionView.text?.toString()
                val itemName = if (forBills) "factures" else "contrats et options"
                val itemCategory = appModule
                AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
            }
        }
        return deepLink != null
    }

    /**
     * Utility method to bind a Survey data to a view container.
     * This view should have the views [ViewIds.common_survey_tv_title], [ViewIds.common_survey_tv_description] & [ViewIds.common_survey_bt_action]
     * The row is only visible if a [Survey.link] exists in the survey.
     */
    @JvmStatic
    fun bindSurvey(
        context: Context,
        vSurvey: View,
        survey: Survey?, itemName: String? = null,
        itemId: String? = null,
        contentType: String? = null,
        itemCategory: String? = null
    ) {
        // Hidden first so a null survey or one without a link leaves the block hidden even on a
        // reused view.
        vSurvey.visibility = GONE
        if (survey != null) {
            val tvTitle = vSurvey.findViewById<TextView>(ViewIds.common_survey_tv_title)
            // Null texts become empty so a reused view doesn't keep the previous survey's text.
            tvTitle.text = survey.title ?: ""
            val tvDescription = vSurvey.findViewById<TextView>(ViewIds.common_survey_tv_description)
            tvDescription.text = survey.description ?: ""
            val btAction = vSurvey.findViewById<Button>(ViewIds.common_survey_bt_action)
            btAction.text = survey.buttonLabel ?: ""
            survey.link?.let { link ->
                //survey must have a link to display the block and the button
                vSurvey.visibility = VISIBLE
                btAction.setSafeOnClickListener {
                    // Analytics is sent only when at least one field is given; the others may
                    // still be null.
                    if (itemName != null || itemId != null || contentType != null || itemCategory != null) {
                        AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
                    }
                    LinkAction(link).launch(context)
                }
            }
        }
    }

    /**
     * Check if the os is in dark mode or not.
     */
    @JvmStatic
    fun isSystemDarkMode(context: Context): Boolean {
        // The mask keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED falls to the light
        // case.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val darkOs = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                false
            } // Night mode is not active, we're using the light theme
            Configuration.UI_MODE_NIGHT_YES -> {
                true
            } // Night mode is active, we're using dark theme
            else -> {
                false
            }
        }
        return darkOs
    }

    /**
     * Check if the theme in dark mode is on or not.
     * By default, the app will follow the reference smartphone theme.
     */
    @JvmStatic
    fun isDarkThemeEnabled(context: Context):Boolean{
        // Stored mode 1 forces dark, 2 forces light, and 0 or any other value follows the system
        // setting.
        val themeMode = PreferencesHelper.getInt(context, "dark_theme_mode", 0)
        val deviceDarkMode = isSystemDarkMode(context)
        return when(themeMode){
            1-> true
            2-> false
            else->deviceDarkMode
        }
    }
}
