/*
 * Drives a home-screen widget that shows either a remote status message or a list of applications
 * fed by ApplicationsWidgetService, and turns taps on it into broadcasts back to this same
 * provider. updateWidgetViews builds the RemoteViews for one widget id and wires each clickable
 * area to a broadcast that carries that id and one of three custom actions. onReceive first
 * handles those actions: a refresh, opening the in-app applications screen, or opening a listed
 * app or its store page. It then lets the standard dispatch run and finally redraws the widget
 * again for any usable id. Analytics events are sent for install, uninstall, refresh and each
 * launch.
 */
package com.orange.care.applications.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.orange.care.applications.business.ApplicationsWidgetService
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.portfolio.model.ApplicationStatus

import app.applications2.ApplicationUtils
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R.drawable as DrawableIds
import com.orange.orangeetmoi.R.attr as ImageIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIdResources
/**
 * Implementation of App Widget functionality.
 */
class ApplicationsWidgetProvider : AppWidgetProvider() {
    companion object {
        private const val TAG = "ApplicationsWidgetProvider"
        const val LAUNCH_APP_OR_STORE_ACTION = "LAUNCH_APP_OR_STORE_ACTION"
        const val LAUNCH_APPLICATIONS_ACTION = "LAUNCH_APPLICATIONS_ACTION"
        /**
         * A tap on the empty-list view sends this action, which redraws the tapped widget.
         */
        private const val REFRESH_ACTION = "REFRESH_ACTION"
        /**
         * These are the extra keys read from the click intent when LAUNCH_APP_OR_STORE_ACTION
         * arrives; the market id picks the package to open and the store URL is the fallback.
         */
        const val EXTRA_APPWIDGET_URL_STORE = "EXTRA_APPWIDGET_URL_STORE"
        const val EXTRA_APPWIDGET_MARKET_ID = "EXTRA_APPWIDGET_MARKET_ID"
        const val EXTRA_APPWIDGET_APP_NAME = "EXTRA_APPWIDGET_APP_NAME"
    }
    
    /**
     * Opens the package named by marktId when it has a launch intent, otherwise hands the store
     * URL and market id to ApplicationUtils.launchMarketUrl, and tags analytics with "apps" or
     * "store" to match; with a null or empty marktId neither a launch nor an analytics event
     * happens, even if urlStore is set.
     */
    fun launchAppOrStore(context: Context, appName: String?, urlStore: String, marktId: String?) {
        AppLogger.verbose(TAG, "launchAppOrStore $appName, $urlStore, $marktId")
        
        if (marktId != null && marktId.isNotEmpty()) {
            val packageManager: PackageManager = context.packageManager
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and that null is what routes to the store branch.
            var intentApp: Intent? = packageManager.getLaunchIntentForPackage(marktId)
            if (intentApp != null) {
                ApplicationUtils.launchIntent(context, intentApp)
                AnalyticsManager.sendSelectContent("apps", appName, "widget_apps", "widget")
            } else {
                ApplicationUtils.launchMarketUrl(context, urlStore, marktId)
                AnalyticsManager.sendSelectContent("store", appName, "widget_apps", "widget")
            }
        }
    }
    
