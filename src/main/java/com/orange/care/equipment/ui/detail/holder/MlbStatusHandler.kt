/*
 * Drives one equipment status card: handleStatus binds the card's views, stores the contract,
 * actions and display flags, resets every message through resetAllViews, fills the header, then
 * calls handleCheckStatus. handleCheckStatus reads the action list to show install, standby or
 * trouble messages, and for each TV, voice or internet action not in standby it asks the hosting
 * StatusContract fragment for a status request, recording the type in requestedTypes. The fragment
 * answers through handleResult, which draws the single ServicesStatus once per recorded type with
 * onTvSuccess, onVoipSuccess or onInternetSuccess. When the result is missing, the handler falls
 * back to the contract's HomelanManagerRegistry status or to handleErrorStatus. Standby results
 * and call failures arrive through onUpdate, and the standby dialog's buttons arrive through
 * onClick. Every drawing step rewrites the root view's content description as
 * contentDescriptionBase followed by statusText.
 */
package com.orange.care.equipment.ui.detail.holder

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.StatusCallback
import com.orange.care.core.ui.StatusContract
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.dashboard.model.DashboardItemContractInfo
import com.orange.care.equipment.model.Action
import com.orange.care.equipment.model.ActionStatus
import com.orange.care.equipment.ui.detail.data.equipment.EquipmentKey
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.mlb.model.ServicesStatusError
import com.orange.care.mlb.model.StandbyValue
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1UIUtils
import app.res.ids.EquipmentManagerRegistry
import app.core.resources.AbstractCoreSettings
import com.orange.care.equipment.R
import app.core.resources.SpeedTestHolder
import app.managers2.HomelanManagerRegistry
import zenlania.install.ZenlaniaInstallUtils
import app.common3.UiUtils

/**
 * One instance serves one card, as both dialog listener and status callback. With performRequests
 * false it never registers with the fragment, never forwards status requests, hides contentLayout
 * on reset, and handleStatus returns before handleCheckStatus, so only the header is drawn.
 */
