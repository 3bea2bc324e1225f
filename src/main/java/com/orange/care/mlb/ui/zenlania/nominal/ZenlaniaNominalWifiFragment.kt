/*
 * Runs a Wi‑Fi settings screen that reads the gateway's capabilities first, then loads the Wi‑Fi
 * state and schedule, and lets the user toggle each of them. onCreateView subscribes to five
 * view-model results, and onResume sets the contract id and calls buildView when there is no
 * content yet or the homelan manager asks for a reload. buildView shows the loading layout, binds
 * the views and requests capabilities, and applyCapabilities then decides whether to load Wi‑Fi
 * and schedule. Each toggle calls the view model, and its result comes back through an observer. A
 * failed load replaces the screen with an error layout, while a failed toggle shows a snackbar and
 * puts the switch back to the cached state.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.core.resources.SpeedTestHolder
import app.managers2.ColorRes
import app.managers2.HomelanManagerRegistry
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.erable.NoInternetConnectionException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.WifiState
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.ob1.utils.Ob1CoreUIUtils

/**
 * Feature Description:
 * WiFi nominal screen for wifi enable disable and schedule
 */
class ZenlaniaNominalWifiFragment : BaseFragment(), DialogInterface.OnClickListener {
  /**
   * View references are filled in by buildView and stay null until then; every use goes through
   * ?., so a result that arrives before binding changes nothing on screen.
   */
  private var wifiSwitch: Ob1SwitchList? = null
  private var scheduleSwitch: Ob1SwitchList? = null
  private var scheduleItem: Ob1ListItem? = null
  private var wifiStatusView: View? = null
  private var loadingView: View? = null
  private var messageView: Ob1MessageView? = null
  private var securityKeyItem: Ob1ListItem? = null

  /**
   * Holds the contract id and the homelanManager, whose cached wifiState and schedule are what the
   * refresh helpers and error messages read.
   */
  private val viewModel: HomelanVM by viewModels()

  /**
   * Handles the first Wi‑Fi load: success paints the switch without a reload, and failure swaps
   * the whole screen for the error layout; any other result state is ignored.
   */
  private fun onGetWifiResult(it: LoadResult<*>?) {
    when (it) {
      is LoadResult.Success<*> -> {
        val wifiState = it.data as WifiState?
        onWifiStateSuccess(wifiState)
      }
      is LoadResult.Failure -> {
        showWifiLoadError(it.exception)
      }
      else -> {}
    }
  }

  /**
   * On success, passes refresh = true so the dashboard and the homelan manager reload; on failure,
   * the screen stays and only a snackbar is shown.
   */
  private fun onToggleWifiResult(it: LoadResult<*>?) {
    when (it) {
      is LoadResult.Success<*> -> {
        val wifiState = it.data as WifiState?
        onWifiStateSuccess(wifiState, true)
      }
      is LoadResult.Failure -> {
        showWifiStatusError(it.exception)
      }
      else -> {}
    }
  }

  /**
   * Success does not read the result data; updateScheduleSwitch takes the schedule from the view
   * model instead.
   */
  private fun onToggleScheduleResult(it: LoadResult<*>?) {
    when (it) {
      is LoadResult.Success<*> -> {
        updateScheduleSwitch()
      }
      is LoadResult.Failure -> {
        showScheduleUpdateError(it.exception)
      }
      else -> {}
    }
  }

  /**
   * A capabilities failure disables both switches and shows the error layout, so neither Wi‑Fi nor
   * schedule is ever fetched.
   */
  private fun onCapabilitiesResult(it: LoadResult<*>?) {
    when (it) {
      is LoadResult.Success<*> -> {
        val capabilitiesValue = it.data as CapabilitiesValue?
        applyCapabilities(capabilitiesValue)
      }
      is LoadResult.Failure -> {
        showWifiUpdateError(it.exception)
      }
      else -> {}
    }
  }

  private fun onScheduleResult(it: LoadResult<*>?) {
    when (it) {
      is LoadResult.Success<*> -> {
        updateScheduleSwitch()
      }
      is LoadResult.Failure -> {
        showScheduleLoadError(it.exception)
      }
      else -> {}
    }
  }

