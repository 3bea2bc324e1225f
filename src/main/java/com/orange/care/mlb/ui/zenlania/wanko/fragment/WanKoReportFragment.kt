/*
 * Shows a diagnostic report screen whose visible steps, buttons and analytics all depend on
 * viewModel.reportState. onCreateView runs argument setup and inflates the layout. onResume then
 * looks up the views, wires the buttons and sends a view event. It applies visibility last, once
 * every view field has been assigned. Each analytics helper reads the same shared viewModel fields
 * (reportState, userInput, cid), so one state always gives matching screen names across view and
 * click events.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common3.hide
import app.common3.show
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.mlb.model.MlbCommResponseAdReport
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM

class WanKoReportFragment : AbstractWanKoFragment() {

    /**
     * Each view field stays null until onResume assigns it, so every later use goes through ?. and
     * quietly does nothing if a lookup found no view.
     */
    private var firstStepView: View? = null
    private var secondStepView: View? = null
    private var thirdStepView: View? = null
    private var fourthStepView: View? = null
    private var fifthStepView: View? = null
    private var sixthStepView: View? = null
    private var retryButton: View? = null
    private var backHomeButton: View? = null
    private var seventhStepView: View? = null
    private var eighthStepView: View? = null
    private var secondRetryButton: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initFromArguments()
        // attachToRoot is false, so the inflated view is returned unattached and the fragment
        // machinery adds it to container.
        return inflater.inflate(LayoutRes.wanKoReport, container, false)
    }

    override fun onResume() {
        super.onResume()

        setTitle(ResourceIds2.wanKoReportTitle)

        // The lookups run on every resume, reassigning the fields and rewiring the listeners each
        // time the screen comes back.
        firstStepView = view?.findViewById(LayoutIds.firstStep)
        secondStepView = view?.findViewById(LayoutIds.secondStep)
        thirdStepView = view?.findViewById(LayoutIds.thirdStep)
        fourthStepView = view?.findViewById(LayoutIds.fourthStep)
        fifthStepView = view?.findViewById(LayoutIds.fifthStep)
        sixthStepView = view?.findViewById(LayoutIds.sixthStep)
        retryButton = view?.findViewById(LayoutIds.retryButton)
        backHomeButton = view?.findViewById(LayoutIds.backHomeButton)
        seventhStepView = view?.findViewById(LayoutIds.seventhStep)
        eighthStepView = view?.findViewById(LayoutIds.eighthStep)
        secondRetryButton = view?.findViewById(LayoutIds.secondRetryButton)

        // Only CORRECTED shows this button, so its fixed analytics names are the type2 ones rather
        // than values chosen per state.
        backHomeButton?.setOnSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = "autodiag_rapport_type2_wan_ko_elbedex",
                itemId = "revenir_accueil_autodiag_rapport_type2_wan_ko_elbedex",
                itemName = "autodiag_rapport_type2_wan_ko_elbedex",
                itemCategory = "revenir_accueil_autodiag_rapport_type2_wan_ko_elbedex",
                cid = viewModel.cid
            )
            launchDiagnosticActivity()
        }

        // The tracking runs before the start attempt and reads reportState at click time, so the
        // event reflects the report the user was looking at.
        retryButton?.setOnSafeClickListener {
            sendTestLaunchTracking()
            startAtolIfPossible()
        }

        // The second retry button does the same as the first. updateViewVisibility never changes
        // it, so whether it shows depends on the layout and on eighthStepView.
        secondRetryButton?.setOnSafeClickListener {
            sendTestLaunchTracking()
            startAtolIfPossible()
        }

        // Sending the view event before updating visibility is harmless because both only read
        // reportState and do not change it.
        sendReportViewEvent()
        updateViewVisibility()
    }

    /**
     * NO_ACCESS is split by the exit-code check on userInput, and any other value, including null,
     * falls to the else name.
     */
    private fun getAnalyticsScreenName(): String {
        return when (viewModel.reportState) {
            WanKoVM.ReportUiState.CORRECTED -> "autodiag_rapport_type2_wan_ko_elbedex"
            WanKoVM.ReportUiState.NO_PROBLEMO -> "autodiag_rapport_type1_wan_ko_elbedex"
            WanKoVM.ReportUiState.NO_ACCESS -> {
                if (WanKoUtils.isOtherExitCodeExcept04(MlbCommResponseAdReport(viewModel.userInput))) {
                    "autodiag_rapport_elbedex_injoignable_wan_ko_elbedex"
                } else {
                    "autodiag_rapport_type3_wan_ko_elbedex"
                }
            }
            else -> "elbedex_injoignable_wan_ko_elbedex"
        }
    }

    /**
     * Starts from the shared base params. It adds diagExitCode only when userInput is non-empty,
     * so an empty input sends just the base params.
     */
    private fun buildAnalyticsParams(): HashMap<String, String> {
        return WanKoUtils.buildAnalyticsParams().also {
            if (viewModel.userInput.isNotEmpty()) {
                it["diagExitCode"] = viewModel.userInput
            }
        }
    }

    private fun sendTestLaunchTracking() {
        val screenName = getAnalyticsScreenName()
        // Each branch matches the same branch in getAnalyticsScreenName, so a screen name always
        // comes with its own action name.
        val actionName = when (viewModel.reportState) {
            WanKoVM.ReportUiState.CORRECTED -> "lancer_test_autodiag_rapport_type2_wan_ko_elbedex"
            WanKoVM.ReportUiState.NO_PROBLEMO -> "lancer_test_autodiag_rapport_type1_wan_ko_elbedex"
            WanKoVM.ReportUiState.NO_ACCESS -> {
                if (WanKoUtils.isOtherExitCodeExcept04(MlbCommResponseAdReport(viewModel.userInput))) {
                    "autodiag_rapport_lancer_test_elbedex_injoignable_wan_ko_elbedex"
                } else {
                    "lancer_test_autodiag_rapport_type3_wan_ko_elbedex"
                }
            }
            else -> "lancer_test_elbedex_injoignable_wan_ko_elbedex"
        }

        // contentType and itemName both get the screen name, and itemId and itemCategory both get
        // the action name.
        AnalyticsManager.sendSelectContent(
            contentType = screenName,
            itemId = actionName,
            itemName = screenName,
            itemCategory = actionName,
            params = buildAnalyticsParams(),
            cid = viewModel.cid
        )
    }

    private fun sendReportViewEvent() {
        val screenName = getAnalyticsScreenName()

        val params = buildAnalyticsParams()

        // This condition is the same one that picks the injoignable screen name for NO_ACCESS. So
        // knbCodeRetour=KOSI is only ever sent alongside that name.
        if (viewModel.reportState == WanKoVM.ReportUiState.NO_ACCESS &&
            WanKoUtils.isOtherExitCodeExcept04(MlbCommResponseAdReport(viewModel.userInput))) {
            params["knbCodeRetour"] = "KOSI"
        }

        AnalyticsManager.sendViewItem(
            itemId = "digital_home",
            itemName = screenName,
            itemCategory = screenName,
            params = params,
            cid = viewModel.cid
        )
    }

    /**
     * Every branch sets all ten views explicitly, so moving from one state to another never leaves
     * a view from the previous state showing. CORRECTED is the only state that hides retryButton
     * and shows backHomeButton. Every state except CORRECTED shows retryButton.
     */
    private fun updateViewVisibility() {
        when (viewModel.reportState) {
            WanKoVM.ReportUiState.CORRECTED -> {
                firstStepView?.show()
                secondStepView?.hide()
                thirdStepView?.hide()
                fourthStepView?.hide()
                fifthStepView?.hide()
                sixthStepView?.hide()
                retryButton?.hide()
                backHomeButton?.show()
                seventhStepView?.show()
                eighthStepView?.show()
            }
            WanKoVM.ReportUiState.NO_PROBLEMO -> {
                firstStepView?.hide()
                secondStepView?.show()
                thirdStepView?.hide()
                fourthStepView?.show()
                fifthStepView?.show()
                sixthStepView?.hide()
                retryButton?.show()
                backHomeButton?.hide()
                seventhStepView?.hide()
                eighthStepView?.hide()
            }
            WanKoVM.ReportUiState.NO_ACCESS -> {
                firstStepView?.hide()
                secondStepView?.hide()
                thirdStepView?.show()
                fourthStepView?.show()
                fifthStepView?.show()
                sixthStepView?.hide()
                retryButton?.show()
                backHomeButton?.hide()
                seventhStepView?.hide()
                eighthStepView?.hide()
            }
            else -> {
                firstStepView?.hide()
                secondStepView?.hide()
                thirdStepView?.hide()
                fourthStepView?.hide()
                fifthStepView?.hide()
                sixthStepView?.show()
                retryButton?.show()
                backHomeButton?.hide()
                seventhStepView?.hide()
                eighthStepView?.hide()
            }
        }
    }

    companion object
}
