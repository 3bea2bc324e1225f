/*
 * Shows the SIM renewal and change options for one contract, or a feedback screen when they can't
 * be shown. onCreateView copies the contract id and usage code from the arguments into the view
 * model. Each onResume then either shows the error view or starts loadHpSim and observes
 * hpSimResult. Loading hides the content, Failure goes to handleError, and Success goes to
 * handleSuccess. handleSuccess stores the response in simResponse, which buildView and
 * trackRenewalView then read, so it must be set before either runs. Each entry built from the
 * response opens its link through trackRenewalClick, with analytics labels chosen by SIM type.
 */
package com.orange.care.equipment.ui.simchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.binding2.FeedbackBinding
import app.binding2.SettingsPushBinding
import app.common3.AppLogger
import app.common3.getValidItemContractId
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import bus.BusProvider

import com.bumptech.glide.Glide
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.model.EntryStatus
import com.orange.care.equipment.model.HpSimResponse
import com.orange.care.equipment.model.SimType
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem

class SimChangeFragment : BaseFragment() {

    companion object {
        internal const val LOG_TAG = "SimChangeFragment"
    }

    /**
     * Scoped to this fragment through viewModels, so contractId, usageCode and hpSimResult live in
     * the view model rather than in the view.
     */
    private val viewModel by viewModels<HpSimViewModel>()
    private lateinit var viewBinding: SettingsPushBinding
    private lateinit var feedbackBinding: FeedbackBinding
    /**
     * Latest successful response, null until the first Success arrives. It is written before
     * buildView and trackRenewalView, which both read it.
     */
    private var simResponse: HpSimResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments are read each time the view is created. A null usageCode is what onResume
        // later treats as the error case.
        viewModel.contractId = arguments.getValidItemContractId()
        viewModel.usageCode = arguments?.getString("extraUsageCode")
        SessionManager.contractsManager.setSelectedUsageCode(viewModel.usageCode)
        viewBinding = SettingsPushBinding.inflate(inflater, container, false)
        feedbackBinding = FeedbackBinding.inflate(inflater, container, false)
        // The bindings are only inflated here, not attached. viewBinding.root becomes the content
        // in buildView through setContentView, and the returned view comes from the base class.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(LOG_TAG, "onPause")
        // Pairs with the register call in onResume, so the fragment is on the bus only while
        // resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        AppLogger.verbose(LOG_TAG, "onResume")
        // With no usage code, handleError(null) passes no ErableException, so both texts reach the
        // feedback view as null.
        if (viewModel.usageCode == null) {
            // Launched without a usageCode : display error view
            handleError(null)
        } else {
            // Load data
            viewModel.loadHpSim()
            // loadHpSim runs again on every resume. Observers from an earlier resume are removed
            // first, so only one observer is registered while the view is alive.
            viewModel.hpSimResult.removeObservers(viewLifecycleOwner)
            viewModel.hpSimResult.observe(viewLifecycleOwner, ::onSimStateChanged)
        }
        AppLogger.verbose(LOG_TAG, "onResume")
    }

    private fun onSimStateChanged(result: LoadResult<HpSimResponse>?) {
        // A null result falls into the else branch and changes nothing. Loading hides the content
        // until Success or Failure shows it again.
        when (result) {
            is LoadResult.Loading -> setContentShown(false)

            is LoadResult.Success<HpSimResponse> -> handleSuccess(result.data)

            is LoadResult.Failure -> handleError(result.exception)
            else -> {}
        }
    }

    /**
     * Only an ErableException supplies user-facing texts. Any other throwable, or null, leaves
     * title and description null.
     */
    private fun handleError(throwable: Throwable?) {
        // Control title and detail display
        var title: String? = null
        var description: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            description = throwable.userSubMessage
        }
        showErrorView(title, description)
    }

    /**
     * Accepts only eSim and standard SIM types. For example, a response whose simType is null is
     * not in the list, so it logs and shows showErrorView(null, null) instead of the content.
     */
    fun handleSuccess(hpSimResponse: HpSimResponse) {
        AppLogger.verbose(LOG_TAG, "onSuccess $hpSimResponse")
        simResponse = hpSimResponse

        if (!listOf(SimType.eSim, SimType.standard).contains(hpSimResponse.simType)) {
            AppLogger.verbose(LOG_TAG, "SimType undefined or null")
            showErrorView(null, null)
        } else {
            // Control view display
            if (getContentView() == null) buildView()
            // Sent on every accepted success, so a view event is tracked after each reload.
            trackRenewalView()
            setContentShown(true)
        }
    }

    /**
     * Attaches the root first, then handles each non-null section of the response the same way. It
     * makes the section's item visible, applies its status, sets type-specific texts where they
     * differ and wires a click only if the section has a link. Null sections leave their item as
     * the layout defines it.
     */
    private fun buildView() {
        AppLogger.verbose(LOG_TAG, "buildView ${viewModel.contractId}")
        setContentView(viewBinding.root)

        // If simResponse is null, only the empty root is attached.
        simResponse?.let { hpSim ->

            hpSim.reactivateSim?.let { reactivateSim ->
                viewBinding.messageView.visibility = View.VISIBLE

                reactivateSim.link?.let { link ->
                    viewBinding.messageView.btAction.setOnClickListener {
                        // For example, an eSim gives contentType lien_esim_bloquee and itemId
                        // reactiver_esim. Any other type gives lien_carte_sim_bloquee and
                        // reactiver_sim.
                        trackRenewalClick(hpSim.simType, link, if (hpSim.simType == SimType.eSim) "lien_esim_bloquee" else "lien_carte_sim_bloquee", if (hpSim.simType == SimType.eSim) "reactiver_esim" else "reactiver_sim")
                    }
                }
            }

            hpSim.changeSimIncompatible?.let { changeSimIncompatible ->
                viewBinding.fifthItem.visibility = View.VISIBLE
                viewBinding.fifthItem.applyEntryStatus(changeSimIncompatible.status)
                // buildView is only reached after handleSuccess has accepted eSim or standard, so
                // one of the first two branches sets the title.
                when (hpSim.simType) {
                    SimType.eSim -> {
                        viewBinding.fifthItem.tvTitle.text = requireContext().getString(StringIds.esim_incompatible_title)
                    }
                    SimType.standard -> {
                        viewBinding.fifthItem.tvTitle.text = requireContext().getString(StringIds.sim_incompatible_title)
                    }
                    else -> Unit
                }

                changeSimIncompatible.link?.let { link ->
                    viewBinding.fifthItem.setOnClickListener {
                        trackRenewalClick(hpSim.simType, link, if (hpSim.simType == SimType.eSim) "lien_carte_esim_incompatible" else "lien_carte_sim_incompatible", if (hpSim.simType == SimType.eSim) "carte_esim_incompatible" else "carte_sim_incompatible")
                    }
                }
            }

            hpSim.changeSimDefect?.let { changeSimDefect ->
                viewBinding.thirdItem.visibility = View.VISIBLE
                viewBinding.thirdItem.applyEntryStatus(changeSimDefect.status)
                when (hpSim.simType) {
                    SimType.eSim -> {
                        viewBinding.thirdItem.tvTitle.text = requireContext().getString(StringIds.esim_defect_title)
                        viewBinding.thirdItem.tvDescription.text = requireContext().getString(StringIds.esim_defect_description)
                    }
                    SimType.standard -> {
                        viewBinding.thirdItem.tvTitle.text = requireContext().getString(StringIds.sim_defect_title)
                        viewBinding.thirdItem.tvDescription.text = requireContext().getString(StringIds.sim_defect_description)
                    }
                    else -> Unit
                }

                changeSimDefect.link?.let { link ->
                    viewBinding.thirdItem.setOnClickListener {
                        trackRenewalClick(hpSim.simType, link, if (hpSim.simType == SimType.eSim) "lien_carte_esim_defectueuse" else "lien_carte_sim_defectueuse", if (hpSim.simType == SimType.eSim) "carte_esim_defectueuse" else "carte_sim_defectueuse")
                    }
                }
            }

            // The same item means an eSim transfer for eSim lines and a SIM-to-eSim conversion for
            // standard SIM lines, so both its texts and its labels switch on the type.
            hpSim.esim?.let { esim ->
                viewBinding.fourthItem.visibility = View.VISIBLE
                viewBinding.fourthItem.applyEntryStatus(esim.status)
                when (hpSim.simType) {
                    SimType.eSim -> {
                        viewBinding.fourthItem.tvTitle.text = requireContext().getString(StringIds.esim_transfer_title)
                        viewBinding.fourthItem.tvDescription.text = requireContext().getString(StringIds.esim_transfer_description)
                    }
                    SimType.standard -> {
                        viewBinding.fourthItem.tvTitle.text = requireContext().getString(StringIds.sim_conversion_title)
                        viewBinding.fourthItem.tvDescription.text = requireContext().getString(StringIds.sim_conversion_description)
                    }
                    else -> Unit
                }

                esim.link?.let { link ->
                    viewBinding.fourthItem.setOnClickListener {
                        trackRenewalClick(hpSim.simType, link, if (hpSim.simType == SimType.eSim) "lien_transfert_esim" else "lien_conversion_carte_sim", if (hpSim.simType == SimType.eSim) "transfert_esim" else "conversion_carte_sim")
                    }
                }
            }

            hpSim.smartWatch?.let { smartWatch ->
                viewBinding.seventhItem.visibility = View.VISIBLE
                viewBinding.seventhItem.applyEntryStatus(smartWatch.status)
                smartWatch.link?.let { link ->
                    viewBinding.seventhItem.setOnClickListener {
                        // The smartwatch entry uses the same labels for both SIM types.
                        trackRenewalClick(hpSim.simType, link, "lien_activer_esim_montre", "activer_esim_montre")
                    }
                }
            }

            hpSim.activateSim?.let { activateSim ->
                viewBinding.firstItem.visibility = View.VISIBLE
                viewBinding.firstItem.applyEntryStatus(activateSim.status)
                activateSim.link?.let { link ->
                    viewBinding.firstItem.setOnClickListener {
                        trackRenewalClick(hpSim.simType, link, "lien_activer_sim", "activer_sim")
                    }
                }
            }

            hpSim.activateSimIAS?.let { activateSimIas ->
                viewBinding.secondItem.visibility = View.VISIBLE
                viewBinding.secondItem.applyEntryStatus(activateSimIas.status)
                activateSimIas.link?.let { link ->
                    viewBinding.secondItem.setOnClickListener {
                        // Same analytics labels as the activateSim entry, so clicks on the first
                        // and second items are tracked identically.
                        trackRenewalClick(hpSim.simType, link, "lien_activer_sim", "activer_sim")
                    }
                }
            }

            hpSim.suspendSim?.let { suspendSim ->
                viewBinding.sixthItem.visibility = View.VISIBLE
                viewBinding.sixthItem.applyEntryStatus(suspendSim.status)
                suspendSim.link?.let { link ->
                    viewBinding.sixthItem.setOnClickListener {
                        // The contentType is fixed for both types. Only the itemId changes with
                        // the SIM type.
                        trackRenewalClick(hpSim.simType, link, "lien_perdu_vole", if (hpSim.simType == SimType.eSim) "suspendre_esim" else "suspendre_sim")
                    }
                }
            }

            hpSim.push?.let { push ->
                viewBinding.pushOption.visibility = View.VISIBLE
                viewBinding.pushOption.tvTitle.text = push.title
                viewBinding.pushOption.tvDescription.text = push.description
                // The image is loaded only when a URL is present. Glide.with(this) ties the
                // request to this fragment's lifecycle.
                push.imageUrl?.let {
                    Glide.with(this).load(it).into(viewBinding.pushOption.ivPush)
                }
                push.link?.let { link ->
                    viewBinding.pushOption.setOnClickListener {
                        trackRenewalClick(hpSim.simType, link, "lien_push_multi_sim", "souscription_multi_sim")
                    }
                }
            }
        }
    }

    /**
     * Replaces the content with the feedback layout and looks up its view with requireView, so the
     * fragment's view must already exist. Null texts are passed as is to the OrGenericMessage
     * setters.
     */
    private fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(LOG_TAG, "buildErrorView")
        setContentLayout(LayoutIds.fragment_feedback)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedback_view)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        feedbackView.btDefault.text = getString(StringIds.feedback_close_button)
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setOnClickListener {
            // Closing finishes the host activity. If the fragment is detached and activity is
            // null, nothing happens.
            activity?.finish()
        }
        // Shown only after the feedback view has been fully configured, so it never appears half
        // set up.
        setContentShown(true)
    }

    /*
    ==============================================================================================
        ---- Ob1ListItem extention functions
    ==============================================================================================
    */

    private fun Ob1ListItem.applyEntryStatus(status: EntryStatus?) {
        // Only the disabled status changes the item. Null and every other status leave isEnabled
        // untouched, so this never re-enables an item.
        status?.let {
            if (it == EntryStatus.disabled) isEnabled = false
        }
    }

    /*
    ==============================================================================================
        ---- Analytics
    ==============================================================================================
    */

    private fun trackRenewalClick(simType: SimType?, link: BasicLink, contentType: String, itemId: String) {
        // Opens the link and records the click in one call, with itemName repeating itemId. Any
        // simType other than eSim, including null, is filed under renouvellement_carte_sim.
        LinkProvider(link).launchWithAnalyticsDefaults(
            context = requireContext(),
            contentType = contentType,
            itemId = itemId,
            itemName = itemId,
            itemCategory = if (simType == SimType.eSim) "renouvellement_carte_esim" else "renouvellement_carte_sim",
            cid = viewModel.contractId
        )
    }

    private fun trackRenewalView() {
        // Only the two accepted SIM types send a view event. Since handleSuccess calls this after
        // its type check, the else branch only guards a null simResponse.
        when (simResponse?.simType) {
            SimType.eSim -> {
                AnalyticsManager.sendViewItem(
                    "renouvellement_carte_esim",
                    "renouvellement_carte_esim",
                    "carrefour_renouvellement_carte_esim",
                    cid = viewModel.contractId
                )
            }
            SimType.standard -> {
                AnalyticsManager.sendViewItem(
                    "renouvellement_carte_sim",
                    "renouvellement_carte_sim",
                    "carrefour_renouvellement_carte_sim",
                    cid = viewModel.contractId
                )
            }
            else -> Unit
        }
    }

}
