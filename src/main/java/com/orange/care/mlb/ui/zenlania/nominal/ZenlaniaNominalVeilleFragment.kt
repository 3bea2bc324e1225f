/*
 * Shows a standby screen: whether standby is on and at what level, a schedule switch, and monthly
 * consumption and savings figures, and it lets the user change standby and the schedule. The
 * fragment observes LiveData streams of LoadResult values on HomelanVM (getStandby, getSchedule,
 * toggleSchedule, getEnergyConsumption, setStandby) and reacts to them in a chain. onResume builds
 * the view and asks for standby, a loaded standby may trigger a schedule fetch, and a loaded
 * schedule triggers the consumption fetch. The schedule and consumption handlers read their data
 * back from viewModel.homelanManager rather than from the LoadResult payload. The contract id
 * lives in viewModel.cid and is passed with every analytics event and to several navigation
 * targets.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.analytics.LinkProvider
import provider.NavigatorProvider
import app.managers2.ColorRes
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import app.managers2.ResourceIdsExtra
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.mlb.model.ScheduleValue
import com.orange.care.mlb.model.StandbyValue
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Acts as its own DialogInterface.OnClickListener, so the buttons of the standby confirm dialog
 * come back to onClick, which is where the standby request is actually sent.
 */
class ZenlaniaNominalVeilleFragment : BaseFragment(), DialogInterface.OnClickListener {
    /**
     * The view fields below stay null until buildView binds them from the content layout, and each
     * buildView run reassigns them. Calls made through ?. do nothing before binding.
     */
    var standbySwitchList: Ob1SwitchList? = null

    var scheduleSwitchList: Ob1SwitchList? = null

    var standbyLevelItem: Ob1ListItem? = null

    var onboardingItem: Ob1ListItem? = null

    var planningItem: Ob1ListItem? = null

    var historyItem: Ob1ListItem? = null

    var calcMethodItem: Ob1ListItem? = null

    var background: View? = null

    var icon: ImageView? = null

    var infoMessage: Ob1MessageView? = null

    var errorMessage: Ob1MessageView? = null

    var dateText: TextView? = null

    var contentLayout: LinearLayout? = null

    var priceText: TextView? = null

    var savingsText: TextView? = null

    var planningButton: Ob1LinkButton? = null

    var ecoLayout: LinearLayout? = null

    var savingsValueText: TextView? = null

    var summaryText: TextView? = null

    var progressBar: ProgressBar? = null

    /**
     * Obtained through viewModels(), so the ViewModel and the cid stored on it follow the standard
     * ViewModel lifetime and survive configuration changes.
     */
    val viewModel: HomelanVM by viewModels()

    /**
     * Replaces the whole standby layout with the error layout and a warning feedback view. The
     * default button is hidden, so the screen offers no retry from here. Only a later buildView,
     * called from onResume, puts the standby layout back.
     */
    fun showErrorView(
        message: String?,
        subMessage: String?,
    ) {
        AppLogger.warning("ZenlaniaNominalVeilleFragment", "buildErrorView")
        setContentLayout(LayoutRes.errorLayout)
        val ob1FeedbackView: Ob1FeedbackView = requireView().findViewById(LayoutIds.feedbackView)
        ob1FeedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        ob1FeedbackView.setTitleOrGenericMessage(message)
        ob1FeedbackView.setDescriptionOrGenericMessage(subMessage)
        ob1FeedbackView.btDefault.visibility = View.GONE
        setContentShown(true)
    }