  /**
   * These three handlers all end in toggleSchedule; each is the listener that one schedule outcome
   * (load error, update error or success) installs on the switch.
   */
  private fun onScheduleSwitchClick(v: View) = toggleSchedule()

  /**
   * The comparison with true maps a null schedule or a null enable to unchecked; for example, with
   * no cached schedule the switch shows off.
   */
  private fun refreshScheduleSwitch() { scheduleSwitch?.checked = viewModel.homelanManager.schedule?.enable == true }

  private fun onScheduleLoadErrorClick(v: View) = toggleSchedule()

  private fun onScheduleUpdateErrorClick(v: View) = toggleSchedule()

  private fun refreshWifiSwitch() { wifiSwitch?.checked = viewModel.homelanManager.wifiState?.enable == true }

  /**
   * Reads the same cached value as refreshWifiSwitch; it is the one run 250 ms after a failed
   * Wi‑Fi load.
   */
  private fun refreshWifiSwitchDelayed() { wifiSwitch?.checked = viewModel.homelanManager.wifiState?.enable == true }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed and
    // added again with the next view; LiveData hands a new active observer its latest value.
    viewModel.getWifi.observe(viewLifecycleOwner) {
      onGetWifiResult(it)
    }
    viewModel.toggleWifi.observe(viewLifecycleOwner) {
      onToggleWifiResult(it)
    }
    viewModel.toggleSchedule.observe(viewLifecycleOwner) {
      onToggleScheduleResult(it)
    }
    viewModel.getCapabilities.observe(viewLifecycleOwner) {
      onCapabilitiesResult(it)
    }
    viewModel.getSchedule.observe(viewLifecycleOwner) {
      onScheduleResult(it)
    }

