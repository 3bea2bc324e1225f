/*
 * Keeps widgets of any installed PocketWidget provider in step with app events from the bus. After
 * setContext stores an application context and registerBus subscribes the object, the @Subscribe
 * handlers turn consumption, contract-list, dark-mode and widget-setup events into calls to three
 * update methods. Each of those finds PocketWidget providers by reflection, creates a throwaway
 * instance and redraws or rebinds the matching widget ids. Consumption events that arrive before a
 * current contract exists are parked in contractIdToUpdate and replayed on the next contracts
 * event, and unregisterBus keeps the subscription while any such widget is still placed.
 */
package com.orange.care.widget.listener

import android.appwidget.AppWidgetManager
import android.content.Context
import bus.BusProvider
import bus.Subscribe
import app.managers3.ConsumptionManagers
import app.contract.ContractRef
import events.ContractsUpdatedEvent as ContractsEvent
import events.DarkModeEvent
import app.contract.WidgetContractRef
import app.common3.AppLogger
import app.widget.WidgetUtils
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.widget.ui.PocketWidget

/**
 * Listens to bus events and forwards data to the widgets.
 */
object WidgetEventListener {

    /** The single listener, as Kotlin callers name it. */
    val INSTANCE: WidgetEventListener
        get() = this

    /**
     * Contract ids whose consumption arrived while no current contract was set; duplicates and
     * null are kept, and only onContractsEvent empties the list.
     */
    private val contractIdToUpdate = mutableListOf<String?>()
    /**
     * Application context from setContext; while it is null the update and refresh methods do
     * nothing.
     */
    private var mContext: Context? = null

    /**
     * Inform the widget of a contract selection change
     * @param selectedWidgetId Widget id that must be updated
     * @param contractId new contract to associate to the widget
     */
    fun updateWidgetForContract(selectedWidgetId: Int, contractId: String?) {

        // Each installed provider is resolved by class name and used only if its class is
        // PocketWidget or a subclass; a class that cannot be loaded leaves widgetClass null and
        // the provider is skipped.
        if(mContext != null) {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            val widgetProviders = appWidgetManager.installedProviders
            for (widgetProviderInfo in widgetProviders) {
                var widgetClass: Class<*>? = null
                try {
                    widgetClass = Class.forName(widgetProviderInfo.provider.className)
                } catch (ignored: ClassNotFoundException) {
                }

                if (widgetClass != null && PocketWidget::class.java.isAssignableFrom(widgetClass)) {
                    try {
                        // The isAssignableFrom check makes this cast succeed; creating the
                        // instance needs an accessible no-argument constructor, otherwise the
                        // handlers below log and the loop moves to the next provider.
                        val appWidget = widgetClass.newInstance() as PocketWidget
                        // refresh the widget
                        AppLogger.verbose(TAG, widgetProviderInfo.toString())

                        try {
                            val widgetIds = appWidgetManager.getAppWidgetIds(widgetProviderInfo.provider)
                            if (widgetIds != null) {
                                for (id in widgetIds) {
                                    // Only the one widget id being configured is bound; other ids
                                    // from the same provider are untouched. A null contractId
                                    // makes the !! throw, which the RuntimeException handler logs.
                                    if (id == selectedWidgetId) {
                                        appWidget.setContractForWidgetId(mContext!!, selectedWidgetId, contractId!!)
                                    }
                                }
                            }
                        } catch (e: SecurityException) {
                            AppLogger.warning(TAG, "Security exception instanciating widget provider")
                        } catch (e: RuntimeException) {
                            AppLogger.warning(TAG, "Runtime exception instanciating widget provider")
                        }

                    } catch (e: InstantiationException) {
                        AppLogger.warning(TAG, "Problem instanciating widget provider")
                    } catch (e: IllegalAccessException) {
                        AppLogger.warning(TAG, "Illegal access for widget provider")
                    }

                }
            }
        }
    }