    /**
     * Builds the two-button confirm dialog whose clicks go to onClick. All four arguments are
     * string resource ids.
     */
    fun showConfirmDialog(
        title: Int,
        message: Int,
        positiveButtonLabel: Int,
        negativeButtonLabel: Int,
    ) {
        val builder =
            AlertDialog
                .Builder(
                    requireContext(),
                    CoreApplication.themeDialog,
                ).setCancelable(false)
                .setPositiveButton(positiveButtonLabel, this)
                .setNegativeButton(negativeButtonLabel, this)
        // A title or message id of 0 or below counts as absent and is left off the dialog.
        if (title > 0) {
            builder.setTitle(title)
        }
        if (message > 0) {
            builder.setMessage(message)
        }
        // The dialog cannot be cancelled by back press or by an outside touch, so it closes only
        // through its positive or negative button. That makes onClick the single place that either
        // sends the request or undoes the switch change.
        val alertDialog = builder.show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Sets the standby screen up from scratch. It swaps in the standby layout, sends the
     * screen-view event, binds every view field, puts both switches into loading and starts the
     * chain by requesting standby. onResume runs it again on reload, which rebinds the fields and
     * reattaches the click listeners.
     */
    fun buildView() {
        setContentLayout(LayoutRes.standbyLayout)
        setContentShown(true)
        AnalyticsManager.sendViewItem(
            "digital_home",
            "mode_veille_elbedex",
            "mode_veille_elbedex",
            cid = viewModel.cid,
        )
        // Views are looked up only after setContentLayout has put the standby layout in place.
        this.progressBar = (getContentView().findViewById(LayoutIds.consumptionProgressBar))
        this.standbySwitchList = (getContentView().findViewById(LayoutIds.standbySwitch))
        this.standbyLevelItem = (getContentView().findViewById(LayoutIds.standbyLevelItem))
        this.onboardingItem = (getContentView().findViewById(LayoutIds.onboardingItem))
        this.background = (getContentView().findViewById(LayoutIds.headerBackground))
        this.icon = (getContentView().findViewById(LayoutIds.headerIcon))
        this.infoMessage = (getContentView().findViewById(LayoutIds.infoMessage))
        this.errorMessage = (getContentView().findViewById(LayoutIds.consumptionErrorMessage))
        this.dateText = (getContentView().findViewById(LayoutIds.consumptionDate))
        this.scheduleSwitchList = (getContentView().findViewById(LayoutIds.scheduleSwitch))
        this.planningItem = (getContentView().findViewById(LayoutIds.planningItem))
        this.historyItem = (getContentView().findViewById(LayoutIds.historyItem))
        this.calcMethodItem = (getContentView().findViewById(LayoutIds.calculationMethodItem))
        this.contentLayout = (getContentView().findViewById(LayoutIds.consumptionLayout))
        this.priceText = (getContentView().findViewById(LayoutIds.economyValue))
        this.savingsText = (getContentView().findViewById(LayoutIds.economyDescription))
        this.planningButton = (getContentView().findViewById(LayoutIds.activatePlanningButton))
        this.ecoLayout = (getContentView().findViewById(LayoutIds.fleetEconomyLayout))
        this.savingsValueText = (getContentView().findViewById(LayoutIds.fleetEconomyValue))
        this.summaryText = (getContentView().findViewById(LayoutIds.fleetEconomyLabel))
        // These are placeholders until data arrives: the level and date are blank, both switches
        // show loading and both message banners are hidden.
        this.standbyLevelItem?.setDescription("")
        this.standbySwitchList?.showLoading(true)
        // The schedule switch stays disabled until applyStandbyValue enables it. buildView gives
        // it no click listener; one is attached only when a schedule result or a schedule error
        // comes back.
        this.scheduleSwitchList?.setEnabled(false)
        this.scheduleSwitchList?.showLoading(true)
        this.infoMessage?.setVisibility(View.GONE)
        this.errorMessage?.setVisibility(View.GONE)
        this.dateText?.setText("")
        // The result arrives through the getStandby observer registered in onCreateView, which
        // calls applyStandbyValue on success and onStandbyError on failure.
        viewModel.getStandby()
        val standbySwitch = this.standbySwitchList
        if (standbySwitch != null) {
            // A standby tap sends nothing by itself. It reads the switch's checked state, shows
            // loading and opens a confirm dialog worded for enabling or for disabling. The request
            // is made in onClick only after the user confirms.
            setSafeOnClickListener(
                standbySwitch,
                { view: View? ->
                    val state = standbySwitchList?.checkable as? Ob1Switch
                    AppLogger.verbose("ZenlaniaNominalVeilleFragment", "state switched : " + state?.isChecked + " ")
                    standbySwitchList?.showLoading(true)
                    // The switch already reflects the user's tap, which is why the negative button
                    // in onClick flips it back. So true means the user asks to enable standby. A
                    // missing checkable, or one that is not an Ob1Switch, counts as false.
                    val isChecked = (standbySwitchList?.checkable as? Ob1Switch)?.isChecked == true
                    if (isChecked) {
                        AnalyticsManager.sendSelectContent(
                            "mode_veille_elbedex",
                            "mettre_en_veille_mode_veille_elbedex",
                            "mode_veille_elbedex",
                            "veille_activee_elbedex",
                            cid = viewModel.cid,
                        )
                        showConfirmDialog(
                            ResourceIds2.activateStandbyTitle,
                            ResourceIds2.activateStandbyMessage,
                            ResourceIds2.dialogConfirm,
                            ResourceIds2.dialogCancel,
                        )
                    } else {
                        AnalyticsManager.sendSelectContent(
                            "mode_veille_elbedex",
                            "mettre_en_veille_mode_veille_elbedex",
                            "mode_veille_elbedex",
                            "veille_desactivee_elbedex",
                            cid = viewModel.cid,
                        )
                        showConfirmDialog(
                            ResourceIds2.deactivateStandbyTitle,
                            ResourceIds2.deactivateStandbyMessage,
                            ResourceIds2.dialogConfirm,
                            ResourceIds2.dialogCancel,
                        )
                    }
                },
            )
        }
        // Each remaining list item and the link button sends a select-content event tagged with
        // the cid and then navigates. Standby level, planning and the planning button pass the cid
        // to their target; onboarding and calculation method do not.
        val levelListItem = this.standbyLevelItem
        if (levelListItem != null) {
            setSafeOnClickListener(
                levelListItem,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex",
                        "niveau_veille_mode_veille_elbedex",
                        "mode_veille_elbedex",
                        "niveau_veille_mode_veille_elbedex",
                        cid = viewModel.cid,
                    )
                    startActivity(
                        NavigatorProvider.getNavigator()?.standbyLevelIntent(
                            requireContext(),
                            viewModel.cid,
                        ),
                    )
                },
            )
        }
        val onboardingListItem = this.onboardingItem
        if (onboardingListItem != null) {
            setSafeOnClickListener(
                onboardingListItem,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex",
                        "onboarding_mode_veille_elbedex",
                        "mode_veille_elbedex",
                        "onboarding_mode_veille_elbedex",
                        cid = viewModel.cid,
                    )
                    startActivity(NavigatorProvider.getNavigator()?.standbyOnboardingIntent(requireContext()))
                },
            )
        }
        val planningListItem = this.planningItem
        if (planningListItem != null) {
            setSafeOnClickListener(
                planningListItem,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex",
                        "gerer_planning_mode_veille_elbedex",
                        "mode_veille_elbedex",
                        "gerer_planning_mode_veille_elbedex",
                        cid = viewModel.cid,
                    )
                    startActivity(
                        NavigatorProvider.getNavigator()?.standbyScheduleIntent(
                            requireContext(),
                            viewModel.cid,
                        ),
                    )
                },
            )
        }
        val historyListItem = this.historyItem
        if (historyListItem != null) {
            setSafeOnClickListener(
                historyListItem,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex_suivi_conso",
                        "consulter_historique de_consommation_mode_veille_elbedex_suivi_conso",
                        "mode_veille_elbedex",
                        "consulter_historique de_consommation_mode_veille_elbedex_suivi_conso",
                        cid = viewModel.cid,
                    )
                    // History opens through an in-app link route built from the cid, not through a
                    // navigator intent.
                    LinkProvider(
                        InAppRouter.buildLink(
                            "mlb/energyconso",
                            viewModel.cid,
                        ),
                    ).launchWithAnalyticsDefaults(requireContext(), cid = viewModel.cid)
                },
            )
        }
        val calcMethodListItem = this.calcMethodItem
        if (calcMethodListItem != null) {
            setSafeOnClickListener(
                calcMethodListItem,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex_suivi_conso",
                        "notre_methode_de_calcul_mode_veille_elbedex_suivi_conso",
                        "mode_veille_elbedex",
                        "notre_methode_de_calcul_mode_veille_elbedex_suivi_conso",
                        cid = viewModel.cid,
                    )
                    startActivity(NavigatorProvider.getNavigator()?.calculationMethodIntent(requireContext()))
                },
            )
        }
        // The activate-planning button leads to the same schedule screen as the planning item.
        // showConsumption makes it visible only when the schedule is known to be off and there is
        // no consumption total.
        val ob1LinkButton = this.planningButton
        if (ob1LinkButton != null) {
            setSafeOnClickListener(
                ob1LinkButton,
                {
                    AnalyticsManager.sendSelectContent(
                        "mode_veille_elbedex_suivi_conso",
                        "activer_le_planning_mode_veille_elbedex_suivi_conso",
                        "mode_veille_elbedex",
                        "activer_le_planning_mode_veille_elbedex_suivi_conso",
                        cid = viewModel.cid,
                    )
                    startActivity(
                        NavigatorProvider.getNavigator()?.standbyScheduleIntent(
                            requireContext(),
                            viewModel.cid,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Handles a tap on the schedule switch. The switch already shows the requested state, and that
     * state picks the analytics label. Loading is then shown and the click listener removed, so a
     * second tap cannot start another toggle while the first one is pending.
     */
    fun toggleSchedule() {
        val activated = scheduleSwitchList?.checkable?.let { it as Ob1Switch }?.isChecked == true
        AnalyticsManager.sendSelectContent(
            "mode_veille_elbedex",
            "activer_planning_mode_veille_elbedex",
            "mode_veille_elbedex",
            if (activated) {
                "planning_active_mode_veille_elbedex"
            } else {
                "planning_desactive_mode_veille_elbedex"
            },
            cid = viewModel.cid,
        )

        scheduleSwitchList?.showLoading(true)
        scheduleSwitchList?.setOnClickListener(null)

        // The outcome comes through the toggleSchedule observer. Success goes to onScheduleLoaded,
        // which reattaches the listener after a delay; failure goes to onScheduleToggleError.
        viewModel.toggleSchedule()
    }

    /**
     * Hides every consumption block and shows only the error banner. The exception itself is not
     * inspected; only the failure is reported to analytics.
     */
    fun showConsumptionError(ex: Throwable?) {
        AnalyticsManager.sendSelectContent(
            "mode_veille_elbedex_suivi_conso",
            "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso",
            "mode_veille_elbedex",
            "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso",
            cid = viewModel.cid,
        )

        this.errorMessage?.setVisibility(View.VISIBLE)
        this.contentLayout?.setVisibility(View.GONE)
        this.savingsText?.setVisibility(View.GONE)
        this.planningButton?.setVisibility(View.GONE)
        this.ecoLayout?.setVisibility(View.GONE)
        this.summaryText?.setVisibility(View.GONE)
        this.dateText?.setText("")
    }

    /**
     * Renders the consumption card from homelanManager.energyConsumption, not from the LoadResult.
     * If that value is null, only the error banner is hidden and the rest of the card keeps its
     * earlier state.
     */
    fun showConsumption() {
        this.errorMessage?.setVisibility(View.GONE)
        // The four raw values are logged first; any of them may be null.
        val energyConsumption = viewModel.homelanManager.energyConsumption
        if (energyConsumption != null) {
            val sb = StringBuilder()
            sb.append("powerusageConsumptionTotal -> ")
            sb.append(energyConsumption.currentValue?.powerusageConsumptionTotal)
            AppLogger.verbose("ZenlaniaNominalVeilleFragment", sb.toString())
            val sb2 = StringBuilder()
            sb2.append("powerusageStandbyEconomyRatio -> ")
            sb2.append(energyConsumption.currentValue?.powerusageStandbyEconomyRatio)
            AppLogger.verbose("ZenlaniaNominalVeilleFragment", sb2.toString())
            val sb3 = StringBuilder()
            sb3.append("powerusageStandbyEconomyValueParc -> ")
            sb3.append(energyConsumption.currentValue?.powerusageStandbyEconomyValueParc)
            AppLogger.verbose("ZenlaniaNominalVeilleFragment", sb3.toString())
            val sb4 = StringBuilder()
            sb4.append("powerusageStandbyEconomyValue -> ")
            sb4.append(energyConsumption.currentValue?.powerusageStandbyEconomyValue)
            AppLogger.verbose("ZenlaniaNominalVeilleFragment", sb4.toString())
            // hasAtLeastSomeConso only checks that the total is non-null, so a total of 0 still
            // counts as having consumption.
            val usageConsumptionTotal = energyConsumption.currentValue?.powerusageConsumptionTotal
            val hasAtLeastSomeConso = usageConsumptionTotal != null
            this.dateText?.setText(UiUtils.instance.formatMonthYear(energyConsumption.referenceDate))
            this.contentLayout?.setVisibility(View.VISIBLE)
            this.savingsText?.setVisibility(View.VISIBLE)
            this.ecoLayout?.setVisibility(View.VISIBLE)
            val energyConsumptionCurrentValue = energyConsumption.currentValue
            // The fleet savings line is filled independently of the branch below. When
            // powerusageStandbyEconomyValueParc is null, the value text and the summary label keep
            // whatever they showed before.
            val savingsValue =
                energyConsumptionCurrentValue
                    ?.powerusageStandbyEconomyValueParc
            if (energyConsumptionCurrentValue != null && savingsValue != null) {
                // toLong drops any fraction before formatting, so a value of 12.9 is formatted as
                // 12.
                val formattedSavings =
                    ZenlaniaNominalEnergyConsumptionHistoFragment.HashEnergyFormatter().getFormattedValue(savingsValue.toLong().toFloat())
                this.savingsValueText?.setText(formattedSavings)
                this.summaryText?.setVisibility(View.VISIBLE)
                this.summaryText?.setText(
                    getString(
                        ResourceIds2.fleetEconomyLabel,
                    ),
                )
            }
            val scheduleValue = viewModel.homelanManager.schedule
            // There are three outcomes. A schedule known to be off with no total shows the
            // activate-planning button and the no-planning texts. Otherwise, if any of total,
            // ratio or economy value is missing, the no-consumption texts are shown. Otherwise the
            // full figures are shown. A null schedule takes the otherwise path, and so does a
            // disabled schedule that has a total.
            if (scheduleValue?.enable == false && !hasAtLeastSomeConso) {
                planningButton?.setVisibility(View.VISIBLE)
                priceText?.setText(getString(ResourceIds2.noPlanningTitle))
                savingsText?.setText(getString(ResourceIds2.noPlanningDescription))
            } else {
                // The success event is sent only outside the no-planning case, including when the
                // figures are incomplete.
                AnalyticsManager.sendSelectContent(
                    "mode_veille_elbedex_suivi_conso",
                    "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso",
                    "mode_veille_elbedex",
                    "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso",
                    cid = viewModel.cid,
                )
                this@ZenlaniaNominalVeilleFragment.planningButton?.setVisibility(View.GONE)
                if (energyConsumption.currentValue?.powerusageConsumptionTotal == null || energyConsumption.currentValue?.powerusageStandbyEconomyRatio == null || energyConsumption.currentValue?.powerusageStandbyEconomyValue == null) {
                    priceText?.setText(getString(ResourceIds2.noConsumptionTitle))
                    savingsText?.setText(getString(ResourceIds2.noConsumptionDescription))
                } else {
                    this@ZenlaniaNominalVeilleFragment.planningButton?.setVisibility(View.GONE)
                    // The headline is the standby economy value, truncated to a whole number and
                    // formatted by the same HashEnergyFormatter as the fleet value. The ?: 0f
                    // fallbacks are not reached in this branch because the check above already
                    // handled nulls.
                    this@ZenlaniaNominalVeilleFragment.priceText?.setText(
                        ZenlaniaNominalEnergyConsumptionHistoFragment.HashEnergyFormatter()
                            .getFormattedValue(
                                energyConsumption.currentValue
                                    ?.powerusageStandbyEconomyValue
                                    ?.toLong()?.toFloat() ?: 0f,
                            ),
                    )
                    // Two decimals with HALF_UP rounding.
                    val decimalFormat: DecimalFormat = DecimalFormat("#0.00")
                    decimalFormat.roundingMode = RoundingMode.HALF_UP
                    // The ratio is delivered in hundredths of a percent
                    val ratio =
                        (
                            energyConsumption.currentValue
                                ?.powerusageStandbyEconomyRatio
                                ?.toLong()
                                ?.toFloat() ?: 0f
                        ) / 100
                    // Example: a ratio of 1234 becomes 1234f / 100 = 12.34, which formats as
                    // "12.34" and is shown as "12.34%". A ratio of 5 gives "0.05%". The division
                    // happens in Float, and the result is widened to Double for formatting.
                    val format = decimalFormat.format(ratio.toDouble())
                    // The economySummary resource takes three arguments, in order: the formatted
                    // economy value, the percentage and the formatted total. It is parsed as
                    // legacy HTML, so markup in the resource is rendered.
                    this@ZenlaniaNominalVeilleFragment.savingsText?.setText(
                        Html.fromHtml(
                            getString(
                                ResourceIds2.economySummary,
                                ZenlaniaNominalEnergyConsumptionHistoFragment.HashEnergyFormatter()
                                    .getFormattedValue(
                                        energyConsumption.currentValue
                                            ?.powerusageStandbyEconomyValue
                                            ?.toLong()?.toFloat() ?: 0f,
                                    ),
                                "$format%",
                                ZenlaniaNominalEnergyConsumptionHistoFragment.HashEnergyFormatter()
                                    .getFormattedValue(
                                        energyConsumption.currentValue
                                            ?.powerusageConsumptionTotal
                                            ?.toLong()?.toFloat() ?: 0f,
                                    ),
                            ),
                            Html.FROM_HTML_MODE_LEGACY,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Called when a schedule toggle fails. It stops loading, shows an indefinite snackbar and then
     * resets the switch to the schedule value cached in homelanManager, which undoes the user's
     * tap.
     */
    fun onScheduleToggleError(ex: Throwable?) {
        this.scheduleSwitchList?.showLoading(false)
        // The click listener is reinstalled because toggleSchedule removed it before the request.
        scheduleSwitchList?.setOnClickListener { toggleSchedule() }
        // The snackbar needs the host activity. When there is none, the snackbar is skipped but
        // the switch is still reset.
        val activity: Activity? = activity
        if (activity != null) {
            val view = activity.findViewById<View>(LayoutIds.frameLayout)
            val anchorView = activity.findViewById<View>(LayoutIds.snackbarAnchor)
            val ressourceValue =
                Ob1CoreUIUtils.getRessourceValue(
                    activity,
                    ColorRes.snackbarIcon,
                )
            val schedule = viewModel.homelanManager.schedule
            // The label is picked from the cached schedule's enable flag: true picks
            // planningSnackOnLabel, while false or a null schedule picks planningSnackOffLabel.
            val mlbMessage =
                getString(
                    if (schedule?.enable ==
                        true
                    ) {
                        ResourceIds2.planningSnackOnLabel
                    } else {
                        ResourceIds2.planningSnackOffLabel
                    },
                )
            Ob1CoreUIUtils.showOb1Snackbar(view, anchorView, BaseTransientBottomBar.LENGTH_INDEFINITE, ressourceValue, mlbMessage)
        }
        // restoreScheduleCheck runs 250 ms later through the switch's own message queue and copies
        // the cached schedule state back into the switch.
        this.scheduleSwitchList?.postDelayed({ restoreScheduleCheck(this) }, 250L)
    }

    /**
     * A failed schedule fetch only makes the switch tappable again and leaves its checked state as
     * it was. onScheduleLoaded is not reached on this path, so consumption is never requested.
     */
    fun onScheduleError(ex: Throwable?) {
        this.scheduleSwitchList?.showLoading(false)
        scheduleSwitchList?.setOnClickListener { toggleSchedule() }
    }

    /**
     * Shared by the getSchedule and toggleSchedule success paths. It schedules applyScheduleValue
     * 250 ms later to set the switch and reattach its listener. It then requests consumption
     * whether or not a schedule is cached.
     */
    fun onScheduleLoaded() {
        val schedule = viewModel.homelanManager.schedule
        if (schedule != null) {
            AppLogger.verbose("ZenlaniaNominalVeilleFragment", "onScheduleStateSuccess -> " + schedule.enable)
            scheduleSwitchList?.postDelayed({ applyScheduleValue(this, schedule) }, 250L)
        }
        viewModel.getEnergyConsumption()
    }

    /**
     * Stops both loaders and shows the fallback level text. The full error layout replaces the
     * screen only when homelanManager has no standby cached, so a failed refresh over existing
     * data leaves the current screen in place.
     */
    fun onStandbyError(ex: Throwable?) {
        standbySwitchList?.showLoading(false)
        scheduleSwitchList?.showLoading(false)
        standbyLevelItem?.setDescription("Niveau de veille non disponible")
        if (viewModel.homelanManager.standby == null) {
            var message: String? = null
            var subMessage: String? = null
            // The user-facing title and subtitle come only from an ErableException; any other
            // error passes null for both.
            if (ex is ErableException) {
                val erableEx = ex
                message = erableEx.userMessage
                subMessage = erableEx.userSubMessage
            }
            showErrorView(message, subMessage)
        }
    }

    /**
     * Applies a standby result to the header, the switches and the list items, then continues the
     * load chain. refresh is true only for a confirmed change coming from onClick. In that case
     * session and dashboard caches are also invalidated and homelanManager is forced to reload.
     */
    fun applyStandbyValue(
        standbyValue: StandbyValue?,
        refresh: Boolean?,
    ) {
        // The work is posted to the main looper instead of running inline, so it runs after the
        // current LiveData dispatch has returned. The delay is 0 in both cases.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val context = this.context
                // A null context means the fragment is not attached. UI updates are skipped, but
                // the schedule fetch and the refresh steps below still run.
                if (context != null) {
                    // The screen first gets the inactive look with everything enabled, and the
                    // value then narrows it down. A null standbyValue leaves it in this state and
                    // does not touch the switch's check.
                    icon?.setColorFilter(Color.BLACK)
                    context.let {
                        background?.setBackgroundColor(
                            Ob1CoreUIUtils.getRessourceColor(it, ColorRes.headerBackground),
                        )
                    }
                    standbySwitchList?.setEnabled(true)
                    standbyLevelItem?.setEnabled(true)
                    scheduleSwitchList?.setEnabled(true)
                    planningItem?.setEnabled(true)
                    infoMessage?.setVisibility(View.GONE)
                    // An unknown or null level falls back to the fixed "not available" label also
                    // used by onStandbyError.
                    standbyValue?.let { value ->
                        when (value.level) {
                            "WEAK" -> standbyLevelItem?.setDescription(getString(ResourceIds2.standbyLevelWeak))
                            "DEEP" -> standbyLevelItem?.setDescription(getString(ResourceIds2.standbyLevelDeep))
                            else -> standbyLevelItem?.setDescription("Niveau de veille non disponible")
                        }

                        // Only enable == true checks the switch; false and null both uncheck it.
                        standbySwitchList?.checked = value.enable == true
                        if (value.enable == true) {
                            when {
                                // DEEP locks the screen: the info banner is shown, and the standby
                                // switch, level item, schedule switch and planning item are
                                // disabled. WEAK only disables the schedule switch. Any other
                                // enabled level keeps everything enabled.
                                value.level == "DEEP" -> {
                                    infoMessage?.setVisibility(View.VISIBLE)
                                    standbySwitchList?.setEnabled(false)
                                    standbyLevelItem?.setEnabled(false)
                                    scheduleSwitchList?.showLoading(false)
                                    scheduleSwitchList?.setEnabled(false)
                                    planningItem?.setEnabled(false)
                                }

                                value.level == "WEAK" -> {
                                    scheduleSwitchList?.setEnabled(false)
                                }
                            }
                            // Any enabled standby, whatever its level, switches the header to the
                            // active colours.
                            icon?.setColorFilter(Color.WHITE)
                            context.let {
                                background?.setBackgroundColor(resources.getColor(ResourceIdsExtra.activeStandbyBackground, it.theme))
                            }
                        }
                    }
                    standbySwitchList?.showLoading(false)
                }
                // The schedule is fetched only when standby is off or enabled at WEAK. Because
                // consumption is requested from onScheduleLoaded, skipping the schedule skips
                // consumption too. For example, enable=true with level=DEEP, or a null value,
                // triggers neither fetch.
                if (standbyValue?.enable == false || (standbyValue?.enable == true && standbyValue.level == "WEAK")) {
                    viewModel.getSchedule()
                }
                if (refresh == true) {
                    SessionManager.mustReload()
                    SessionManager.dashboardManager.clearCache()
                    viewModel.homelanManager.forceReload()
                }
            },
            (if (refresh == true) 0 else 0).toLong(),
        )
    }

    /**
     * Handles a failed standby change. It stops loading and shows an indefinite snackbar if the
     * activity is present. 250 ms later it inverts the switch to undo the user's tap.
     */
    fun onSetStandbyError(ex: Throwable?) {
        this.standbySwitchList?.showLoading(false)
        StringBuilder().append("error calling status ").append(ex?.stackTrace)
        val activity: Activity? = activity
        if (activity != null) {
            // Both lookups use !!, so the host activity must contain the frame layout and the
            // snackbar anchor.
            val view = activity.findViewById<View>(LayoutIds.frameLayout)!!
            val anchorView = activity.findViewById<View>(LayoutIds.snackbarAnchor)!!
            val ressourceValue =
                Ob1CoreUIUtils.getRessourceValue(
                    activity,
                    ColorRes.snackbarIcon,
                )
            // The label comes from the switch's checked state, which still holds the requested
            // value here because the revert is posted later. Checked picks standbySnackOffLabel;
            // unchecked picks standbySnackOnLabel.
            Ob1CoreUIUtils.showOb1Snackbar(
                view,
                anchorView,
                BaseTransientBottomBar.LENGTH_INDEFINITE,
                ressourceValue,
                getString(if (standbySwitchList!!.checked) ResourceIds2.standbySnackOffLabel else ResourceIds2.standbySnackOnLabel),
            )
        }
        // revertStandbyCheck flips whatever state the switch holds when it runs; it does not read
        // a cached value.
        this.standbySwitchList?.postDelayed({ revertStandbyCheck(this) }, 250L)
    }

    /**
     * Receives the buttons of the standby confirm dialog. Positive sends the switch's current
     * checked state as the requested standby value. Negative flips the switch back to undo the
     * tap. Any other button value is ignored.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                standbySwitchList?.showLoading(true)
                // standbySwitchList is bound here, because showConfirmDialog is only called from
                // the standby switch's click listener that buildView sets after binding it.
                viewModel.setStandby(standbySwitchList!!.checked)
                // Each confirm attaches a new observer to setStandby. Earlier observers are
                // removed first so that repeated confirms do not pile up observers that each
                // handle the same result.
                viewModel.setStandby.removeObservers(viewLifecycleOwner)
                // Loading keeps the spinner on, success applies the returned value with refresh
                // set to true, and failure goes to onSetStandbyError.
                viewModel
                    .setStandby
                    .observe(
                        viewLifecycleOwner,
                        { state ->
                            when (state) {
                                is LoadResult.Loading -> {
                                    standbySwitchList?.showLoading(true)
                                    return@observe
                                }

                                is LoadResult.Success -> {
                                    applyStandbyValue(state.data, true)
                                    return@observe
                                }

                                is LoadResult.Failure -> {
                                    onSetStandbyError(state.exception)
                                    return@observe
                                }

                                else -> {}
                            }
                        },
                    )
            }
        } else {
            // Cancel stops loading and inverts the switch, which puts back the state it had before
            // the tap.
            standbySwitchList?.showLoading(false)
            standbySwitchList!!.checked = !standbySwitchList!!.checked
        }
    }

    /**
     * Registers the four load observers bound to viewLifecycleOwner, so they stop receiving once
     * the view is destroyed. setStandby is observed from onClick instead.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Loading is ignored here because buildView already shows loading on both switches.
        viewModel
            .getStandby
            .observe(
                viewLifecycleOwner,
                { state ->
                    when (state) {
                        is LoadResult.Success -> {
                            applyStandbyValue(state.data, false)
                            return@observe
                        }

                        is LoadResult.Failure -> {
                            onStandbyError(state.exception)
                            return@observe
                        }

                        else -> {}
                    }
                },
            )
        // getSchedule and toggleSchedule share the success handler. Only their failures differ: a
        // failed toggle also resets the switch and shows a snackbar.
        viewModel
            .getSchedule
            .observe(
                viewLifecycleOwner,
                { state ->
                    when (state) {
                        is LoadResult.Success -> {
                            onScheduleLoaded()
                        }

                        is LoadResult.Failure -> {
                            onScheduleError(state.exception)
                        }

                        else -> {}
                    }
                    return@observe
                },
            )
        viewModel
            .toggleSchedule
            .observe(
                viewLifecycleOwner,
                { state ->
                    when (state) {
                        is LoadResult.Success -> {
                            onScheduleLoaded()
                        }

                        is LoadResult.Failure -> {
                            onScheduleToggleError(state.exception)
                        }

                        else -> {}
                    }
                    return@observe
                },
            )
        // This is the only stream that drives the progress bar. INVISIBLE keeps the bar's layout
        // space after loading ends.
        viewModel
            .getEnergyConsumption
            .observe(
                viewLifecycleOwner,
                { state ->
                    when (state) {
                        is LoadResult.Loading -> {
                            progressBar?.setVisibility(View.VISIBLE)
                        }

                        is LoadResult.Success -> {
                            progressBar?.setVisibility(View.INVISIBLE)
                            showConsumption()
                        }

                        is LoadResult.Failure -> {
                            progressBar?.setVisibility(View.INVISIBLE)
                            showConsumptionError(state.exception)
                        }

                        else -> {}
                    }
                    return@observe
                },
            )
        // The returned view comes from BaseFragment; buildView places the standby layout into it
        // later.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Every resume may rebuild the screen. The contract id is read from the arguments only while
     * cid is still null. The view is built the first time and again whenever homelanManager
     * reports shouldReload.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.verbose("ZenlaniaNominalVeilleFragment", "onResume")
        // requireArguments throws when the fragment has no arguments, so the first resume needs
        // them.
        if (viewModel.cid == null) {
            viewModel.cid = ContractIdUtils.getContractIdFromBundle(requireArguments())
        }
        if (getContentView() == null || viewModel.homelanManager.shouldReload) {
            buildView()
        }
    }

    /**
     * These helpers take the fragment explicitly and run from posted or click callbacks.
     */
    companion object {
        /**
         * Routes a schedule switch tap to toggleSchedule.
         */
        private fun onScheduleClick(fragment: ZenlaniaNominalVeilleFragment, view: View) {
            fragment.toggleSchedule()
        }

        /**
         * Copies the cached schedule's enable flag into the switch; a null schedule unchecks it.
         */
        private fun restoreScheduleCheck(fragment: ZenlaniaNominalVeilleFragment) {
            val ob1SwitchList = fragment.scheduleSwitchList
            if (ob1SwitchList != null) {
                val scheduleValue = fragment.viewModel.homelanManager.schedule
                ob1SwitchList.checked = scheduleValue?.enable == true
            }
        }

        /**
         * Inverts the standby switch's current check. Because it runs once after a failed change,
         * it brings back the state from before the tap.
         */
        private fun revertStandbyCheck(fragment: ZenlaniaNominalVeilleFragment) {
            val ob1SwitchList = fragment.standbySwitchList
            if (ob1SwitchList != null) {
                ob1SwitchList.checked = !fragment.standbySwitchList!!.checked
            }
        }

        /**
         * Final step of a schedule load. It reattaches the tap listener, clears loading and sets
         * the check from the loaded value, where only enable == true checks the switch.
         */
        private fun applyScheduleValue(
            fragment: ZenlaniaNominalVeilleFragment,
            scheduleValue: ScheduleValue,
        ) {
            val ob1SwitchList = fragment.scheduleSwitchList
            if (ob1SwitchList != null) {
                // The listener is reattached here because toggleSchedule removed it while the
                // request was in flight.
                ob1SwitchList.setOnClickListener { view ->
                    onScheduleClick(
                        fragment,
                        view,
                    )
                }
            }
            fragment.scheduleSwitchList?.showLoading(false)
            fragment.scheduleSwitchList?.checked = scheduleValue.enable == true
        }
    }
}