    /**
     * Builds a fresh RemoteViews for one widget and pushes it with updateAppWidget, so each call
     * replaces the widget's whole layout state rather than patching it.
     */
    fun updateWidgetViews(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        AppLogger.warning(TAG, "updateAppWidget widgetId : $appWidgetId")
        
        val views: RemoteViews = RemoteViews(context.packageName, LayoutIds.applicationsWidget)
        val appWidgetClickingIntent = Intent(context, ApplicationsWidgetProvider::class.java).apply {
            action = LAUNCH_APPLICATIONS_ACTION
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        
        // The widget id serves as the request code so each widget gets its own PendingIntent:
        // PendingIntent identity ignores extras, so with a shared code FLAG_UPDATE_CURRENT would
        // overwrite the id extra and every widget's tap would report the last one drawn.
        val appWidgetPendingIntentAppList = PendingIntent.getBroadcast(context, appWidgetId, appWidgetClickingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // A FORBIDDEN status swaps the list for the remote-config title and details, and any other
        // status shows the list; for example, FORBIDDEN hides appList and emptyView and makes
        // statusAction open the applications screen.
        if (AppRemoteConfig.getAppStatus().status == ApplicationStatus.AppStatus.FORBIDDEN) {
            // It uses the same request code and the same intent as appWidgetPendingIntentAppList,
            // so the system resolves both to one PendingIntent.
            val appStatusPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, appWidgetClickingIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            views.setViewVisibility(ViewIdResources.appStatusTitle, View.VISIBLE)
            views.setViewVisibility(ViewIdResources.appStatusDetails, View.VISIBLE)
            views.setViewVisibility(ViewIdResources.appList, View.GONE)
            views.setViewVisibility(ViewIdResources.emptyView, View.GONE)

            views.setTextViewText(ViewIdResources.appStatusTitle, AppRemoteConfig.getAppStatus().title)
            views.setTextViewText(ViewIdResources.appStatusDetails, AppRemoteConfig.getAppStatus().details)

            views.setOnClickPendingIntent(ViewIdResources.statusAction, appStatusPendingIntent)

        } else {
            views.setViewVisibility(ViewIdResources.appStatusTitle, View.GONE)
            views.setViewVisibility(ViewIdResources.appStatusDetails, View.GONE)
            views.setViewVisibility(ViewIdResources.appList, View.VISIBLE)
            views.setViewVisibility(ViewIdResources.emptyView, View.VISIBLE)

            views.setOnClickPendingIntent(ViewIdResources.launchArea, appWidgetPendingIntentAppList)

            val intentRefresh = Intent(context, ApplicationsWidgetProvider::class.java).apply {
                action = REFRESH_ACTION
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            val appWidgetPendingIntentRefresh = PendingIntent.getBroadcast(context, appWidgetId, intentRefresh,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // The empty view doubles as a refresh button, so a tap while the list has no rows
            // sends REFRESH_ACTION for this widget.
            views.setOnClickPendingIntent(ViewIdResources.emptyView, appWidgetPendingIntentRefresh)

            // Gère l'affichage des appli
            val intent = Intent(context, ApplicationsWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The rows come from ApplicationsWidgetService, which receives the widget id as an
            // extra, and setEmptyView shows emptyView whenever the adapter has no rows.
            views.setRemoteAdapter(ViewIdResources.appList, intent)
            views.setEmptyView(ViewIdResources.appList, ViewIdResources.emptyView)


            // The refresh icon is picked from a release or debug drawable, resolved through the
            // theme by UiUtils.getResourceIdFromTheme, and set as the left compound drawable of
            // the empty view.
            val iconSync = if (AbstractCoreSettings.isReleaseBuild()) DrawableIds.refreshIconRelease else DrawableIds.refreshIconDebug
            views.setTextViewCompoundDrawables(ViewIdResources.emptyView,
                    UiUtils.getResourceIdFromTheme(context, iconSync, ImageIds.themeAttr), 0, 0, 0)

            // Rows of a collection widget cannot carry their own PendingIntents, so a row's
            // fill-in intent is merged into this template before it is broadcast back here as
            // LAUNCH_APP_OR_STORE_ACTION.
            val intentTemplate = Intent(context, ApplicationsWidgetProvider::class.java)
            intentTemplate.action = LAUNCH_APP_OR_STORE_ACTION
            intentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

            // From Android 12 (S) a PendingIntent must declare its mutability, and the template
            // has to be FLAG_MUTABLE so that row fill-in extras can be merged into it; on older
            // versions it is mutable by default.
            val pendingIntentTemplate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(context, 0, intentTemplate, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(context, 0, intentTemplate, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            views.setPendingIntentTemplate(ViewIdResources.appList, pendingIntentTemplate)

            // Asks the list's RemoteViewsFactory to reload its data, so a redraw also refreshes
            // the rows and not just the frame around them.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIdResources.appList)
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
    
    /**
     * Runs when the first instance of this widget is placed, so the install event fires on the
     * first placement and not for each added widget.
     */
    override fun onEnabled(context: Context) {
        AppLogger.verbose(TAG, "onEnabled")
        super.onEnabled(context)
        AnalyticsManager.sendSelectContent("widget", "install", "widget_apps", "widget")
    }
    
    /**
     * Custom actions are handled before super.onReceive; a REFRESH_ACTION therefore redraws the
     * widget once through onUpdate and then again in the closing redraw.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.verbose(TAG, "onReceive $intent")
        
        val extras: Bundle? = intent.extras
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Without extras the id stays 0, the value of INVALID_APPWIDGET_ID, so the redraw below is
        // skipped.
        var widgetId = 0
        if (extras != null) {
            // A broadcast that has extras but no widget id yields INVALID_APPWIDGET_ID, which
            // skips both the deletion cleanup and the closing redraw.
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        
        val action = intent.action
        if (action != null) {
            when (action) {
                AppWidgetManager.ACTION_APPWIDGET_DELETED -> {
                    AnalyticsManager.sendSelectContent("widget", "uninstall", "widget_apps", "widget")
                    if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        removeWidget(context, widgetId)
                    }
                }
                REFRESH_ACTION -> {
                    AnalyticsManager.sendSelectContent("widget", "refresh", "widget_apps", "widget")
                    // le refresh appel le onUpdate du provider
                    onUpdate(context, appWidgetManager, intArrayOf(widgetId))
                }
                LAUNCH_APPLICATIONS_ACTION -> {
                    AnalyticsManager.sendSelectContent("widget", "deeplink apps", "widget_apps", "widget")
                    val intentApps = Intent(Intent.ACTION_VIEW)
                    intentApps.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The URI takes its scheme from the deeplinkScheme string, giving
                    // "<scheme>://apps?ref=widget"; FLAG_ACTIVITY_NEW_TASK is needed because a
                    // broadcast receiver has no activity task to start into.
                    intentApps.data = Uri.parse(context.getString(StringIds.deeplinkScheme) + "://apps?ref=widget")
                    context.startActivity(intentApps)
                }
                LAUNCH_APP_OR_STORE_ACTION -> {
                    if (extras != null) {
                        AppLogger.verbose(TAG, "extras $extras")
                        // Missing keys become empty strings, and an empty market id then makes
                        // launchAppOrStore do nothing.
                        val urlStore = extras.getString(EXTRA_APPWIDGET_URL_STORE, "")
                        val marktId = extras.getString(EXTRA_APPWIDGET_MARKET_ID, "")
                        val appName = extras.getString(EXTRA_APPWIDGET_APP_NAME, "")
                        launchAppOrStore(context, appName, urlStore, marktId)
                    }
                }
            }
        }
        
        // Every action that carries a usable widget id, except a deletion, falls through to a
        // redraw. The standard dispatch runs first, so a system update already redraws through
        // onUpdate before this extra redraw.
        super.onReceive(context, intent)
        intent.removeExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
        if (action != AppWidgetManager.ACTION_APPWIDGET_DELETED && widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            updateWidgetViews(context, appWidgetManager, widgetId)
        }
    }
    
    /**
     * Besides the system update broadcast, REFRESH_ACTION calls this directly with a single id.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppLogger.verbose(TAG, "onUpdate, ${appWidgetIds.toString()}")
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            AppLogger.verbose(TAG, "onUpdate, trying to get values for $appWidgetId")
            updateWidgetViews(context, appWidgetManager, appWidgetId)
        }
    }
    
    fun removeWidget(context: Context?, appWidgetId: Int) {
        AppLogger.verbose(TAG, "removeWidget widget $appWidgetId")
    }
}