class MlbStatusHandler(
    val fragment: Fragment,
    private val performRequests: Boolean = true)
    : DialogInterface.OnClickListener, StatusCallback {
    /**
     * Empty until handleStatus sets it. It is passed as cid on every analytics event and link
     * launch, and resetAllViews resolves contractNumber from it.
     */
    private var contractId = ""
    private var itemContractInfo: DashboardItemContractInfo? = null
    /**
     * Overwritten in each resetAllViews with itemName, or with this same default when itemName is
     * null.
     */
    private var originPage: String = "dashboard_accueil" // page name used in analytics
    /**
     * Holds only the type of the latest request. handleCheckStatus starts TV, then VOIP, then
     * INTERNET, so after a pass that requests several, handleErrorStatus sees the last one
     * started.
     */
    private var displayType: String? = null // TV, VOIP, INTERNET
    /**
     * Cleared at the start of handleCheckStatus and appended by performStatusRequest. handleResult
     * therefore walks the types in the order the requests were started, for example TV then
     * INTERNET.
     */
    private val requestedTypes = mutableListOf<String?>() // every type requested in this pass
    private var usageCode: String? = null // usage code of the current equipment
    private var shouldReload = true
    /**
     * Null and empty differ: null makes handleCheckStatus show the primary "unavailable" message,
     * while an empty list only updates TV visibility; neither starts a request.
     */
    private var actions: List<Action>? = null
    /**
     * Resolved in resetAllViews from contractId. While it is null, no status request is started,
     * the fallback lookups return nothing, and web-view test links carry an empty cfsid.
     */
    private var contractNumber: String? = null // contract to manage the equipment
    private var dashboardContentType: String? = null
    private var statusLabel: TextView? = null
    private var itemName: String? = null
    private var titleView: TextView? = null
    private var locationView: TextView? = null
    private var usageLineView: TextView? = null
    private var iconView : ImageView? = null
    private var loadingView : View? = null
    private var actionButton: Button? = null
    private var voipLayout: View? = null
    private var tvLayout: View? = null
    private var internetLayout: View? = null
    private var internetKoMessage : Ob1MessageView? = null
    private var internetAccessMessage : Ob1MessageView? = null
    private var tvKoMessage : Ob1MessageView? = null
    private var voipKoMessage : Ob1MessageView? = null
    private var contentLayout : View? = null
    private var standbyDeepMessage : Ob1MessageView? = null
    private var standbyWeakMessage : Ob1MessageView? = null
    private var wifiLayout : View? = null
    private var primaryMessage : Ob1MessageView? = null
    private var koRetryMessage : Ob1MessageView? = null
    private var tvIcon : ImageView? = null
    private var voipIcon : ImageView? = null
    private var wifiIcon : ImageView? = null
    private var internetIcon : ImageView? = null
    private var wifiKoMessage : Ob1MessageView? = null
    private var accountChangeMessage: Ob1MessageView? = null
    private var installMessage: Ob1MessageView? = null
    private var statusBottomDivider: View? = null
    /**
     * Nullable flags are tested with == true, == false or != true, so a null value passes none of
     * the == tests. For example, a null statusForDashboard neither shows the trouble action button
     * nor picks the dashboard analytics type.
     */
    private var statusForDashboard: Boolean? = false
    /**
     * When false, every test button opens a store link through handleTestOutofApp instead of the
     * in-app test; null behaves like true.
     */
    private var testInApp : Boolean? = true
    private var displayForDashboard : Boolean? = false
    private var rootView: View? = null
    private var standbyApplied = false
    /**
     * True only when the actions include the TV status, displayForDashboard is true and
     * statusForDashboard is false. It switches analytics from sendSelectContent to sendViewItem
     * and makes the action button follow isTvAvailable.
     */
    private var isTvOnlyDisplay = false

    /**
     * Registers this handler with a StatusContract fragment so that status results come back
     * through handleResult and onUpdate.
     */
    init {
        if (fragment is StatusContract && performRequests) {
            fragment.onDataReceived(this)
        }
    }

    /**
     * statusText is rebuilt by each draw method and by performStatusRequest. With a base of
     * "Modem" and a TV result AVAILABLE, the root view reads "Modem, tv ok".
     */
    private var statusText = ""
    private var contentDescriptionBase = ""

    /**
     * Builds the store link first, with title and subtitle chosen by
     * AbstractCoreSettings.isTestMode(). It then sets the button text by the same test and, on
     * click, launches that link with the contract id. A null button leaves nothing to click.
     */
    fun handleTestOutofApp(btForTest: TextView?) {
        val mobappLink = UIUtils.createStoreLink(fragment.requireContext(), null, btForTest,
            if (AbstractCoreSettings.isTestMode()) {R.string.touch_mlb_test_out_of_app_ko_be_ko} else { R.string.touch_mlb_test_out_of_app_ko_be_ok},
            0, 0, true,
            if (AbstractCoreSettings.isTestMode()) {R.string.touch_mlb_test_out_of_app_ko_be_ko_subtitle} else { R.string.touch_mlb_test_out_of_app_ko_be_ok_subtitle}, contractId)

        btForTest?.text = fragment.getString(if (AbstractCoreSettings.isTestMode()) { R.string.level_2_action_check_box } else { R.string.level_2_action_check_xdsl })
        btForTest?.setOnSafeClickListener {
            LinkProvider(mobappLink).launch(fragment.requireContext(), cid = this.contractId)
        }
    }

    /**
     * Returns the card to a neutral state before each pass. It hides every message, the spinner,
     * the action button and the four service boxes, restores default button texts, titles and
     * labels, and clears icon tints. It depends on contractId already being set, because it
     * resolves contractNumber and rewires the test buttons that read it.
     */
    fun resetAllViews(performRequests: Boolean = true) {
        installMessage?.visibility = View.GONE
        accountChangeMessage?.visibility = View.GONE

        standbyDeepMessage?.visibility = View.GONE
        primaryMessage?.visibility = View.GONE

        koRetryMessage?.visibility = View.GONE
        internetKoMessage?.visibility = View.GONE
        internetKoMessage?.setLabel(null)

        standbyWeakMessage?.visibility = View.GONE

        internetAccessMessage?.visibility = View.GONE

        tvKoMessage?.visibility = View.GONE
        voipKoMessage?.visibility = View.GONE
        wifiKoMessage?.visibility = View.GONE

        loadingView?.visibility = View.GONE
        actionButton?.visibility = View.GONE
        actionButton?.text = fragment.getText(R.string.touch_mlb_labels_test_action)
        internetKoMessage?.btAction?.text = fragment.getText(R.string.touch_mlb_labels_test_action)
        internetAccessMessage?.btAction?.text = fragment.getText(R.string.touch_mlb_labels_test_action)
        internetAccessMessage?.setLabel(null)
        tvKoMessage?.btAction?.text = fragment.getText(R.string.touch_mlb_labels_test_action)
        tvKoMessage?.setTitle(R.string.touch_mlb_tv_ko_internet_reachable)
        tvKoMessage?.setLabel(null)

        wifiKoMessage?.btAction?.text = fragment.getText(R.string.touch_mlb_labels_test_action)
        wifiKoMessage?.setLabel(null)
        voipKoMessage?.btAction?.text = fragment.getText(R.string.touch_mlb_labels_test_action)

        // The redirection wording is used only when neither dashboard flag is true;
        // handleCheckStatus may replace this label later in the same pass.
        standbyDeepMessage?.tvLabel?.text = if (statusForDashboard != true && displayForDashboard != true) fragment.getText(R.string.touch_mlb_standby_deep_label_redirection) else fragment.getText(R.string.touch_mlb_standby_deep_label)

        originPage = itemName ?: "dashboard_accueil"
        // Content is hidden when no requests will be made, so a display-only card shows just its
        // header.
        contentLayout?.visibility = if (performRequests) View.VISIBLE else View.GONE

        internetLayout?.visibility = View.GONE
        tvLayout?.visibility = View.GONE
        voipLayout?.visibility = View.GONE
        wifiLayout?.visibility = View.GONE
        statusLabel?.text = fragment.getText(R.string.touch_mlb_labels_status)

        tvIcon?.colorFilter = null
        wifiIcon?.colorFilter = null
        voipIcon?.colorFilter = null
        internetIcon?.colorFilter = null
        shouldReload = true

        // Must run before the showTestButton calls below, since their web links append
        // contractNumber when clicked.
        contractNumber = SessionManager.contractsManager.getMlbExternalId(this.contractId)

        // toWanKo is true for the internet-access and TV buttons, so they start the speed-test
        // intent. The voice and wifi buttons open the configured web view instead.
        showTestButton(true, internetAccessMessage?.btAction, "convergence_internet_ko", "panne_internet_detectee_wanko")
        showTestButton(false, voipKoMessage?.btAction, "convergence_telephone_ko", "panne_fixe_detectee")
        showTestButton(false, wifiKoMessage?.btAction, "convergence_internet_wifi_ko", "panne_wifi_detectee")
        showTestButton(true, tvKoMessage?.btAction, "convergence_tv_ko", "panne_tv_detectee")
    }

    /**
     * resetAllViews shows contentLayout and hides the spinner, so the two lines after it are
     * needed to leave only the spinner visible.
     */
    override fun onFinished() {
        resetAllViews()
        loadingView?.visibility = View.VISIBLE
        contentLayout?.visibility = View.GONE
    }


    /**
     * Every field is looked up in v; an id missing from the layout leaves its field null, and
     * later uses go through ?. so that part of the card is skipped. statusBottomDivider is not
     * bound here; it comes from handleStatus.
     */
    fun bindViews(v: View) {
        iconView = v.findViewById(R.id.detail_item_icon)
        titleView = v.findViewById(R.id.tv_equip_name)
        usageLineView = v.findViewById(R.id.tv_equip_line)
        locationView = v.findViewById(R.id.tv_equip_location)
        contentLayout = v.findViewById(R.id.content_layout)
        internetLayout =v.findViewById(R.id.internet_status_data_box)
        wifiLayout =v.findViewById(R.id.wifi_status_data_box)
        internetIcon = v.findViewById(R.id.internet_status_icon)
        statusLabel = v.findViewById(R.id.txt_status_label)
        wifiIcon = v.findViewById(R.id.wifi_status_icon)
        tvLayout =v.findViewById(R.id.tv_status_data_box)
        voipLayout =v.findViewById(R.id.voip_status_data_box)
        tvIcon = v.findViewById(R.id.tv_status_icon)
        voipIcon = v.findViewById(R.id.voip_status_icon)
        actionButton = v.findViewById(R.id.detail_item_action_button)
        loadingView = v.findViewById(R.id.view_loading)
        primaryMessage = v.findViewById(R.id.status_primary_message)
        koRetryMessage = v.findViewById(R.id.status_ko_retry)
        internetKoMessage = v.findViewById(R.id.status_internet_ko_message)
        standbyDeepMessage = v.findViewById(R.id.status_standby_deep)
        standbyWeakMessage = v.findViewById(R.id.status_standby_weak)
        internetAccessMessage = v.findViewById(R.id.status_internet_access_ko_message)
        tvKoMessage = v.findViewById(R.id.status_tv_ko_internet_reachable_message)
        voipKoMessage = v.findViewById(R.id.status_voip_ko_message)
        wifiKoMessage = v.findViewById(R.id.status_wifi_ko_message)
        installMessage = v.findViewById(R.id.status_install_message)
        accountChangeMessage = v.findViewById(R.id.status_change_of_account_message)
    }

    /**
     * Used when the result is not a ServicesStatus. It draws the manager's status for the listed
     * services only if that status does not flag internet as ko; otherwise it shows the error for
     * httpCode. Without a contract number, neither happens.
     */
    private fun onInternetStatusError(
            it: Throwable? = null,
            services: String = "internet,wifi,voip",
            httpCode: Int) {
        contractNumber?.let { number ->
            val servicesStatus = HomelanManagerRegistry.getHomelanManager(number).getServicesStatusFor(services)
            if (servicesStatus != null && !servicesStatus.koInternet) onInternetSuccess(servicesStatus)
            else handleErrorStatus(it, httpCode)
        }
    }

    /**
     * Draws the internet and wifi boxes from one status. Both icons start as errors and turn ok
     * only on matching states, so a null status or an unlisted state leaves them red. It returns
     * early once the fragment has lost its context.
     */
    private fun onInternetSuccess(it: ServicesStatus?, forDashboard: Boolean? = false) {
        if (fragment.context == null) return
        loadingView?.visibility = View.GONE
        actionButton?.visibility = View.VISIBLE
        // handleResult always passes the default false here, so the action button opens the
        // default internet troubleshooting link.
        if (forDashboard == false) {
            showTestButton(false, actionButton, "convergence_depanner_internet_defaut", null)
        }

        internetLayout?.visibility = View.VISIBLE
        wifiLayout?.visibility = View.VISIBLE
        setIconError(internetIcon)
        setIconError(wifiIcon)
        statusText = ""

        val isPartial = it?.partial ?: false
        // A partial answer shows the retry message with the back-end analytics id and prefixes a
        // "possibly incorrect" text. Any internet state below replaces that text.
        if (isPartial) {
            visibilityKoRetry()
            statusText = "statut internet potentiellement incorrect"
        }

        var isInternetUnreachable = false
        var internetUnknown = false
        when (it?.internet) {
            ServicesStatus.ServiceStatusEnum.AVAILABLE -> {
                setIconOk(internetIcon)
                statusText = "internet ok"
            }
            ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                setIconError(internetIcon)
                setIconError(wifiIcon)
                statusText = "internet ko, wifi ko"
                internetKoMessage?.visibility = View.GONE
                // false selects the "partial information" analytics id for the retry message,
                // unless the message was already visible.
                visibilityKoRetry(false)
                isInternetUnreachable = true
                if (isTvOnlyDisplay) {
                    AnalyticsManager.sendViewItem(koRetryMessage?.btAction?.text.toString() + "_vue", originPage, koRetryMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                } else {
                    AnalyticsManager.sendSelectContent("contexte", "vue_panne_internet_detectee", originPage, "zone_internet", cid = contractId)
                }
                actionButton?.visibility = View.VISIBLE
            }
            ServicesStatus.ServiceStatusEnum.UNKNOWN -> {
                setIconError(internetIcon)
                statusText = "internet état inconnu"
                visibilityKoRetry()
                actionButton?.visibility = View.VISIBLE
                internetUnknown = true
            }
            else -> {}
        }
        // When internet is unavailable, wifi is not examined, so the wifi icon keeps the error set
        // just above.
        if (!isInternetUnreachable) {
            when (it?.wifi) {
                ServicesStatus.ServiceStatusEnum.AVAILABLE -> {
                    setIconOk(wifiIcon)
                    statusText = "$statusText, wifi ok"
                }
                ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                    // If internet is unknown, an unavailable wifi changes nothing: no message is
                    // shown and the icon stays in its error state.
                    if (!internetUnknown) {
                        statusText = "$statusText, wifi ko"
                        wifiKoMessage?.visibility = View.VISIBLE
                        wifiLayout?.visibility = View.GONE
                        if (isTvOnlyDisplay) {
                            AnalyticsManager.sendViewItem(primaryMessage?.btAction?.text.toString() + "_vue", originPage, primaryMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                        } else {
                            AnalyticsManager.sendSelectContent("contexte", "vue_panne_wifi_detectee", originPage, "zone_internet", cid = contractId)
                        }
                        actionButton?.visibility = View.GONE
                        if (forDashboard == true) shouldReload = false
                        showTestButton(false, wifiKoMessage?.btAction, "convergence_internet_wifi_ko", "panne_wifi_detectee")
                    }
                }
                ServicesStatus.ServiceStatusEnum.UNKNOWN -> {
                    statusText = "$statusText, état wifi inconnu"
                    setIconError(wifiIcon)
                    actionButton?.visibility = View.VISIBLE
                    visibilityKoRetry()
                }
                // DISABLED clears the tint, swaps in the disabled icon and relabels the whole
                // card's status header, not just the wifi box.
                ServicesStatus.ServiceStatusEnum.DISABLED -> {
                    // change status label
                    wifiIcon?.colorFilter = null
                    wifiIcon?.setImageResource(R.drawable.ic_icon_status_disable)
                    statusLabel?.setText(R.string.touch_mlb_labels_status_disable)
                    statusText = "$statusText, wifi désactivé"
                }
                ServicesStatus.ServiceStatusEnum.RESTRICTED -> {
                    setIconOk(wifiIcon)
                    statusText = "$statusText, wifi restreint"
                }
                else -> {}
            }
        }
        // Example: internet AVAILABLE and wifi RESTRICTED give "internet ok, wifi restreint" after
        // the base text.
        rootView?.contentDescription = "$contentDescriptionBase, $statusText"
    }
    /**
     * Callback of the dialog
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog comes from showDialog in the standby-weak flow. The positive button asks the
        // fragment to setStandby(false) only when a contract number is known; its answer returns
        // through onUpdate as a StandbyValue. The negative button only sends analytics, and any
        // other button is ignored.
        when {
            which == DialogInterface.BUTTON_POSITIVE -> {
                AnalyticsManager.sendSelectContent("popin", "valider", originPage, "zone_internet", cid = contractId)
                contractNumber?.let { (fragment as StatusContract).setStandby(false) }

            }
            which == DialogInterface.BUTTON_NEGATIVE -> {
                AnalyticsManager.sendSelectContent("popin", "annuler", originPage, "zone_internet", cid = contractId)
            }
        }
    }

    /**
     * The StandbyValue itself is not read. After an immediate retry, the rest is posted with a
     * zero delay to the calling thread's Looper. It clears the session, manager, dashboard and
     * equipment caches, then asks the fragment to retry and refresh, but only when a contract
     * number is known.
     */
    private fun onStandbyResult(it: StandbyValue?) {
        (fragment as? StatusContract)?.onRetry()
        Handler().postDelayed({
            contractNumber?.let {
                SessionManager.mustReload()
                HomelanManagerRegistry.getHomelanManager(it).clearCache()
                SessionManager.dashboardManager.clearCache()
                EquipmentManagerRegistry.mustReload()
                if (fragment is StatusContract) {
                    fragment.onRetry()
                    fragment.onRefresh()
                }
            }
        }, 0L)
    }

    /**
     * TV counts as available only if a TV status action exists, is in neither standby state, and
     * the contract's manager reports tv AVAILABLE. A missing action, contract number or status
     * gives false.
     */
    private fun isTvAvailable() : Boolean {
        var showTV = false
        val tvStatus = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_TV_STATUS.id
        }
        if (tvStatus != null && tvStatus.status != ActionStatus.StatusEnum.STANDBY_DEEP && tvStatus.status != ActionStatus.StatusEnum.STANDBY_WEAK) {
            showTV = contractNumber?.let {
                val homlenalStatus = HomelanManagerRegistry.getHomelanManager(it).getServicesStatusFor()
                homlenalStatus?.tv == ServicesStatus.ServiceStatusEnum.AVAILABLE
            } ?: false
        }
        return showTV
    }

    /**
     * In TV-only mode the action button and bottom divider follow isTvAvailable; otherwise both
     * are shown. The divider is null when handleStatus was given none.
     */
    private fun updateTvVisibility() {

        if (isTvOnlyDisplay) {
            if (isTvAvailable()) {
                actionButton?.visibility = View.VISIBLE
                statusBottomDivider?.visibility = View.VISIBLE
            } else {
                actionButton?.visibility = View.GONE
                statusBottomDivider?.visibility = View.GONE
            }
        } else {
            actionButton?.visibility = View.VISIBLE
            statusBottomDivider?.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the internet fallback, any non-null stored status is drawn, whatever its internet
     * flag. With no contract number, the lookup is null and the error is shown.
     */
    private fun onTvStatusError(it: Throwable?=null,
                                services: String = "internet, tv",
                                httpCode: Int) {
        val servicesStatus = contractNumber?.let { HomelanManagerRegistry.getHomelanManager(it).getServicesStatusFor(services) }
        if (servicesStatus != null) onTvSuccess(servicesStatus)
        else handleErrorStatus(it, httpCode)
    }

    /**
     * statusText is cleared before the context check, so an early return still leaves it empty for
     * the next description.
     */
    private fun onTvSuccess(it:ServicesStatus?, forDashboard: Boolean? = false) {
        statusText = ""
        if (fragment.context == null) return
        loadingView?.visibility = View.GONE
        updateTvVisibility()
        if (forDashboard == false) {
            showTestButton(false, actionButton, "convergence_depanner_tv_defaut", null)
            }
        val isPartial = it?.partial ?: false
        if (isPartial) visibilityKoRetry()
        // Unavailable internet overrides the TV state. The TV box shows an error, and the action
        // button is rewired to the internet-access intent instead of the default TV link.
        when (it?.internet) {
            ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                tvLayout?.visibility = View.VISIBLE
                actionButton?.visibility = View.VISIBLE
                visibilityKoRetry(false)
                setIconError(tvIcon)
                statusText = "état tv inconnu"
                if (isTvOnlyDisplay) {
                    AnalyticsManager.sendViewItem(internetAccessMessage?.btAction?.text.toString() + "_vue", originPage, internetAccessMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                } else {
                    AnalyticsManager.sendSelectContent("contexte", "vue_panne_internet_detectee", originPage, "zone_internet", cid = contractId)
                }
                showTestButton(true, actionButton, "convergence_internet_access_ko", "panne_internet_detectee_wanko")
            }
            else ->  when (it?.tv) {
                ServicesStatus.ServiceStatusEnum.AVAILABLE ->  {
                    tvLayout?.visibility = View.VISIBLE
                    statusText = "tv ok"
                    tvIcon?.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), R.attr.status_tv_ok))
                }
                ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                    tvLayout?.visibility = View.GONE
                    tvKoMessage?.visibility = View.VISIBLE
                    statusText = "tv ko"
                    actionButton?.visibility = View.GONE
                    if (isTvOnlyDisplay) {
                        AnalyticsManager.sendViewItem(tvKoMessage?.btAction?.text.toString() + "_vue", originPage, tvKoMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                    } else {
                        AnalyticsManager.sendSelectContent("contexte", "vue_panne_tv_detectee", originPage, "zone_internet", cid = contractId)
                    }
                    if (forDashboard == true) shouldReload = false
                    showTestButton(false, tvKoMessage?.btAction, "convergence_tv_ko", "panne_tv_detectee")
                }
                ServicesStatus.ServiceStatusEnum.UNKNOWN -> {
                    tvLayout?.visibility = View.VISIBLE
                    setIconError(tvIcon)
                    statusText = "état tv inconnu"
                    actionButton?.visibility = View.GONE
                    visibilityKoRetry()
                    setIconError(tvIcon)
                }
                else -> {
                    actionButton?.visibility = View.GONE
                    tvLayout?.visibility = View.GONE
                }
            }
        }
        rootView?.contentDescription = "$contentDescriptionBase, $statusText"
    }

    /**
     * Same shape as onTvStatusError. Any stored voice status is drawn; otherwise, including when
     * there is no contract number, the error for httpCode is shown.
     */
    private fun onVoipStatusError(it: Throwable?=null,
                                  services: String = "voip",
                                  httpCode: Int) {
        val servicesStatus = contractNumber?.let { HomelanManagerRegistry.getHomelanManager(it).getServicesStatusFor(services) }
        if (servicesStatus != null) onVoipSuccess(servicesStatus)
        else handleErrorStatus(it, httpCode)
    }

    /**
     * Draws the voice box. As with TV, unavailable internet takes precedence over the voice state.
     */
    private fun onVoipSuccess(it:ServicesStatus?, forDashboard: Boolean? = false) {
        statusText = ""
        if (fragment.context == null) return
        loadingView?.visibility = View.GONE
        if (forDashboard == false) {
            actionButton?.visibility = View.VISIBLE
            showTestButton(false, actionButton, "convergence_depanner_telephone_defaut", null)
        }
        // On a non-dashboard draw, a standby-weak message left visible is hidden again.
        if (forDashboard == false && standbyWeakMessage?.visibility == View.VISIBLE) standbyWeakMessage?.visibility = View.GONE

        val isPartial = it?.partial ?: false
        if (isPartial) {
            statusText = "état téléphone potentiellement incorrect"
            visibilityKoRetry()
        }
        when (it?.internet) {
            ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                voipLayout?.visibility = View.VISIBLE
                setIconError(voipIcon)
                statusText = "état téléphonie inconnu"
                visibilityKoRetry(false)
                actionButton?.visibility = View.VISIBLE
                if (isTvOnlyDisplay) {
                    AnalyticsManager.sendViewItem(internetAccessMessage?.btAction?.text.toString() + "_vue", originPage, internetAccessMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                } else {
                    AnalyticsManager.sendSelectContent("contexte", "vue_panne_internet_detectee", originPage, "zone_internet", cid = contractId)
                }
                showTestButton(true, actionButton, "convergence_internet_access_ko", "panne_internet_detectee_wanko")
            }
            else -> when (it?.voip) {
                ServicesStatus.ServiceStatusEnum.AVAILABLE -> {
                    // In TV-only mode an available line is neither shown nor described, so
                    // statusText stays empty or partial.
                    if (!isTvOnlyDisplay) {
                        statusText = "téléphonie ok"
                        voipLayout?.visibility = View.VISIBLE
                        voipIcon?.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), R.attr.status_tv_ok))
                    }
                }
                ServicesStatus.ServiceStatusEnum.UNAVAILABLE -> {
                    voipLayout?.visibility = View.GONE
                    statusText = "téléphonie ko"
                    voipKoMessage?.visibility =View.VISIBLE
                    if (isTvOnlyDisplay) {
                        AnalyticsManager.sendViewItem(voipKoMessage?.btAction?.text.toString() + "_vue", originPage, voipKoMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
                    } else {
                        AnalyticsManager.sendSelectContent("contexte", "vue_panne_fixe_detectee", originPage, "zone_internet", cid = contractId)
                    }
                    actionButton?.visibility = View.GONE
                    if (forDashboard == true) shouldReload = false
                    showTestButton(false, voipKoMessage?.btAction, "convergence_telephone_ko", "panne_fixe_detectee")
                }
                ServicesStatus.ServiceStatusEnum.UNKNOWN ->  {
                    voipLayout?.visibility = View.VISIBLE
                    setIconError(voipIcon)
                    statusText = "état téléphonie inconnu"
                    visibilityKoRetry()
                    actionButton?.visibility = View.VISIBLE
                }
                // Not subscribed hides the internet box as well and empties the text, so the
                // description ends with ", " after the base.
                ServicesStatus.ServiceStatusEnum.NOTSUBSCRIBED -> {
                    internetLayout?.visibility = View.GONE
                    voipLayout?.visibility = View.GONE
                    statusText = ""
                }
                else -> {}
            }
        }
        rootView?.contentDescription = "$contentDescriptionBase, $statusText"
    }

    /**
     * Perform status request... Call back is directly called on current fragment implementing StatusContract
     */
    private fun performStatusRequest(forceRefresh : Boolean) {
        loadingView?.visibility = View.VISIBLE
        requestedTypes.add(displayType)
        if (performRequests) (fragment as? StatusContract)?.performStatusRequest(forceRefresh)
        statusText = "interrogation status "
        // Example: displayType "TV" builds "interrogation status télévision en cours"; an unknown
        // type leaves just the prefix before "en cours".
        statusText =  when (displayType) {
            "INTERNET" -> { "${statusText}internet "}
            "VOIP" -> { "${statusText}téléphone  "}
            "TV" -> { "${statusText}télévision "}
            else -> { "$statusText"}
        }
        statusText = "${statusText}en cours"
        rootView?.contentDescription = "$contentDescriptionBase, $statusText"
    }

    /**
     * Normal and error icons are both tinted with the header icon colour, while setIconOk clears
     * the tint. The three must stay consistent for resetAllViews' tint clearing to make sense.
     */
    private fun setIconNormal(imageView: ImageView?) {
        imageView?.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), R.attr.status_normal))
        imageView?.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), R.attr.status_header_icon_color))
    }

    private fun setIconError(imageView: ImageView?) {
        imageView?.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), R.attr.status_ko))
        imageView?.setColorFilter(UiUtils.getColorFromAttr(fragment.requireContext(), R.attr.status_header_icon_color))
    }

    /**
     * Title and label are set on every call, but analytics fires only when the message becomes
     * visible. In handleErrorStatus the generic call comes first, so a later call with a specific
     * itemId changes the text without a second event. The elvis binds looser than +, so itemId,
     * when given, is used whole.
     */
    fun showPrimaryMessage(idTitle : Int = R.string.touch_mlb_primary_message_status_unavailable_informations, idLabel: Int = R.string.touch_mlb_primary_message_status_try_later, itemId: String? = null) {
        primaryMessage?.setTitle(idTitle)
        primaryMessage?.setLabel(idLabel)
        if (primaryMessage?.visibility != View.VISIBLE) {
            primaryMessage?.visibility = View.VISIBLE
            if (isTvOnlyDisplay) {
                AnalyticsManager.sendViewItem(itemId ?: primaryMessage?.btAction?.text.toString() + "_vue", originPage, primaryMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
            } else {
                AnalyticsManager.sendSelectContent("contexte", itemId ?: "vue_info_indisponible", originPage, "zone_internet", cid = contractId)
            }
        }
    }

    /**
     * The view event is sent only when the message becomes visible, but the click listener is
     * replaced on every call. The last call's backEndError therefore decides the click's analytics
     * id.
     */
    fun visibilityKoRetry(backEndError: Boolean = true, title: Int = R.string.touch_mlb_primary_message_status_unavailable_informations) {
        if (koRetryMessage?.visibility != View.VISIBLE) {
            koRetryMessage?.visibility = View.VISIBLE
            val dashboardAnalyticsType = if (statusForDashboard == true) "care_dashboard_maison" else "contexte"
            AnalyticsManager.sendViewItem(if (backEndError) "vue_reessayer_be_indisponible" else "vue_reessayer_info_indisponible_partielle", originPage, "zone_internet", contentType = dashboardAnalyticsType, cid = this.contractId)
        }
        koRetryMessage?.setTitle(title)
        koRetryMessage?.btAction?.setOnSafeClickListener {
           // Retry the status request
            AnalyticsManager.sendSelectContent(if (statusForDashboard == true) "care_dashboard_maison" else "contexte", if (backEndError) "reessayer_be_indisponible" else "reessayer_info_indisponible_partielle", originPage, "zone_internet", cid = this.contractId)
            // A retry resets the card and forces a refresh through handleCheckStatus(true), which
            // reruns the whole action check.
            resetAllViews()
            handleCheckStatus(true)
        }
    }

    fun getContractId() = this.contractId

    /**
     * Code 0 means an answer to be drawn; any other code is treated as an HTTP status and goes to
     * handleErrorStatus. For example, 404 shows the access message and 503 shows the retry
     * message. A Throwable with code 0 falls into the generic error branch.
     */
    override fun handleResult(it: Any?, code: Int) {
        val servicesStatus = it as? ServicesStatus
        if (!fragment.isDetached) {
            when (code) {
                0 -> {
                    if (it is Throwable) {
                        handleErrorStatus(it, code)
                        return
                    } else {
                        // Each type requested in this pass is drawn from the one result. When
                        // none was requested, nothing is drawn and the spinner stays visible.
                        for (type in requestedTypes) when (type) {
                            "INTERNET" -> {
                                if (servicesStatus != null) {
                                    onInternetSuccess(servicesStatus)
                                } else {
                                    onInternetStatusError(null, "internet,wifi,voip", code)
                                }
                            }
                            "VOIP" -> {
                                if (servicesStatus != null) {
                                    onVoipSuccess(servicesStatus) }
                                else {
                                    onVoipStatusError(null, "voip", code)
                                }
                            }
                            "TV" -> {
                                // The TV branch hides the other boxes first. Since types run in
                                // request order TV, VOIP, INTERNET, a later type can show its own
                                // box again.
                                internetLayout?.visibility = View.GONE
                                wifiLayout?.visibility = View.GONE
                                voipLayout?.visibility = View.GONE
                                if (servicesStatus != null) {
                                    onTvSuccess(servicesStatus)
                                } else {
                                    onTvStatusError(null, "internet, tv", code)
                                }
                            }
                        }
                    }
                    rootView?.refreshDrawableState()
                }
                else -> {
                    handleErrorStatus(it as? Throwable, code)
                }
            }
        }
    }

    /**
     * The same ok attribute is used for every service icon, not only TV.
     */
    private fun setIconOk(imageView: ImageView?) {
        imageView?.setImageResource(UiUtils.getResourceIdFromAttr(fragment.requireContext(), R.attr.status_tv_ok))
        imageView?.colorFilter = null
    }

    /**
     * This handler is the listener for both buttons, so clicks land in onClick. The dialog cannot
     * be cancelled by back or outside touch, and a title or message id of 0 or less is left out.
     */
    fun showDialog(title: Int, message: Int, positiveButtonLabel: Int, negativeButtonLabel: Int) {
        val builderInvalid = AlertDialog.Builder(fragment.requireContext(), CoreApplication.themeDialog)
        builderInvalid.setCancelable(false)
                .setPositiveButton(positiveButtonLabel, this)
                .setNegativeButton(negativeButtonLabel, this)


        if (title > 0) builderInvalid.setTitle(title)
        if (message > 0) builderInvalid.setMessage(message)
        val dialog = builderInvalid.show()
        dialog.setCanceledOnTouchOutside(false)
    }

    // Request to handle status is done
    override fun onUpdate(it: Any?) {
        when (it) {
            is StandbyValue -> {
                onStandbyResult(it)
            }
            else -> {
                onStatusCallError(it as? Throwable)
            }
        }
    }

    /**
     * Code 0 steers handleErrorStatus to its generic branch, never to the 404 or 5xx cases.
     */
    fun onStatusCallError(throwable: Throwable?) {
        // failures of the status call are shown as an error on the card
        handleErrorStatus(throwable, 0)
    }

    /**
     * When testInApp is false, the remote URL key is ignored and the store link is used. Otherwise
     * the key is read from AppRemoteConfig each time a button is wired.
     */
    private fun showTestButton(toWanKo: Boolean = false, btTestToHandle: TextView?, remoteUrlToReach: String, analyticsItemId: String? = null) {
        if (testInApp == false) {
            handleTestOutofApp(btTestToHandle)
        } else {
            handleTestAction(toWanKo, btTestToHandle, AppRemoteConfig.getString(remoteUrlToReach), analyticsItemId)
        }
    }

    /**
     * Each call replaces the button's click listener, so the most recent wiring wins. In TV-only
     * mode the event uses the button's own text and the fixed dashboard page; otherwise it uses
     * analyticsItemId, or the action button text when that is null.
     */
    fun handleTestAction(toWanKo: Boolean, btForTest: TextView?, urlValue: String, analyticsItemId: String?) {
        btForTest?.setOnSafeClickListener {
            if (isTvOnlyDisplay) {
                AnalyticsManager.sendViewItem(btForTest.text.toString(), "dashboard_accueil", btForTest.text.toString(), contentType = dashboardContentType, cid = contractId)
            } else {
                AnalyticsManager.sendSelectContent("contexte", analyticsItemId ?: actionButton?.text.toString(), originPage, "zone_internet", cid = contractId)
            }
            if (toWanKo) {
                // Without a context nothing starts. The speed-test intent is built from
                // SpeedTestHolder's UI context for this contract.
                fragment.context?.let {
                    val stContext = SpeedTestHolder.getUiContext()
                    // When no intent factory is registered, nothing is started.
                    val headerIntent = if (stContext != null)
                         stContext.intentWanKo(fragment.requireContext(), contractId)
                    else null
                    if (headerIntent != null) it.startActivity(headerIntent)
                }
            } else {
                val link: BasicLink = Link()
                // The contract number is appended as the cfsid query parameter. The configured URL
                // must already contain a "?" for the "&" to be valid, and a missing number is left
                // empty.
                link.webview = Webview("$urlValue&cfsid=${contractNumber.orEmpty()}",
                        "Tester et dépanner", cid = this.contractId)
                LinkProvider(link).launch(fragment.requireContext(), cid = this.contractId)
            }
        }
    }

    /**
     * Blocks run in a fixed order and several set the action button's visibility, so a later match
     * decides it. Install, standby and trouble checks come before the TV, voice and internet
     * requests.
     */
    fun handleCheckStatus(forceRefresh: Boolean = false) {
        requestedTypes.clear()
        actionButton?.visibility = View.GONE
        // The TV default link is chosen only when displayForDashboard is true and
        // statusForDashboard is not true.
        showTestButton(false, actionButton, if (statusForDashboard == true || displayForDashboard != true) "convergence_depanner_defaut" else "convergence_depanner_tv_defaut", null)
        if (actions == null) {
            showPrimaryMessage()
            return
        }
        if (actions?.isEmpty() == true) {
            updateTvVisibility()
            return
        }
        // An MLB_KO action shows the primary message but does not stop the checks below.
        if (actions?.any { it.id == EquipmentKey.ID_MLB_KO.id } == true) {
            showPrimaryMessage()
        }
        if (actions?.any { it.id == EquipmentKey.ID_EQUIPMENT_TROUBLE.id } == true) {
            if (statusForDashboard == false) actionButton?.visibility = View.VISIBLE
        }
        // install
        val actionInstall = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_INSTALL.id
        }
        // An install action hides the action button and shows the install message. Its click opens
        // the install tutorial route.
        if (actionInstall != null) {
            actionButton?.visibility = View.GONE
            shouldReload = false
            installMessage?.visibility = View.VISIBLE
            if (isTvOnlyDisplay) {
                AnalyticsManager.sendViewItem(primaryMessage?.btAction?.text.toString() + "_vue", originPage, primaryMessage?.btAction?.text.toString() + "_vue", contentType = dashboardContentType, cid = contractId)
            } else {
                AnalyticsManager.sendSelectContent("contexte", "vue_installer", originPage, "zone_internet", cid = contractId)
            }
            installMessage?.btAction?.setOnSafeClickListener {
                if (isTvOnlyDisplay) {
                    // The route differs only by ZenlaniaInstallUtils.hasRegliseUsage(); the two
                    // branches differ in analytics labels.
                    val linkProvider = LinkProvider(InAppRouter.buildLink(if (ZenlaniaInstallUtils.hasRegliseUsage()) "mlb/tuto-install-allowed" else "mlb/tuto-install"))
                    linkProvider.launch(fragment.requireContext(), dashboardContentType, primaryMessage?.btAction?.text.toString() + "_vue", primaryMessage?.btAction?.text.toString() + "_vue", originPage, cid = contractId)
                } else {
                    val linkProvider = LinkProvider(InAppRouter.buildLink(if (ZenlaniaInstallUtils.hasRegliseUsage()) "mlb/tuto-install-allowed" else "mlb/tuto-install"))
                    linkProvider.launch(fragment.requireContext(), "contexte", "installer", "zone_internet", originPage, cid = contractId)
                }
            }
        }
        val actionStandby = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_STANDBY_WEAK.id
        }
        // MLB in standby weak, leave standby
        if (actionStandby != null) {
            standbyWeakMessage?.visibility = View.VISIBLE
            AnalyticsManager.sendSelectContent("contexte", "vue_sortir_de_veille", originPage, "zone_internet", cid = contractId)
            actionButton?.visibility = View.GONE
            setIconNormal(tvIcon)
            setIconNormal(internetIcon)
            setIconNormal(wifiIcon)
            standbyApplied = true
            shouldReload = false
            if (testInApp == false) {
                handleTestOutofApp(standbyWeakMessage?.btAction)
            } else {
                standbyWeakMessage?.btAction?.setOnSafeClickListener {
                    AnalyticsManager.sendSelectContent("contexte", "sortir_de_veille", originPage, "zone_internet", cid = contractId)
                    showDialog(R.string.touch_mlb_dialog_title_standby_weak, R.string.touch_mlb_dialog_message_standby_weak,
                            R.string.touch_mlb_dialog_btn_send, R.string.touch_mlb_dialog_btn_cancel)
                }
            }
        }
        // MLB in standby deep
        val actionStandbyDeep = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_STANDBY_DEEP.id
        }
        // Standby deep uses the redirection label only when the usage code starts with "2" and
        // both dashboard flags are exactly false. This overrides the label chosen in
        // resetAllViews.
        if (actionStandbyDeep != null) {
            standbyDeepMessage?.visibility = View.VISIBLE
            AnalyticsManager.sendSelectContent("contexte", "vue_veille_profonde", originPage, "zone_internet", cid = contractId)
            shouldReload = false
            actionButton?.visibility = View.GONE
            if (usageCode?.startsWith("2") == true && statusForDashboard == false && displayForDashboard == false) {
                standbyDeepMessage?.setLabel(R.string.touch_mlb_standby_deep_label_redirection)
            } else {
                standbyDeepMessage?.setLabel(R.string.touch_mlb_standby_deep_label)
            }
            setIconNormal(tvIcon)
            setIconNormal(internetIcon)
            setIconNormal(wifiIcon)
        }

        val actionTv = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_TV_STATUS.id
        }
        // A TV action in standby shows the box with a neutral icon and no request. The standby
        // messages appear only when displayForDashboard is false.
        if (actionTv != null) { // case standby weak or deep
            if (actionTv?.status == ActionStatus.StatusEnum.STANDBY_DEEP || actionTv?.status  == ActionStatus.StatusEnum.STANDBY_WEAK) {
                tvLayout?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                actionButton?.visibility = View.GONE
                setIconNormal(tvIcon)
                if (displayForDashboard == false) {
                    if (actionTv.status == ActionStatus.StatusEnum.STANDBY_DEEP ) {
                        standbyDeepMessage?.visibility = View.VISIBLE
                        AnalyticsManager.sendSelectContent("contexte", "vue_veille_profonde", originPage, "zone_internet", cid = contractId)
                        // Here the redirection label is set regardless of the usage code,
                        // replacing the choice made just above.
                        standbyDeepMessage?.tvLabel?.text = fragment.getText(R.string.touch_mlb_standby_deep_label_redirection)
                    }
                    if (actionTv.status == ActionStatus.StatusEnum.STANDBY_WEAK) {
                        standbyWeakMessage?.visibility = View.VISIBLE
                        AnalyticsManager.sendSelectContent("contexte", "vue_sortir_de_veille", originPage, "zone_internet", cid = contractId)
                        if (testInApp == false) {
                            handleTestOutofApp(standbyWeakMessage?.btAction)
                        } else {
                            standbyWeakMessage?.btAction?.setOnSafeClickListener {
                                AnalyticsManager.sendSelectContent("contexte", "sortir_de_veille", originPage, "zone_internet", cid = contractId)
                                showDialog(R.string.touch_mlb_dialog_title_standby_weak, R.string.touch_mlb_dialog_message_standby_weak,
                                        R.string.touch_mlb_dialog_btn_send, R.string.touch_mlb_dialog_btn_cancel)
                            }
                        }
                    }
                }
            } else {
                // not in standby: request the status
                tvLayout?.visibility = View.GONE
                // The TV, voice and internet requests can each start in one pass. Each type is
                // kept in requestedTypes, so handleResult draws all of them.
                if (contractNumber != null) {
                    displayType = "TV"
                    performStatusRequest(forceRefresh) /// request the status on the current equipment
                }
            }
        }

        val actionVoip = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_VOIP_STATUS.id
        }
        // A voice action in standby only shows the box with a neutral icon; unlike TV and
        // internet, no standby message is shown.
        if (actionVoip != null) {
            if (actionVoip?.status == ActionStatus.StatusEnum.STANDBY_DEEP || actionVoip?.status  == ActionStatus.StatusEnum.STANDBY_WEAK) {
                voipLayout?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                setIconNormal(voipIcon)
            } else { // not in standby: request the status
                voipLayout?.visibility = View.GONE
                if (contractNumber != null) {
                    displayType = "VOIP"
                    performStatusRequest(forceRefresh) /// request the status on the current equipment
                }
            }
        }

        val actionInternet = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_INTERNET_STATUS.id
        }

        // True only when an internet action exists and is not in standby; together with
        // wifiNotDisplay, it decides the internet request below.
        var internetNotDisplay = false
        if (actionInternet != null) {
            if (actionInternet?.status == ActionStatus.StatusEnum.STANDBY_DEEP || actionInternet?.status  == ActionStatus.StatusEnum.STANDBY_WEAK) {
                internetLayout?.visibility = View.VISIBLE
                setIconNormal(internetIcon)
                loadingView?.visibility = View.GONE
                shouldReload = false
                if (statusForDashboard == false) {
                    if (actionInternet.status == ActionStatus.StatusEnum.STANDBY_DEEP ) {
                        standbyDeepMessage?.visibility = View.VISIBLE
                        AnalyticsManager.sendSelectContent("contexte", "vue_veille_profonde", originPage, "zone_internet", cid = contractId)
                        // The internet standby-deep path always uses the plain label, even if a TV
                        // action set the redirection label earlier.
                        standbyDeepMessage?.tvLabel?.text = fragment.getText(R.string.touch_mlb_standby_deep_label)
                    }
                    if (actionInternet.status == ActionStatus.StatusEnum.STANDBY_WEAK) {
                        standbyWeakMessage?.visibility = View.VISIBLE
                        AnalyticsManager.sendSelectContent("contexte", "vue_sortir_de_veille", originPage, "zone_internet", cid = contractId)
                        if (testInApp == false) {
                            handleTestOutofApp(standbyWeakMessage?.btAction)
                        } else {
                            standbyWeakMessage?.btAction?.setOnSafeClickListener {
                                AnalyticsManager.sendSelectContent("contexte", "sortir_de_veille", originPage, "zone_internet", cid = contractId)
                                showDialog(R.string.touch_mlb_dialog_title_standby_weak, R.string.touch_mlb_dialog_message_standby_weak,
                                        R.string.touch_mlb_dialog_btn_send, R.string.touch_mlb_dialog_btn_cancel)
                            }
                        }
                    }
                }
                actionButton?.visibility = View.GONE
                standbyApplied = true
                setIconNormal(internetIcon)
                internetNotDisplay = false
            } else {
                internetLayout?.visibility = View.GONE
                internetNotDisplay = true // did not display the value
            }
        }

        val wifiLabel = actions?.firstOrNull {
            it.id == EquipmentKey.ID_MLB_WIFI_STATUS.id
        }
        var wifiNotDisplay = false
        if (wifiLabel != null) {
            if (wifiLabel?.status == ActionStatus.StatusEnum.STANDBY_DEEP || wifiLabel?.status  == ActionStatus.StatusEnum.STANDBY_WEAK) {
                wifiLayout?.visibility = View.VISIBLE
                setIconNormal(wifiIcon)
                loadingView?.visibility = View.GONE
            } else {
                wifiNotDisplay = true
                wifiLayout?.visibility = View.GONE
            }
        }

        // One INTERNET request covers both boxes, because onInternetSuccess draws internet and
        // wifi from the same status. Either one being out of standby is enough to start it.
        if (wifiNotDisplay || internetNotDisplay) {
            if (contractNumber != null) {
                displayType = "INTERNET"
                performStatusRequest(forceRefresh)
            }
        }
    }

    /**
     * The spinner is always hidden at the end. Codes are read as HTTP statuses: 404 shows an
     * access or TV message, 500 and above shows the retry message, and anything else, including 0,
     * shows the generic message.
     */
    private fun handleErrorStatus(it: Throwable?, httpCode: Int) {
        internetAccessMessage?.visibility = View.GONE
        when {
            httpCode == 404 -> {
                rootView?.contentDescription = "$contentDescriptionBase, statut panne internet détectée"
                // The TV variant depends on displayType, which holds the last type requested in
                // the pass, not necessarily the one that failed.
                if (displayForDashboard == true && displayType == "TV") {
                    tvKoMessage?.visibility = View.VISIBLE
                    tvKoMessage?.setTitle(R.string.touch_mlb_ko_title)
                    tvKoMessage?.setLabel(R.string.touch_mlb_ko_mes)
                } else {
                    internetAccessMessage?.visibility = View.VISIBLE
                }
                actionButton?.visibility = View.GONE
            }
            httpCode >= 500 -> {
                rootView?.contentDescription = "$contentDescriptionBase, statut informations indisponibles pour le moment"
                // retry status request
                visibilityKoRetry(true, R.string.touch_mlb_labels_error)
            }
            else -> {
                // unknown error
                showPrimaryMessage()
                // Only two literal error codes refine the message; other ServicesStatusError codes
                // keep the generic text but still hide the action button. Other throwables leave
                // the button as it was.
                when (it) {
                    is ServicesStatusError -> {
                        if (it.code == "MALIVB-180") {
                            showPrimaryMessage(R.string.touch_mlb_primary_message_status_elbedex_deco, R.string.touch_mlb_primary_message_status_elbedex_deco_try_later, "vue_elbedex_deconnecte")
                        } else {
                            if (it.code == "MALIVB-167") {
                                showPrimaryMessage(R.string.touch_mlb_primary_message_status_elbedex_deco, R.string.touch_mlb_primary_message_status_elbedex_incompati_try_later, "vue_elbedex_incompatible")
                            }
                        }
                        actionButton?.visibility = View.GONE
                    }
                }
            }
        }
        loadingView?.visibility = View.GONE
    }


    /**
     * Entry point for one card. Fields must be stored before resetAllViews, because it reads
     * contractId, itemName and the flags. The header is then filled, and handleCheckStatus runs
     * last.
     */
    fun handleStatus(
        v: View,
        contractId: String,
        pItemName: String? = null,
        pUsageCode: String? = "",
        phoneNumberToShow: String? = null,
        pActions: List<Action>? = null,
        title: String?,
        usageCategoryLabel: String?,
        usageLine: String?,
        imgUrl: String?,
        bigResourceIconId: Int,
        dashboardContentTypeValue: String? = null,
        statusBottomDividerValue: View? = null,
        pItemContractInfo: DashboardItemContractInfo? = null,
        loginName: String? = null,
        statusForDash: Boolean? = false,
        testIsInApp: Boolean? = true,
        isDisplayForDashboard : Boolean? = false
    ) {
        // A detached fragment is asked to refresh instead, and nothing on the card is touched.
        if (fragment.isDetached) {
            if (fragment is StatusContract && performRequests) {
                fragment.onRefresh()
            }
            return
        }
        rootView = v
        // If the view has no content description, the base is empty, and every status
        // announcement is prefixed with it.
        contentDescriptionBase = v.contentDescription?.toString() ?: ""
        bindViews(v)
        statusForDashboard = statusForDash
        testInApp = testIsInApp
        displayForDashboard = isDisplayForDashboard
        standbyApplied = false
        this.contractId = contractId
        actions = pActions
        itemContractInfo = pItemContractInfo
        dashboardContentType = dashboardContentTypeValue
        usageCode = pUsageCode
        itemName = pItemName
        // TV-only mode depends on the actions of this call, so it is already correct on the first
        // bind.
        isTvOnlyDisplay = (actions?.any { it.id == EquipmentKey.ID_MLB_TV_STATUS.id } == true && displayForDashboard == true && statusForDashboard == false)
        statusBottomDivider = statusBottomDividerValue
        // Without a context the fields are kept, but nothing is reset or drawn.
        if (fragment.context == null) return
        (fragment as? StatusContract)?.onContractSelected(this.contractId)
        resetAllViews(performRequests)

        // Any contract info shows the account-change alert. The button falls back to fixed text,
        // and its click opens the authentication dialog with loginName, or an empty string when it
        // is null.
        itemContractInfo?.let {
            accountChangeMessage?.visibility = View.VISIBLE
            AnalyticsManager.sendViewItem("alerte_changer_de_compte_vue", originPage, "zone_internet", contentType = "care_dashboard_maison", cid = this.contractId)
            accountChangeMessage?.setTitle(it.title)
            accountChangeMessage?.setAction(it.button?.displayText?: "Changer de compte")
            accountChangeMessage?.btAction?.setOnSafeClickListener {
                AnalyticsManager.sendSelectContent("care_dashboard_maison", accountChangeMessage?.btAction?.text.toString(), originPage, "zone_internet", cid = this.contractId)
                (fragment.requireActivity() as BaseActivity).buildDefaultAuthentDialog(loginName?: "", BaseActivity.DISPLAY_SOURCE.DASHBOARD)
            }
        }

        //status header data
        if (imgUrl.isNullOrEmpty() && (bigResourceIconId == 0)) {
            iconView?.visibility = View.GONE
        } else {
            iconView?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(imgUrl)) {
                iconView?.let {
                    UiUtils.loadImageWithPlaceholder(fragment.requireContext(), it, imgUrl!!, UiUtils.getResourceIdFromAttr(fragment.requireContext(), bigResourceIconId))
                }
            } else { 
                // If the resolved drawable is not found, the previous image stays, but the tint
                // below is still applied.
                try {
                    iconView?.setImageDrawable(ResourcesCompat.getDrawable(fragment.resources, UiUtils.getResourceIdFromAttr(fragment.requireContext(), bigResourceIconId), fragment.requireContext().theme))
                } catch (e : Resources.NotFoundException) {
                }
                iconView?.setColorFilter(Ob1UIUtils.getRessourceColor(fragment.requireContext(), R.attr.tcl_item_bg))
            }
        }
        // An empty or null title falls back to the usage category label.
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        } else {
            titleView?.text = usageCategoryLabel
        }
        // The city of the selected contract's installation area is preferred, then the phone
        // number. With neither, the location is hidden, and either dashboard flag hides it
        // regardless.
        val location = SessionManager.contractsManager.getSelectedContractItem()?.contractInstallationArea
        if (location?.city?.isNotEmpty() == true) {
            locationView?.text = location.city
        } else if (phoneNumberToShow != null) {
            locationView?.text = phoneNumberToShow
        } else {
            locationView?.visibility = View.GONE
        }

        if (statusForDashboard == true || displayForDashboard == true) locationView?.visibility = View.GONE
        usageLineView?.visibility = View.GONE
        // The usage line appears only for usage codes starting with "5" when a value is given, and
        // it is shown as a formatted long date.
        if (usageCode !!.startsWith("5") && usageLine != null) {
            usageLineView?.text = UiUtils.formatLongDate(usageLine)
            usageLineView?.visibility = View.VISIBLE
        }
        // A display-only handler stops here, after the header and alert are drawn.
        if (!performRequests) return
        handleCheckStatus()
    }

    companion object
}