    /**
     * Redraws every placed PocketWidget, each with the contract WidgetUtils reports for its id, so
     * widgets bound to different contracts keep showing their own data.
     */
    fun refreshAllWidgets() {
        if(mContext != null) {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            val widgetProviders = appWidgetManager.installedProviders
            for (widgetProviderInfo in widgetProviders) {
                var widgetClass: Class<*>? = null
                try {
                    widgetClass = Class.forName(widgetProviderInfo.provider.className)
                } catch (ignored: ClassNotFoundException) {
                }

                if (widgetClass != null && PocketWidget::class.java.isAssignableFrom(widgetClass)) {
                    try {
                        val appWidget = widgetClass.newInstance() as PocketWidget
                        // refresh the widget
                        AppLogger.verbose(TAG, widgetProviderInfo.toString())

                        try {
                            val widgetIds = appWidgetManager.getAppWidgetIds(widgetProviderInfo.provider)
                            if (widgetIds != null) {
                                for (id in widgetIds) {
                                    appWidget.updateAppWidget(mContext!!, appWidgetManager, id, WidgetUtils.getContractForWidgetId(mContext, id))
                                }
                            }
                        } catch (e: SecurityException) {
                            AppLogger.warning(TAG, "Security exception instanciating widget provider")
                        } catch (e: RuntimeException) {
                            AppLogger.warning(TAG, "Runtime exception instanciating widget provider")
                        }

                    } catch (e: InstantiationException) {
                        AppLogger.warning(TAG, "Problem instanciating widget provider")
                    } catch (e: IllegalAccessException) {
                        AppLogger.warning(TAG, "Illegal access for widget provider")
                    }

                }
            }
        }
    }