    // The base class supplies the root view; buildView later changes its content layout.
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    AppLogger.verbose(TAG, "onResume")
    // The contract id is read from the arguments only while the view model has none, so a value
    // that is already set is kept.
    if (viewModel.cid == null) {
      viewModel.cid = ContractIdUtils.getContractIdFromBundle(requireArguments())
    }
    // shouldReload belongs to the same manager on which onWifiStateSuccess calls forceReload after
    // a successful toggle.
    if (contentView == null || viewModel.homelanManager.shouldReload) {
      buildView()
    }
  }

  /**
   * Swaps the content for the error layout with a warning status and hides the default button, so
   * this screen offers no retry from here.
   */
  private fun showErrorView(
    message: String?,
    subMessage: String?
  ) {
    AppLogger.warning(TAG, "buildErrorView")
    setContentLayout(LayoutRes.error)
    requireView().findViewById<Ob1FeedbackView>(LayoutIds.errorFeedbackView).apply {
      setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
      setTitleOrGenericMessage(message)
      setDescriptionOrGenericMessage(subMessage)
      btDefault.visibility = View.GONE
    }
    setLoading(true)
  }

  private fun showAlertDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes label: Int
  ) {
    // The dialog is not cancelable, and its only button is the negative one, wired to this
    // fragment's onClick. A title or message id of 0 or less leaves that part out.
    AlertDialog.Builder(requireContext(), CoreApplication.themeDialog)
      .setCancelable(false)
      .setNegativeButton(label, this)
      .apply {
        if (title > 0) {
          setTitle(title)
        }

        if (message > 0) {
          setMessage(message)
        }
      }
      .show()
      .setCanceledOnTouchOutside(false)
  }

  /**
   * The loading layout must be set before the findViewById calls so that the references come from
   * it. Both switches stay disabled and spinning until applyCapabilities decides, and
   * fetchCapabilities starts the whole load chain.
   */
  private fun buildView() {
    setContentLayout(LayoutRes.loading)
    setLoading(true)
    AnalyticsManager.sendViewItem(
      SECTION_NAME,
      PAGE_VIEWITEM_NAME,
      PAGE_NAME,
      cid = viewModel.cid
    )

    wifiSwitch = contentView.findViewById(LayoutIds.wifiSwitchList)
    scheduleSwitch = contentView.findViewById(LayoutIds.scheduleSwitchList)
    wifiStatusView = contentView.findViewById(LayoutIds.wifiStatusView)
    loadingView = contentView.findViewById(LayoutIds.loadingView)
    messageView = contentView.findViewById(LayoutIds.standbyMessageView)
    scheduleItem = contentView.findViewById(LayoutIds.scheduleItem)
    securityKeyItem = contentView.findViewById(LayoutIds.securityKeyItem)

    wifiSwitch?.showLoading(true)
    scheduleSwitch?.showLoading(true)

    wifiSwitch?.setEnabled(false)
    scheduleSwitch?.setEnabled(false)

    loadingView?.visibility = View.VISIBLE

    fetchCapabilities()

    wifiSwitch?.setSafeClickListener { toggleWifi() }

    scheduleItem?.setSafeClickListener {
      AnalyticsManager.sendSelectContent(
        PAGE_NAME,
        SCHEDULE_ITEM_SELECT_ACTION,
        PAGE_NAME,
        SCHEDULE_ITEM_SELECT_ACTION,
        cid = viewModel.cid
      )
      startActivity(SpeedTestHolder.uiContext?.intentCallback(requireContext(), viewModel.cid))
    }

    securityKeyItem?.setSafeClickListener {
      AnalyticsManager.sendSelectContent(
        PAGE_NAME,
        SEC_KEY_CLICK_ACTION,
        PAGE_NAME,
        SEC_KEY_CLICK_ACTION,
        cid = viewModel.cid
      )
      startActivity(SpeedTestHolder.uiContext?.intentCidBilling(requireContext(), viewModel.cid))
    }
  }

  private fun fetchCapabilities() {
    viewModel.getCapabilities()
  }

  private fun fetchWifi() {
    viewModel.getWifi()
  }

  private fun fetchSchedule() {
    viewModel.getSchedule()
  }

  /**
   * Null capabilities returns early and leaves both switches disabled and loading. A "DEEP" or
   * "WEAK" standbyMode shows the standby message and dialog and disables the switches, and "DEEP"
   * also disables the schedule item.
   */
  private fun applyCapabilities(capabilitiesValue: CapabilitiesValue?) {
    capabilitiesValue ?: return
    scheduleItem?.setEnabled(true)

    if (capabilitiesValue.standbyMode == "DEEP" || capabilitiesValue.standbyMode == "WEAK") {
      messageView?.visibility = View.VISIBLE
      wifiSwitch?.setEnabled(false)
      scheduleSwitch?.setEnabled(false)
      showAlertDialog(ResourceIds2.standbyTitle, ResourceIds2.standbyMessage, ResourceIds2.cancelLabel)
      if (capabilitiesValue.standbyMode == "DEEP") {
        scheduleItem?.setEnabled(false)
      }
    } else {
      messageView?.visibility = View.GONE
      wifiSwitch?.setEnabled(true)
      scheduleSwitch?.setEnabled(true)
    }

    // An LB6 in deep standby is not queried; both switches are shown off
    if (capabilitiesValue.hgwId != "LB6" || (capabilitiesValue.hgwId == "LB6" && capabilitiesValue.standbyMode != "DEEP")) {
      // The test reduces to hgwId != "LB6" or standbyMode != "DEEP". For example, "LB6" with
      // "WEAK" still fetches (with the switches disabled above), and only "LB6" with "DEEP" takes
      // the else branch.
      fetchWifi()
      fetchSchedule()
    } else {
      wifiSwitch?.showLoading(false)
      wifiSwitch?.checked = false
      scheduleSwitch?.showLoading(false)
      scheduleSwitch?.checked = false
    }
  }

  /**
   * Clears the click listener so that repeated taps send no new request while one is pending.
   * onWifiStateSuccess or showWifiStatusError puts it back. The analytics label follows the
   * switch's checked state at that moment.
   */
  private fun toggleWifi() {
    wifiSwitch?.setOnClickListener(null)
    AppLogger.verbose(TAG, "Click state : ${wifiSwitch?.checked == true}")
    wifiSwitch?.showLoading(true)
    AnalyticsManager.sendSelectContent(
      PAGE_NAME,
      WIFI_ACTION,
      PAGE_NAME,
      if (wifiSwitch?.checked == true) WIFI_ACTIVE else WIFI_DESACTIVE,
      cid = viewModel.cid
    )
    viewModel.toggleWifi()
  }

  /**
   * Same pattern for the schedule: the listener is cleared until updateScheduleSwitch or
   * showScheduleUpdateError installs a new one.
   */
  private fun toggleSchedule() {
    AnalyticsManager.sendSelectContent(
      PAGE_NAME,
      SCHEDULE_ACTION,
      PAGE_NAME,
      if ((scheduleSwitch?.checkable as Ob1Switch?)?.isChecked == true) SCHEDULE_ACTIVE else SCHEDULE_DESACTIVE,
      cid = viewModel.cid
    )
    scheduleSwitch?.showLoading(true)
    scheduleSwitch?.setOnClickListener(null)
    viewModel.toggleSchedule()
  }

  /**
   * Used for capability failures: stops both spinners, disables both switches and shows the error
   * layout. It uses the ErableException user texts, or nulls for any other throwable.
   */
  private fun showWifiUpdateError(throwable: Throwable?) {
    wifiSwitch?.setEnabled(false)
    scheduleSwitch?.setEnabled(false)
    wifiSwitch?.showLoading(false)
    scheduleSwitch?.showLoading(false)
    val message: String?
    val subMessage: String?
    if (throwable is ErableException) {
      message = throwable.userMessage
      subMessage = throwable.userSubMessage
    } else {
      message = null
      subMessage = null
    }
    showErrorView(message, subMessage)
    return
  }

  /**
   * A Wi‑Fi toggle failure restores the listener and, after 250 ms, resets the switch to the
   * cached manager state, which undoes the user's flip on screen. The snackbar is short for no
   * connection and long otherwise, and its text depends on whether the cached Wi‑Fi is on.
   */
  private fun showWifiStatusError(throwable: Throwable?) {
    wifiSwitch?.showLoading(false)
    wifiSwitch?.setSafeClickListener { toggleWifi() }
    wifiSwitch?.postDelayed({
      refreshWifiSwitch()
    }, 250L)
    // The message is built but not logged
    "error calling status ${throwable?.stackTrace}"
    activity?.let { activity ->
      val noInternetConnection = throwable is NoInternetConnectionException

      // Ob1 snackbar
      Ob1CoreUIUtils.showOb1Snackbar(
        activity.findViewById(LayoutIds.frameLayout),
        activity.findViewById(LayoutIds.snackbarAnchor),
        if (noInternetConnection) BaseTransientBottomBar.LENGTH_SHORT else BaseTransientBottomBar.LENGTH_LONG,
        Ob1CoreUIUtils.getRessourceValue(activity, ColorRes.snackbarColor),
        getString(
          if (noInternetConnection)
            ResourceIds2.noInternetMessage
          else
            if (viewModel.homelanManager.wifiState?.enable == true) ResourceIds2.wifiOnErrorMessage else ResourceIds2.wifiOffErrorMessage,
        )
      )
    }
  }

  /**
   * A failed Wi‑Fi load resets the switch from the cache after 250 ms and then replaces the screen
   * with the error layout, using the same message rule as showWifiUpdateError.
   */
  private fun showWifiLoadError(throwable: Throwable?) {
    wifiSwitch?.showLoading(false)
    wifiSwitch?.postDelayed({
      refreshWifiSwitchDelayed()
    }, 250L)
    val message: String?
    val subMessage: String?
    if (throwable is ErableException) {
      message = throwable.userMessage
      subMessage = throwable.userSubMessage
    } else {
      message = null
      subMessage = null
    }
    showErrorView(message, subMessage)
  }

  /**
   * refresh is nullable, and only true triggers the reloads below. A null wifiState stops the
   * spinner but leaves the switch as it is, and a detached fragment (null context) skips both the
   * switch and the status color.
   */
  private fun onWifiStateSuccess(
    wifiState: WifiState?,
    refresh: Boolean? = false
  ) {
    AppLogger.verbose(TAG, "onWifiStateSuccess $refresh")

    wifiSwitch?.setSafeClickListener { toggleWifi() }

    wifiSwitch?.showLoading(false)
    if (wifiState != null) {
      context?.let { context ->
        if (wifiState.enable == true) {
          wifiSwitch?.checked = true
          wifiStatusView?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, ColorRes.enabledColor))
        } else {
          wifiSwitch?.checked = false
          wifiStatusView?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, ColorRes.disabledColor))
        }
      }
    }

    AppLogger.verbose(TAG, "Current state : ${wifiSwitch?.checked == true}")

    if (refresh == true) {
      // After a successful toggle, the dashboard refreshes, the manager is forced to reload and
      // the registry flag is set; the manager change is what makes the next onResume call
      // buildView again.
      SessionManager.dashboardManager.refresh()
      viewModel.homelanManager.forceReload()
      HomelanManagerRegistry.isEnabled = true
    }
  }

  /**
   * Required by DialogInterface.OnClickListener as the standby dialog's button listener; no action
   * is taken here.
   */
  override fun onClick(
    dialog: DialogInterface,
    which: Int
  ) {
    // No-op
  }

  /**
   * A schedule toggle failure restores the listener and shows an indefinite snackbar whose label
   * depends on whether the cached schedule is enabled. After 250 ms, it resets the switch to that
   * cached value.
   */
  private fun showScheduleUpdateError(throwable: Throwable?) {
    scheduleSwitch?.showLoading(false)
    scheduleSwitch?.setOnClickListener { v -> onScheduleSwitchClick(v) }
    activity?.let { activity ->
      Ob1CoreUIUtils.showOb1Snackbar(
        activity.findViewById(LayoutIds.frameLayout),
        activity.findViewById(LayoutIds.snackbarAnchor),
        BaseTransientBottomBar.LENGTH_INDEFINITE,
        Ob1CoreUIUtils.getRessourceValue(activity, ColorRes.snackbarColor),
        getString(
          if (viewModel.homelanManager.schedule?.enable == true) {
            ResourceIds2.scheduleEnabledLabel
          } else {
            ResourceIds2.scheduleDisabledLabel
          }
        )
      )
    }
    scheduleSwitch?.postDelayed({
      refreshScheduleSwitch()
    }, 250L)
  }

  /**
   * A failed schedule load installs the retry listener and then replaces the screen with the error
   * layout, using the ErableException texts when present.
   */
  private fun showScheduleLoadError(throwable: Throwable?) {
    scheduleSwitch?.showLoading(false)
    scheduleSwitch?.setOnClickListener { v -> onScheduleLoadErrorClick(v) }
    val message: String?
    val subMessage: String?
    if (throwable is ErableException) {
      message = throwable.userMessage
      subMessage = throwable.userSubMessage
    } else {
      message = null
      subMessage = null
    }
    showErrorView(message, subMessage)
  }

  /**
   * Used after both a schedule load and a toggle success. A null schedule from the view model
   * keeps the switch's current checked state, and only enable == true checks it.
   */
  private fun updateScheduleSwitch() {
    scheduleSwitch?.showLoading(false)
    scheduleSwitch?.setOnClickListener { v -> onScheduleUpdateErrorClick(v) }
    val schedule = viewModel.getScheduleValue()
    schedule?.let {
      scheduleSwitch?.checked = it.enable == true
    }
  }

  /**
   * These strings are passed unchanged to AnalyticsManager as section, page and action names, so
   * editing one changes the reported event; TAG is the AppLogger tag.
   */
  companion object {
    const val SECTION_NAME = "digital_home"
    const val PAGE_NAME = "parametres_wifi_elbedex"
    const val PAGE_VIEWITEM_NAME = PAGE_NAME
    const val WIFI_ACTION = "activer_parametres_wifi_elbedex"
    const val WIFI_DESACTIVE = "wifi_desactive_elbedex"
    const val WIFI_ACTIVE = "wifi_active_elbedex"
    const val SCHEDULE_ACTION = "activer_planning_wifi_elbedex"
    const val SCHEDULE_ITEM_SELECT_ACTION = "gerer_planning_wifi_elbedex"
    const val SCHEDULE_DESACTIVE = "planning_desactive_wifi_elbedex"
    const val SCHEDULE_ACTIVE = "planning_active_wifi_elbedex"
    const val SEC_KEY_CLICK_ACTION = "cle_securite_wifi_planning_wifi_elbedex"
    private const val TAG = "ZenlaniaNominalWifiFragment"
  }
}
