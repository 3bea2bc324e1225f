/*
 * Drives a home-screen widget that shows consumption data for the contract bound to each widget
 * id. Broadcasts enter through onReceive, which reads the widget id and the action extra, works
 * out the layout from the size options, then opens configuration, refreshes through onUpdate, or
 * launches the consumption screen. onUpdate draws a refresh placeholder, then either signs in
 * silently or starts a consumption load, and updateAppWidget builds the RemoteViews from whatever
 * is cached in memory. Per-widget state lives in preferences: the layout code under "WidgetId"+id,
 * the contract under "WidgetContractId"+id, and a key set under "WidgetContractId". A FORBIDDEN
 * app status cuts most paths short and shows the remote status message instead.
 */
package com.orange.care.widget.ui

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.Observer
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.widget.listener.WidgetEventListener
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder.Companion.uiContext
import java.util.TreeSet
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.managers3.ConsumptionManagers
import com.orange.orangeetmoi.R
import app.appointment.state.LoadResult
import app.widget.WidgetUtils

/**
 * The provider has no fields, so every call works from preferences and singleton managers; this
 * matters because the system may build a fresh receiver instance for each broadcast.
 */
class PocketWidget : AppWidgetProvider() {

    /**
     * Silent sign-in starts only when there is no session identity; with a session this does
     * nothing and triggers no redraw. Both calls in this class pass a non-null manager and -1, so
     * the listener takes its update branch.
     */
    private fun authenticate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray, actionWidgetId: Int) {
        // lancer implicit si pas déjà loggé
        if (!AuthentManager.instance.hasSessionIdentity()) {
            AuthentManager.instance.signInSilently(
                    AuthenticationListener(appWidgetManager, this, context, actionWidgetId, appWidgetIds))
        }
    }

    /**
     * Carries what is needed to resume after sign-in: a null manager means resume launchAction for
     * actionWidgetId, otherwise re-run onUpdate for all appWidgetIds.
     */
    internal class AuthenticationListener(
            val manager: AppWidgetManager?, val widget: PocketWidget, val context: Context, val actionWidgetId: Int, val appWidgetIds: IntArray) : ClientAuthenticationApiListener {

        override fun OnAuthenticationSuccess(scope: String) {
            AppLogger.verbose(TAG, "login implicit authenticate ok, logged in : " + AuthentManager.instance.hasSessionIdentity())
            if (manager == null) {
                // Resumes the tap that needed a session, so the user lands on configuration or
                // consumption without tapping again.
                widget.launchAction(context, actionWidgetId)
            } else {
                // Re-entering onUpdate now takes the logged-in branch and starts the per-widget
                // loads.
                widget.onUpdate(context, manager, appWidgetIds)
            }
        }

        override fun OnAuthenticationError(error: String) {
            AppLogger.verbose(TAG, "login implicit authenticate ko")
            // On failure each widget shows the logged-out view, whose tap opens configuration;
            // loggedOutMode needs a non-null manager when ids are given.
            widget.loggedOutMode(context, manager, appWidgetIds)
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unbound, so a widget never configured opens the
     * configuration flow instead of the consumption screen.
     */
    fun launchAction(context: Context, appWidgetId: Int) {
        val contractId = WidgetUtils.getContractForWidgetId(context, appWidgetId)
        if (TextUtils.isEmpty(contractId)) {
            AppLogger.verbose(TAG, "launchAction, no contractId found for widget $appWidgetId, calling configuration activity")
            launchConfiguration(context, appWidgetId)
        } else {
            launchConso(context, contractId)
        }
    }

    /**
     * Loading results are only logged. Success and Failure both end in launchConso with doCall
     * false, so the screen opens whether or not the contracts loaded; only the chosen deep link
     * may differ.
     */
    private fun dispatchContractState(widget: PocketWidget, context: Context, contractId: String?, result: LoadResult<*>) {
        if (result is LoadResult.Loading) {
            AppLogger.verbose(TAG, "waiting for contract response")
        } else if (result is LoadResult.Success) {
            widget.onContractSuccess(result.data as Contracts, context, contractId)
        } else if (result is LoadResult.Failure) {
            widget.onContractError((result as LoadResult.Failure).exception, context, contractId)
        }
    }

    /**
     * With doCall true, contracts missing from memory and a status other than FORBIDDEN, this
     * loads contracts first and returns; the load's callback re-enters with doCall false, so the
     * load is never repeated. The deep link then depends on status, on the contract being found
     * and on its brand: a release build needs SOSH and other builds need ORANGE. Example: a
     * release build with an ORANGE contract gets the "accueil" link.
     */
    private fun launchConso(context: Context, contractId: String?, doCall: Boolean? = true) {
        if (doCall == true) {
            if (SessionManager.contractsManager.currentContracts == null && AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
                // contracts are not loaded yet: wait for them before opening the consumption screen
                MainScope().launch {
                    val contractsData = SessionManager.contractsManager.loadContracts()
                    contractsData.observeForever(object : Observer<LoadResult<*>> {
                        override fun onChanged(result: LoadResult<*>) {
                            // The observer detaches on the first final result, so it fires at most
                            // once with Success or Failure; without removal, a later emission
                            // would open the screen a second time.
                            if (result !is LoadResult.Loading) {
                                contractsData.removeObserver(this)
                            }
                            dispatchContractState(this@PocketWidget, context, contractId, result)
                        }
                    })
                }
                return
            }
        }
        AnalyticsManager.sendSelectContent("widget", "suivi_conso", "widget_suivi_conso", "widget", null, null, contractId)
        val intentConso = Intent(Intent.ACTION_VIEW)
        // The context here is not an Activity, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intentConso.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contract = SessionManager.contractsManager.findContractItem(contractId)
        AppLogger.verbose(TAG, "launchConso item " + contract)
        // Example: status allowed, contract found, non-release build, ORANGE brand gives
        // "<scheme>://conso/<id>?ref=widget". A missing contract always falls back to the home
        // link.
        if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN
                && contract != null
                && (AbstractCoreSettings.isReleaseBuild && PortfolioItemBrand.SOSH == contract.brand
                || !AbstractCoreSettings.isReleaseBuild && PortfolioItemBrand.ORANGE == contract.brand)) {
            intentConso.setData(Uri.parse(context.getString(R.string.app_scheme) + "://conso/" + contractId + "?ref=widget"))
        } else {
            intentConso.setData(Uri.parse(context.getString(R.string.app_scheme) + "://accueil"))
        }
        context.startActivity(intentConso)
    }

    /**
     * The loaded Contracts are not used directly; launchConso looks the contract up again through
     * findContractItem.
     */
    private fun onContractSuccess(contracts: Contracts, context: Context, contractId: String?) {
        launchConso(context, contractId, false)
    }

    /**
     * A failed load still opens a screen, usually the home link, since findContractItem will most
     * likely find nothing.
     */
    private fun onContractError(exception: Throwable, context: Context, contractId: String?) {
        launchConso(context, contractId, false)
    }

    /**
     * When the status is FORBIDDEN, the tap opens the legal screen instead of configuration.
     * Otherwise the configuration intent carries the widget id and is wrapped in a dashboard
     * intent; NEW_TASK with CLEAR_TASK starts that dashboard in a fresh task.
     */
    private fun launchConfiguration(context: Context, appWidgetId: Int) {
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            context.startActivity(uiContext?.intentLegal(context))
        } else {
            AnalyticsManager.sendSelectContent("widget", "configuration", "widget_suivi_conso", "widget")
            val intentConfig = PocketWidgetConfActivity.createIntent(context)
            intentConfig.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            val mainIntent = uiContext?.intentDashboard(context, intentConfig)
            mainIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(mainIntent)
        }
    }

    /**
     * Removes the layout code and the contract binding for this id. context must be non-null,
     * because the !! throws otherwise.
     */
    fun removeWidget(context: Context?, appWidgetId: Int) {
        AppLogger.verbose(TAG, "removeWidget widget $appWidgetId")
        PreferencesUtils.remove(context!!, WIDGET_ID_KEY + appWidgetId)
        PreferencesUtils.remove(context, WIDGET_KEY_LIST + appWidgetId)
    }

    /**
     * Writes the binding first, then records its key in the shared key set.
     */
    fun setContractForWidgetId(context: Context, appWidgetId: Int, contractId: String) {
        AppLogger.verbose(TAG, "setContractForWidgetId for widget $appWidgetId, contract $contractId")
        PreferencesUtils.putString(context, WIDGET_KEY_LIST + appWidgetId, contractId)
        addOrUpdateContractList(context, appWidgetId)
    }

    /**
     * The copy is a sorted set that ignores duplicates, so binding widget 7 twice leaves a single
     * "WidgetContractId7" entry. apply() writes asynchronously.
     */
    private fun addOrUpdateContractList(context: Context, appWidgetId: Int) {
        val key = WIDGET_KEY_LIST + appWidgetId
        val prefs = PreferencesUtils.getPreferences(context)
        // the set returned by the preferences must not be modified in place
        val keySet = TreeSet(prefs.getStringSet(WIDGET_KEY_LIST, TreeSet())!!)
        keySet.add(key)
        val editor = prefs.edit()
        editor.putStringSet(WIDGET_KEY_LIST, keySet)
        editor.apply()
    }

    /**
     * Returns the layout resource and a compact flag that is true unless the layout is FULL. A
     * missing code reads as MINI, and an unknown code is reset to MINI and saved again. Example:
     * stored 2 with dark mode gives widget_full_dark and false.
     */
    fun getLayoutForWidget(context: Context?, appWidgetId: Int): Pair<Int, Boolean> {
        AppLogger.verbose(TAG, "getLayoutForWidget for widget $appWidgetId")
        var layoutType = PreferencesUtils.getInt(context!!, WIDGET_ID_KEY + appWidgetId, LAYOUT_MINI)
        val darkmode = UIUtils.isDarkThemeEnabled(context)
        val layoutResourceId = when (layoutType) {
            LAYOUT_MINI -> if (darkmode) R.layout.widget_mini_dark else R.layout.widget_mini
            LAYOUT_SMALL -> if (darkmode) R.layout.widget_small_dark else R.layout.widget_small
            LAYOUT_FULL -> if (darkmode) R.layout.widget_full_dark else R.layout.widget_full
            else -> {
                setLayoutTypeForWidget(context, appWidgetId, LAYOUT_MINI)
                // 0 equals LAYOUT_MINI, so the returned flag is true for a reset widget.
                layoutType = 0
                if (darkmode) R.layout.widget_mini_dark else R.layout.widget_mini
            }
        }
        return Pair(layoutResourceId, layoutType != LAYOUT_FULL)
    }

    /**
     * Width is checked first: below the full-mode minimum width the layout is MINI whatever the
     * height, and otherwise height picks SMALL or FULL. Missing options read as 0, so they give
     * MINI. Example: width 300, minimum width 250, height 100, minimum height 180 gives SMALL.
     */
    fun setLayoutForWidget(context: Context, appWidgetId: Int, options: Bundle, sendToFirebase: Boolean) {
        val layoutType: Int
        val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 0)
        val widthFullMode = context.resources.getDimensionPixelSize(R.dimen.widget_full_min_width)
        val heightFullMode = context.resources.getDimensionPixelSize(R.dimen.widget_full_min_height)
        layoutType = if (width < widthFullMode) {
            LAYOUT_MINI
        } else {
            if (height < heightFullMode) LAYOUT_SMALL else LAYOUT_FULL
        }
        setLayoutTypeForWidget(context, appWidgetId, layoutType)
        if (sendToFirebase) {
            // Miniature (petit widget), Standard (moyen), Large (grand widget)
            var layoutName = "petit"
                when (layoutType) {
                    LAYOUT_SMALL -> layoutName = "moyen"
                    LAYOUT_FULL -> layoutName = "grand"
                }
            AnalyticsManager.sendSelectContent("widget", layoutName, "widget_suivi_conso", "widget")
        }
    }

     /**
      * Stores any int without checking it; getLayoutForWidget later resets unknown values.
      */
     fun setLayoutTypeForWidget(context: Context?, appWidgetId: Int, layoutType: Int) {
        AppLogger.verbose(TAG, "setLayoutForWidget for widget $appWidgetId")
        PreferencesUtils.putInt(context!!, WIDGET_ID_KEY + appWidgetId, layoutType)
    }

    /**
     * Null ids draw nothing. For each widget the title is always shown, but the "please connect"
     * line appears only on the FULL layout, because compact layouts get "". Image and content are
     * hidden, and a tap on the root sends CONFIG_ACTION back to this provider.
     */
    fun loggedOutMode(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            // Release builds read the icon from the alternate theme; other builds use the default
            // widget theme.
            val endImage = if (AbstractCoreSettings.isReleaseBuild) R.style.WidgetThemeAlt else R.style.WidgetTheme
            for (appWidgetId in appWidgetIds) {
                val layoutPair = getLayoutForWidget(context, appWidgetId)
                val remoteViews = RemoteViews(context.packageName, layoutPair.first)
                WidgetUtils.handleSpecialMessage(remoteViews, null, context.getString(R.string.widget_loggedout_title), if (layoutPair.second) "" else context.getString(R.string.widget_pleaseconnect),
                        UiUtils.getResourceIdFromTheme(context, endImage, R.attr.widgetIcon),
                        false, false, context)
                remoteViews.setViewVisibility(R.id.widget_image, View.GONE)
                remoteViews.setViewVisibility(R.id.widget_content, View.GONE)
                remoteViews.setOnClickPendingIntent(R.id.widget_root,
                        WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"))
                // Instruct the widget manager to update the widget
                appWidgetManager!!.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * Placeholder shown while data is pending; a tap sends REFRESH_ACTION, which onReceive routes
     * back into onUpdate for this single widget.
     */
    private fun refreshMode(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        if (appWidgetIds != null) {
            val endImage = if (AbstractCoreSettings.isReleaseBuild) R.style.WidgetThemeAlt else R.style.WidgetTheme
            for (appWidgetId in appWidgetIds) {
                val pair = getLayoutForWidget(context, appWidgetId)
                val remoteViews = RemoteViews(context.packageName, pair.first)
                WidgetUtils.handleSpecialMessage(remoteViews, context.resources.getString(R.string.widget_refresh_title), context.resources.getString(R.string.widget_refresh_message), "",
                        UiUtils.getResourceIdFromTheme(context, endImage, R.attr.widgetRefreshIcon),
                        false, false, context)
                remoteViews.setViewVisibility(R.id.widget_image, View.GONE)
                remoteViews.setViewVisibility(R.id.widget_content, View.GONE)
                remoteViews.setOnClickPendingIntent(R.id.widget_root,
                        WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "REFRESH_ACTION"))
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    /**
     * With a FORBIDDEN status, the bus is unregistered and each widget shows the status view.
     * Online, the refresh placeholder is drawn first, then either each bound widget starts a
     * consumption load or a silent sign-in runs. Offline, a widget is drawn from memory when both
     * contract and consumption are cached; otherwise it stays on the placeholder.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        AppLogger.verbose(TAG, "onUpdate, $appWidgetIds")
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            WidgetEventListener.unregisterBus()
            for (appWidgetId in appWidgetIds) {
                updateAppWidget(context, appWidgetManager, appWidgetId, null)
            }
            return;
        }

        WidgetEventListener.setContext(context)
        WidgetEventListener.registerBus()

        if (NetworkUtils.isDataAvailable(context)) {
            // Drawn before any load starts, so every widget shows the refresh state until
            // something redraws it.
            refreshMode(context, appWidgetManager, appWidgetIds)
            AppLogger.verbose(TAG, "onUpdate identified " + AuthentManager.instance.hasSessionIdentity())
            if (AuthentManager.instance.hasSessionIdentity()) {
                for (appWidgetId in appWidgetIds) {
                    val contractId = WidgetUtils.getContractForWidgetId(context, appWidgetId)
                    if (contractId != null) {
                        AppLogger.verbose(TAG, "onUpdate, call consumption for widget $appWidgetId cid $contractId")
                        AnalyticsManager.sendSelectContent("widget", "refresh", "widget_suivi_conso", "widget", null, null, contractId)
                        // Requests the contract list when this contract is missing, so a later
                        // redraw can find the contract item. getManager must return a manager,
                        // because the !! throws on null.
                        if (SessionManager.contractsManager.findContractItem(contractId) == null) {
                            SessionManager.contractsManager.requestContracts()
                        }
                        ConsumptionManagers.getManager(contractId)!!.loadForWidget()
                    } else {
                        AppLogger.verbose(TAG, "onUpdate, update widget " + appWidgetId + ", null consumption")
                        // An unbound widget gets the no-contract view, whose root tap opens
                        // configuration.
                        updateAppWidget(context, appWidgetManager, appWidgetId, null)
                    }
                }
            } else {
                AppLogger.verbose(TAG, "onUpdate, Trying to log in")
                authenticate(context, appWidgetManager, appWidgetIds, -1)
            }
        } else {
            AppLogger.verbose(TAG, "onUpdate, data not available, no update to widgets done, trying to display data")
            for (appWidgetId in appWidgetIds) {
                val contractId = WidgetUtils.getContractForWidgetId(context, appWidgetId)
                if (contractId != null) {
                    AppLogger.verbose(TAG, "onUpdate, trying to get values for $appWidgetId cid $contractId")
                    // Both lookups must succeed; a contract without cached consumption still falls
                    // back to the placeholder.
                    if (SessionManager.contractsManager.findContractItem(contractId) != null && ConsumptionManagers.getConsumption(contractId) != null) {
                        updateAppWidget(context, appWidgetManager, appWidgetId, contractId)
                    } else {
                        AppLogger.verbose(TAG, "onUpdate, no data in memory for $appWidgetId cid $contractId")
                        refreshMode(context, appWidgetManager, intArrayOf(appWidgetId))
                    }
                } else {
                    AppLogger.verbose(TAG, "onUpdate, update widget " + appWidgetId + ", null consumption")
                    updateAppWidget(context, appWidgetManager, appWidgetId, null)
                }
            }
        }
    }

    /**
     * A resize recomputes and stores the layout, sending the size to analytics, and then redraws
     * only when shouldUpdateWidget says the cached data is enough.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        AppLogger.verbose(TAG, "onAppWidgetOptionsChanged")

        WidgetEventListener.registerBus()
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        setLayoutForWidget(context, appWidgetId, newOptions, true)

        // update both forced and loaded because sizes modified
        val contractId = WidgetUtils.getContractForWidgetId(context, appWidgetId)
        if (shouldUpdateWidget(context, appWidgetManager, appWidgetId, contractId)) {
            updateAppWidget(context, appWidgetManager, appWidgetId, contractId)
        }
    }

    /**
     * Returns true when the widget should be redrawn now. That is the case when there is no
     * session or no contract, after attempting silent sign-in, and when consumption is already
     * cached. It returns false when consumption is missing: a load starts, unless the status is
     * FORBIDDEN, and nothing is drawn yet.
     */
    private fun shouldUpdateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, contractId: String?): Boolean {
        if (!AuthentManager.instance.hasSessionIdentity() || contractId == null) {
            authenticate(context, appWidgetManager, intArrayOf(appWidgetId), -1)
            return true
        } else {
            val consumption = ConsumptionManagers.getConsumption(contractId)
            if (consumption == null) {
                if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
                    if (SessionManager.contractsManager.findContractItem(contractId) == null) {
                        SessionManager.contractsManager.requestContracts()
                    }
                    AnalyticsManager.sendSelectContent("widget", "refresh", "widget_suivi_conso", "widget", null, null, contractId)
                    ConsumptionManagers.getManager(contractId)!!.loadForWidget()
                }

                return false
            }
        }
        return true
    }

    /*  (non-Javadoc)
   * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
   */
    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast resets the listener's context and, when a widget id is present and its
        // options have both max sizes, refreshes the stored layout without analytics.
        AppLogger.verbose(TAG, "onReceive $intent")
        WidgetEventListener.setContext(context)
        var widgetAction = ""
        var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

        val bundle = intent.extras
        val manager = AppWidgetManager.getInstance(context)
        if (bundle != null) {
            // Without the extra the id stays INVALID_APPWIDGET_ID, and the actions below still
            // receive that value.
            appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                val options = manager.getAppWidgetOptions(appWidgetId)
                if (options != null && options.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) != null && options.get(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) != null) {
                    setLayoutForWidget(context, appWidgetId, options, false)
                }
            }
            widgetAction = bundle.getString(WidgetUtils.ACTION_EXTRA, "")

        }
        AppLogger.verbose(TAG, "onReceive, appWidgetId $appWidgetId, widgetAction : $widgetAction")

        // Stored preferences are removed only when the single-id extra holds a valid id; the
        // analytics event is sent either way.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED == intent.action) {
            AnalyticsManager.sendSelectContent("widget", "uninstall", "widget_suivi_conso", "widget")
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                removeWidget(context, appWidgetId)
            }
        }
        WidgetEventListener.registerBus()
        // These strings match the ones placed in this class's pending intents. An empty action, as
        // in system broadcasts, matches no branch.
        when (widgetAction) {
            "CONFIG_ACTION" -> launchConfiguration(context, appWidgetId)
            "REFRESH_ACTION" -> onUpdate(context, manager, intArrayOf(appWidgetId))
            "LAUNCH_ACTION" -> launchAction(context, appWidgetId)
        }
        // Checked after the action dispatch, so a tap still runs its action before the status view
        // is redrawn. Returning early here skips super.onReceive, so standard broadcasts do not
        // reach onUpdate.
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            WidgetEventListener.unregisterBus()
            updateAppWidget(context, manager, appWidgetId, null)
            return
        }
        // super routes standard widget broadcasts to onUpdate, onDeleted, onEnabled and
        // onDisabled; the id extra is stripped only after it has run.
        super.onReceive(context, intent)
        intent.removeExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
    }

    /**
     * Runs when the first widget instance is placed. "petit" is reported because a new widget has
     * no stored layout and reads as MINI.
     */
    override fun onEnabled(context: Context) {
        AppLogger.verbose(TAG, "onEnabled")
        super.onEnabled(context)
        AnalyticsManager.sendSelectContent("widget", "install", "widget_suivi_conso", "widget")
        AnalyticsManager.sendSelectContent("widget", "petit", "widget_suivi_conso", "widget")
        WidgetEventListener.registerBus()
    }

    /**
     * Runs when the last instance is removed; the bus is no longer needed.
     */
    override fun onDisabled(context: Context) {
        AppLogger.verbose(TAG, "onDisabled")
        super.onDisabled(context)
        WidgetEventListener.unregisterBus()
    }

    /**
     * With a FORBIDDEN status, the image, content and details are hidden, the remote title is
     * shown, the remote details appear only on the FULL layout, and a tap opens the legal screen
     * through CONFIG_ACTION. Otherwise a found contract makes the content visible and the root
     * launches consumption, a missing contract makes the root open configuration, and
     * handleDisplay fills the views from the cached contract and consumption.
     */
    fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, contractId: String?) {
        // RmoteViews instance for our updated layout
        val pair = getLayoutForWidget(context, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, pair.first)
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            val bar = if (AbstractCoreSettings.isReleaseBuild) R.style.WidgetThemeAlt else R.style.WidgetTheme
            remoteViews.setViewVisibility(R.id.widget_image, View.GONE)
            remoteViews.setViewVisibility(R.id.widget_content, View.GONE)
            remoteViews.setViewVisibility(R.id.widget_details, View.GONE)
            WidgetUtils.handleSpecialMessage(remoteViews, AppRemoteConfig.appStatus.title, if (pair.second) "" else AppRemoteConfig.appStatus.details, null,
                    UiUtils.getResourceIdFromTheme(context, bar, R.attr.widgetRefreshIcon),
                    false, false , context)
            remoteViews.setOnClickPendingIntent(R.id.widget_root, WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"))
        } else {
            val bar = if (AbstractCoreSettings.isReleaseBuild) R.style.WidgetThemeAlt else R.style.WidgetTheme
            // A widget bound to no contract yet (null contractId) has no consumption and no
            // contract: a tap leads to configuration.
            val session = contractId?.let { ConsumptionManagers.getConsumption(it) }
            // A null contractId goes straight into the lookup; the contract branch below depends
            // only on this result.
            val contract = SessionManager.contractsManager.findContractItem(contractId)
            if (contract != null) {
                remoteViews.setImageViewResource(R.id.widget_image, UiUtils.getResourceIdFromTheme(context, bar, R.attr.widgetIcon))
                remoteViews.setViewVisibility(R.id.widget_image, View.GONE)
                remoteViews.setViewVisibility(R.id.widget_content, View.VISIBLE)
                remoteViews.setOnClickPendingIntent(R.id.widget_root,
                        WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "LAUNCH_ACTION"));
            } else {
                AppLogger.warning(TAG, "No contractItem found for contractId $contractId")
                remoteViews.setOnClickPendingIntent(R.id.widget_root,
                        WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"));
            }
            WidgetUtils.handleDisplay(context, remoteViews, contract, session, pair.second)
            // These child views carry their own CONFIG_ACTION intents, so a tap on them opens
            // configuration rather than firing the root's LAUNCH_ACTION.
            remoteViews.setOnClickPendingIntent(R.id.widget_image, WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"))
            remoteViews.setOnClickPendingIntent(R.id.widget_content, WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"))
            remoteViews.setOnClickPendingIntent(R.id.widget_details, WidgetUtils.createWidgetIntent(context, appWidgetId, PocketWidget::class.java, "CONFIG_ACTION"))
        }
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * The layout codes are stored in preferences, so changing their values changes how existing
     * widgets read back. WIDGET_KEY_LIST works both as the key-set name and as the per-widget
     * prefix, for example "WidgetContractId7".
     */
    companion object {
        const val TAG = "PocketWidget"
        private const val LAYOUT_MINI = 0
        private const val LAYOUT_SMALL = 1
        private const val LAYOUT_FULL = 2
        private const val WIDGET_ID_KEY = "WidgetId"
        private const val WIDGET_KEY_LIST = "WidgetContractId"
    }
}