    /**
     * Refresh all the widgets linked to the given [contractId]
     * @param contractId Contract id we want to update widget for
     */
    fun refreshWidgetsForContract(contractId: String?) {
        if(mContext != null) {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            val widgetProviders = appWidgetManager.installedProviders
            for (widgetProviderInfo in widgetProviders) {
                var widgetClass: Class<*>? = null
                try {
                    widgetClass = Class.forName(widgetProviderInfo.provider.className)
                } catch (ignored: ClassNotFoundException) {
                }

                if (widgetClass != null && PocketWidget::class.java.isAssignableFrom(widgetClass)) {
                    try {
                        val appWidget = widgetClass.newInstance() as PocketWidget
                        // refresh the widget
                        AppLogger.verbose(TAG, widgetProviderInfo.toString())

                        try {
                            val widgetIds = appWidgetManager.getAppWidgetIds(widgetProviderInfo.provider)
                            if (widgetIds != null) {
                                for (id in widgetIds) {
                                    // A widget is redrawn only when its stored contract equals
                                    // contractId; == on String? treats null as equal to null, so a
                                    // null contractId matches only widgets whose stored contract
                                    // is also null.
                                    if (contractId == WidgetUtils.getContractForWidgetId(mContext, id)) {
                                        appWidget.updateAppWidget(mContext!!, appWidgetManager, id, contractId)
                                    }
                                }
                            }
                        } catch (e: SecurityException) {
                            AppLogger.warning(TAG, "Security exception instanciating widget provider")
                        } catch (e: RuntimeException) {
                            AppLogger.warning(TAG, "Runtime exception instanciating widget provider")
                        }

                    } catch (e: InstantiationException) {
                        AppLogger.warning(TAG, "Problem instanciating widget provider")
                    } catch (e: IllegalAccessException) {
                        AppLogger.warning(TAG, "Illegal access for widget provider")
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first PocketWidget provider that has a non-empty id array and false
     * otherwise. Unlike the methods above it creates no instance and does not check mContext
     * first.
     */
    fun isWidgetStillInstalled(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(mContext)
        val widgetProviders = appWidgetManager.installedProviders
        for (widgetProviderInfo in widgetProviders) {
            var widgetClass: Class<*>? = null
            try {
                widgetClass = Class.forName(widgetProviderInfo.provider.className)
            } catch (ignored: ClassNotFoundException) {
            }

            if (widgetClass != null && PocketWidget::class.java.isAssignableFrom(widgetClass)) {
                try {
                    AppLogger.verbose(TAG, widgetProviderInfo.toString())
                    val widgetIds = appWidgetManager.getAppWidgetIds(widgetProviderInfo.provider)
                    if (widgetIds != null && widgetIds.size > 0) {
                        return true
                    }
                } catch (e: SecurityException) {
                    AppLogger.warning(TAG, "Security exception instanciating widget provider")
                } catch (e: RuntimeException) {
                    AppLogger.warning(TAG, "Runtime exception instanciating widget provider")
                }
            }
        }
        return false
    }


    /**
     * A ContractRef means consumption data for that contract changed. Without a current contract
     * the refresh is deferred: events for A then B before contracts load leave [A, B] queued, and
     * both are refreshed on the next contracts event.
     */
    @Subscribe
    fun onConsumptionEvent(consumptionEvent: ContractRef) {
        AppLogger.verbose(TAG, "[Otto] onConsumptionEvent")

        if (SessionManager.contractsManager.getCurrentContract() == null) {
            AppLogger.verbose(TAG, "Widget will update later")
            contractIdToUpdate.add(consumptionEvent.contractId)
        } else {
            refreshWidgetsForContract(consumptionEvent.contractId)
        }
    }

    /**
     * Any contracts event, even a null one, replays the queued ids in arrival order, so an id
     * queued twice is refreshed twice.
     */
    @Subscribe
    fun onContractsEvent(dashboardEvent: ContractsEvent?) {
        AppLogger.verbose(TAG, "[Otto] onDashboardEvent")
        // need to update if not yet selected contract
        for (s in contractIdToUpdate) {
            AppLogger.verbose(TAG, "Widget update because was waiting : $s")
            refreshWidgetsForContract(s)
        }
        // Cleared after the loop rather than inside it, since removing from the list while
        // iterating it would throw ConcurrentModificationException.
        contractIdToUpdate.clear()
    }


    /**
     * A theme change affects every widget, so all of them are redrawn rather than only those of
     * one contract.
     */
    @Subscribe
    fun onDarkModeEvent(darkModeEvent: DarkModeEvent?) {
        AppLogger.verbose(TAG, "[Otto] onDarkModeEvent")
        refreshAllWidgets()
    }

    /**
     * Handle the widget parameterization in Otto.
     * Update the widget and refresh its associated contract data
     */
    @Subscribe
    fun onWidgetParameterEvent(widgetParameterEvent: WidgetContractRef) {
        AppLogger.verbose(TAG,"[Otto] onWidgetParameterEvent, contract "
                + widgetParameterEvent.contractId
                + ", widgetId " + widgetParameterEvent.widgetId)
        // Binding comes before any refresh, because the refresh below selects widgets by the
        // contract WidgetUtils reports for them.
        updateWidgetForContract(widgetParameterEvent.widgetId, widgetParameterEvent.contractId)
        // check for previous consumption for this widget
        val consumptionsManager = ConsumptionManagers
        // Existing consumption data, or an app status of FORBIDDEN, means the widget is redrawn
        // from what is already there; otherwise an analytics event is sent and the contract's
        // manager starts a load. The !! here and on getManager throw when the event has no
        // contract id or no manager exists for it.
        if (consumptionsManager.getConsumption(widgetParameterEvent.contractId!!) != null ||
                AppRemoteConfig.appStatus.status === ApplicationStatus.AppStatus.FORBIDDEN) {
            // we already have data for this contract, or loading is forbidden
            refreshWidgetsForContract(widgetParameterEvent.contractId)
        } else {
            AnalyticsManager.sendSelectContent("widget","refresh","widget_suivi_conso",
                "widget",null,null,widgetParameterEvent.contractId,null,null)
            // no data for this contract : need to load info
            val consoManager = consumptionsManager.getManager(widgetParameterEvent.contractId!!)!!
            consoManager.loadForWidget()
        }
    }


    fun registerBus() {
        AppLogger.verbose(TAG, "registering bus listener for PocketWidget")
        BusProvider.register(this)
    }

    fun setContext(context: Context) {
        // Only the application context is kept, so this singleton does not hold on to an activity
        // or other shorter-lived context passed in.
        mContext = context.applicationContext
    }

    fun unregisterBus() {
        AppLogger.verbose(TAG, "unregistering bus listener for PocketWidget")
        // The listener stays subscribed while any PocketWidget is still placed, so those widgets
        // keep receiving updates after a caller asks to unregister.
        if (!isWidgetStillInstalled()) {
            BusProvider.unregister(this)
        }
    }

    private const val TAG = "WidgetEventListener"
}
