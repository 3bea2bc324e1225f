/*
 * Shows the procedure-tracking screen inside the profile area, picking which rows to show from the
 * session's contracts, remote config flags and the build type. On each resume, cached contracts in
 * SessionManager render the content at once; otherwise ProfileVM loads them and its LiveData
 * result goes to onContractsLoaded, which calls showContent, or to handleError, which calls
 * showErrorView. Each row's click handler usually sends an analytics select event and then
 * launches a Link through LinkProvider, which may be an in-app route, a webview or a browser URL.
 * The host must be ProfileActivity, whose title, back action and app bar this fragment drives.
 */
package com.orange.care.account.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding2.HelpScrollBinding
import com.orange.care.account.ui.profile.viewmodels.ProfileVM
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemRole
import com.orange.care.portfolio.model.ContractItemStatus
import com.orange.care.portfolio.model.Contracts
import com.orange.ob1.ui.Ob1FeedbackView
import app.analytics.LinkProvider
import app.common3.AppLogger
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import app.appointment.state.LoadResult

class TrackProceduresFragment : BaseFragment() {

    /**
     * Set in onCreateView by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private lateinit var profileActivity: ProfileActivity
    /**
     * Inflated in onCreateView but not returned from it; its root is attached only when
     * showContent calls setRootView.
     */
    private lateinit var viewBinding: HelpScrollBinding

    val viewModel: ProfileVM by viewModels()

    /**
     * Returns the base fragment's view rather than the binding root, so the binding stays off
     * screen until content or an error layout is chosen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = HelpScrollBinding.inflate(inflater, container, false)
        profileActivity = (requireActivity() as ProfileActivity)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs on every return to the foreground, so the title and the view analytics event are sent
     * again each time.
     */
    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()

        profileActivity.setCollapsingTitle(getString(StringIds.trackProceduresTitle))

        AnalyticsManager.sendViewItem(null, "dashboard_compte", "compte")

        // Contracts already held by the session skip the network load; otherwise the view model
        // loads them and the observer below renders the result.
        if (SessionManager.contractsManager.getContracts() != null) {
            showContent()
        } else {
            viewModel.loadContracts()
            // The observation is bound to the view lifecycle, so it stops delivering results once
            // the fragment's view is destroyed.
            viewModel.contractsLiveData.observe(viewLifecycleOwner, ::onTrackingStateChanged)
        }
    }

    /**
     * Replaces the layout with the error layout before looking up the feedback view, because
     * feedbackView exists only in that layout; null messages go to the feedback view's
     * generic-message setters.
     */
    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setLayout(LayoutIds.errorLayout)
        val errorView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView)
        errorView.setTitleOrGenericMessage(message)
        errorView.setDescriptionOrGenericMessage(subMessage)
        showLoading(true)
    }



    /**
     * Attaches the binding root first, but fills in rows and click handlers only when there is a
     * session identity and the session holds contracts; otherwise the root shows without any
     * handlers.
     */
    fun showContent() {

        setRootView(viewBinding.root)

        AnalyticsManager.sendViewItem(
            "compte",
            "suivi_demarches",
            "suivi_demarches")

        if (AuthentManager.getInstance().hasSessionIdentity()) {
            SessionManager.contractsManager.getContracts()?.let {
                showLoading(true)

                // The enclosing let has already found non-null contracts, which is what the !!
                // here relies on.
                val contracts = SessionManager.contractsManager.getContracts()
                val contractItems = contracts!!.contractItems
                profileActivity.setupBackAction()
                profileActivity.appBarLayout!!.setExpanded(false, false)

                // The comparison with true also covers null contractItems, which skips the whole
                // section; inside it contractItems is smart-cast to non-null, so the later any
                // call needs no null check.
                if (contractItems?.any { it.telco?.marketType == TelcoMarketType.RES } == true) {
                    viewBinding.dividerView.visibility = View.VISIBLE
                    viewBinding.descriptionText.visibility = View.VISIBLE
                    viewBinding.itemTrackOrder.visibility = View.VISIBLE

                    if (AppRemoteConfig.INSTANCE.getBoolean("track_procedures_track_troubleshooting_visible"))
                        viewBinding.itemTrackTroubleshooting.visibility = View.VISIBLE

                    viewBinding.itemTrackOrder.showSeparator(true)
                    viewBinding.dividerView.visibility = View.VISIBLE
                    // Appointment rows appear only in non-release builds.
                    if (!AbstractCoreSettings.isReleaseBuild()) {
                        viewBinding.itemTakeAppt.visibility = View.VISIBLE
                        viewBinding.itemTrackApppt.visibility = View.VISIBLE
                    }

                    // Complaint rows need a RES item held as Titulaire or any active Gestionnaire
                    // item; for example, one RES item with role Gestionnaire and an inactive
                    // status fails both clauses, so neither complaint row is shown.
                    if (contractItems.any {
                            (it.telco?.marketType == TelcoMarketType.RES && it.role == ContractItemRole.Titulaire) || (it.role == ContractItemRole.Gestionnaire && it.status == ContractItemStatus.ACTIF)
                        }) {
                        if (AppRemoteConfig.INSTANCE.getBoolean("track_procedures_track_complaints_visible"))
                            viewBinding.itemTrackComplaints.visibility = View.VISIBLE
                        if (AppRemoteConfig.INSTANCE.getBoolean("track_procedures_submit_complaints_visible"))
                            viewBinding.itemSubmitComplaint.visibility = View.VISIBLE
                    }

                    // The last visible item of the tracking list shows no separator
                    when {
                        // Branches are tried in order and only the first match runs, walking up
                        // from the bottom of the list; for example, if complaints and
                        // troubleshooting are gone but appointments show, only the appointment row
                        // loses its separator; if complaints are visible no branch matches and all
                        // separators stay.
                        viewBinding.itemTrackComplaints.visibility == View.GONE &&
                            viewBinding.itemTrackTroubleshooting.visibility == View.GONE &&
                            viewBinding.itemTrackApppt.visibility == View.GONE -> {

                            viewBinding.itemTrackOrder.showSeparator(false)
                        }
                        viewBinding.itemTrackComplaints.visibility == View.GONE &&
                            viewBinding.itemTrackTroubleshooting.visibility == View.GONE -> {

                            viewBinding.itemTrackApppt.showSeparator(false)
                        }
                        viewBinding.itemTrackComplaints.visibility == View.GONE ->
                            viewBinding.itemTrackTroubleshooting.showSeparator(false)
                    }
                }

                // Handlers are set on every row, including rows the visibility rules above left
                // hidden.
                setSafeClickListener(viewBinding.itemTrackOrder) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_vos_suivis",
                        "suivre_vos_commandes",
                        "suivi_demarches",
                        "suivre_vos_commandes")

                    // The target URL comes from remote config and the webview title reuses the
                    // row's displayed title text.
                    val url = AppRemoteConfig.INSTANCE.getString("track_procedures_orders_tracking_url")
                    val title = viewBinding.itemTrackOrder.tvTitle.text.toString()
                    LinkProvider(Link(webview = Webview(url, title))).launch(requireContext())
                }

                setSafeClickListener(viewBinding.itemTrackApppt) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_vos_suivis",
                        "gerer_vos_rendez-vous",
                        "suivi_demarches",
                        "gerer_vos_rendez-vous")
                    val link = Link()
                    link.inApp = "/rdv"
                    LinkProvider(link).launch(requireContext())
                }

                setSafeClickListener(viewBinding.itemTrackTroubleshooting) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_vos_suivis",
                        "suivre_un_depannage",
                        "suivi_demarches",
                        "suivre_un_depannage")
                    // The query value uses plus signs for spaces, as in form-encoded query
                    // strings.
                    LinkProvider(Link(inApp = "help?userInput=Suivre+un+dossier+dépannage")).launch(requireContext())
                }

                setSafeClickListener(viewBinding.itemTrackComplaints) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_nous_contacter",
                        "suivre_vos_reclamations",
                        "suivi_demarches",
                        "suivre_vos_reclamations")
                    LinkProvider(Link(inApp = "help?userInput=Suivre+une+réclamation")).launch(requireContext())
                }

                setSafeClickListener(viewBinding.itemTakeAppt) {
                    // No analytics event is sent here; the intent comes from the UI context held
                    // by SpeedTestHolder.
                    startActivity(SpeedTestHolder.getUIContext()?.intentMotifSelection(requireContext(), null, null))
                }

                setSafeClickListener(viewBinding.itemSubmitComplaint) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_nous_contacter",
                        "deposer_une_reclamation",
                        "suivi_demarches",
                        "deposer_une_reclamation")

                    val link = Link()
                    link.inApp = "help?userInput=Réclamation"
                    LinkProvider(link).launch(requireContext())
                }

                setSafeClickListener(viewBinding.itemSeeConvHistory) {
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_nous_contacter",
                        "consulter_vos_discussions_passees",
                        "suivi_demarches",
                        "consulter_vos_discussions_passees")

                    val link = Link()
                    link.inApp = "messagingHistory"
                    LinkProvider(link).launch(requireContext())
                }

                // The link is built before the analytics call, and the launch comes after it, as
                // in the other rows.
                setSafeClickListener(viewBinding.itemHelpContact) {
                    val link = Link()
                    link.inApp = "help"
                    AnalyticsManager.sendSelectContent(
                        "suivi_demarches_nous_contacter",
                        "aide_et_contact",
                        "suivi_demarches",
                        "aide_et_contact"
                    )

                    LinkProvider(link).launch(requireContext())
                }

                // Unlike the other rows, the analytics values go through LinkProvider.launch
                // instead of a separate sendSelectContent call, and the link opens in a browser.
                setSafeClickListener(viewBinding.linkMediator) {
                    val link = Link()
                    link.browser = Browser(AppRemoteConfig.INSTANCE.getString("mediator_procedure_url"))
                    LinkProvider(link).launch(requireContext(),
                        "suivi_demarches_mediateur",
                        "consulter_la_procedure",
                        "consulter_la_procedure",
                        "suivi_demarches")
                }
            }
        }

    }


    /**
     * Only Success and Failure act; any other state, or a null value, leaves the screen unchanged.
     */
    private fun onTrackingStateChanged(result: LoadResult<Contracts>?) {
        when (result) {
            is LoadResult.Success -> {
                onContractsLoaded(result.data)
            }
            is LoadResult.Failure -> handleError(result.exception)
            else -> Unit
        }
    }

    /**
     * Errors that are not ErableException produce null messages, so the error view receives no
     * specific text.
     */
    fun handleError(error: Throwable) {
        val userMessage = (error as? ErableException)?.userMessage
        val userSubMessage = (error as? ErableException)?.userSubMessage
        showErrorView(userMessage, userSubMessage)
    }

    /**
     * A successful load with null contracts shows nothing new, leaving the view returned by the
     * base fragment in place.
     */
    fun onContractsLoaded(contracts: Contracts?) {
        contracts?.let {
            showContent()
        }
    }

    companion object {
        private const val TAG = "ProfileFragment"
    }
}
