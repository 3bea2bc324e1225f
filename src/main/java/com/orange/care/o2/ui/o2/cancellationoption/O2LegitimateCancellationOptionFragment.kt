/*
 * Shows the conditions for cancelling an installed option for a legitimate reason, inside an
 * O2CancellationOptionActivity that holds the shared state: contract id, installed option key and
 * selected option. On resume it either binds the option already stored on the activity, or fetches
 * the offer and, once that succeeds, fetches the cancellation option by the installed key. A
 * fetched option is stored on the activity and bound into the nested recycler layout. Any failure
 * swaps the content for the generic error layout. The activity's menu is shown while loading and
 * hidden after a network, offline or failed result.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import app.cancellation.CancellationReasonAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.model.erable.Error
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.ui.o2.O2OfferVM
import com.orange.ob1.ui.Ob1FeedbackView
import app.binding.RecyclerNestedBinding
import app.analytics.LinkProvider
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.StringIds
import app.managers.ViewIds
import app.core.resources.SpeedTestHolder.Companion.intentFactory
import app.appointment.state.LoadResult

class O2LegitimateCancellationOptionFragment : BaseFragment() {
    private val viewModel by viewModels<O2OfferVM>()
    /**
     * Set in onCreateView and read by every later method; the cast throws if the fragment is
     * hosted by any other activity.
     */
    private lateinit var optionActivity: O2CancellationOptionActivity
    private lateinit var legitimateViewBinding: RecyclerNestedBinding

    /**
     * Replaced with a new adapter on every bindOption call.
     */
    private var reasonsAdapter: CancellationReasonAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        optionActivity = requireActivity() as O2CancellationOptionActivity
        optionActivity.setTitle(StringIds.cancellation_option_title)
        legitimateViewBinding = RecyclerNestedBinding.inflate(inflater, container, false)
        // The binding is not returned here; the base fragment's view is returned, and the binding
        // root is attached later through setContentView in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Both the contract id here and the offer manager below are forced non-null, so a missing
        // value throws instead of showing an error.
        val contractId = optionActivity.contractId!!
        val offerManager = O2ManagerRegistry.getOfferManager(contractId)

        viewModel.contractId = optionActivity.contractId

        // Network work happens only when the manager is stale or refreshing, or nothing is
        // selected yet. Example: a selected option with shouldReload and isRefreshing both false
        // goes straight to bindOption.
        if (offerManager!!.shouldReload || offerManager.isRefreshing || optionActivity.selectedOption == null) {
            viewModel.fetchOffer()
            // The previous observer is replaced on every resume, and it is bound to the view
            // lifecycle so it is dropped when the view is destroyed.
            viewModel.offerLiveData.removeObservers(viewLifecycleOwner)
            viewModel.offerLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is LoadResult.Loading -> optionActivity.setMenuVisible(true)
                    is LoadResult.Success<*> -> {
                        // A cached result while online leaves the menu as the Loading branch set
                        // it.
                        if (it.source == DataSource.NETWORK || !it.isOnline) {
                            optionActivity.setMenuVisible(false)
                        }

                        // This runs on every successful offer emission, so the old option observer
                        // is removed first; otherwise a cache result followed by a network result
                        // would stack two observers and bind twice.
                        viewModel.cancellationOptionLiveData.removeObservers(viewLifecycleOwner)
                        // installedOptionKey must be set on the activity before this point, or the
                        // call throws.
                        viewModel.fetchCancellationOption(optionActivity.installedOptionKey!!)
                        viewModel.cancellationOptionLiveData.observe(viewLifecycleOwner) {loadResult ->
                            when (loadResult) {
                                is LoadResult.Loading -> optionActivity.setMenuVisible(true)
                                is LoadResult.Success<*> -> {
                                    if (loadResult.source == DataSource.NETWORK || !loadResult.isOnline) {
                                        optionActivity.setMenuVisible(false)
                                    }

                                    // The cast assumes the option LiveData only carries
                                    // O2CancellationOption data; any other type throws
                                    // ClassCastException.
                                    selectOption(loadResult.data as O2CancellationOption)
                                }
                                is LoadResult.Failure -> {
                                    optionActivity.setMenuVisible(false)
                                    showError(loadResult.exception)
                                }
                            }
                        }
                    }
                    is LoadResult.Failure -> {
                        optionActivity.setMenuVisible(false)
                        showError(it.exception)
                    }
                }
            }
        } else {
            bindOption(optionActivity.selectedOption!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding root becomes the fragment's content, which showFeedback later replaces with
        // the error layout.
        setContentView(legitimateViewBinding.root)

        AnalyticsManager.sendViewItem("resiliation", "resiloption_conditions_motif_legitime", "resilier_option", cid = SessionManager.contractsManager.currentContractId())
    }

    private fun showError(throwable: Throwable) {
        // Skips the feedback entirely if the binding was never inflated.
        if (::legitimateViewBinding.isInitialized) {
            var title: String? = null
            var description: String? = null
            var error: Error? = null

            // Only an ErableException supplies title, description and error; any other throwable
            // passes nulls, so the error stays null and the WARNING status below is applied.
            if (throwable is ErableException) {
                title = throwable.userMessage
                description = throwable.userSubMessage
                error = throwable.error
            }

            showFeedback(error, title, description, Ob1FeedbackView.FeedbackStatus.WARNING, "resiloption_erreur", "resilier_option")
        }
    }

    /**
     * Stores the given option as the selected one and binds it when it differs from the current selection.
     */
    private fun selectOption(option: O2CancellationOption) {
        // Compared with equals, so an equal option arriving again, for instance from cache and
        // then network, does not rebind the views.
        if (option != optionActivity.selectedOption) {
            optionActivity.selectedOption = option
            bindOption(optionActivity.selectedOption!!)
        }
    }

    private fun showFeedback(error: Error?, title: String?, description: String?, feedbackStatus: Ob1FeedbackView.FeedbackStatus?, analyticsItem: String?, analyticsCategory: String?) {
        setContentLayout(LayoutRes.generic_error)

        val feedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)

        // Status choice: an error code containing "464" gets INFO plus a pay-bill button; any
        // other code gets INFO; an error without a code keeps the view's default status; no error
        // uses feedbackStatus. Example: code "1464" also matches, since contains is used.
        if (error != null) {
            val errorCode = error.code

            if (errorCode != null) {
                // Error code 464 offers the user to pay the bill
                if (errorCode.contains("464")) {
                    AnalyticsManager.sendViewItem("resiliation", "resiloption_erreur_recouvrement", "resilier_option", cid = SessionManager.contractsManager.currentContractId())
                    feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                    feedbackView.btDefault.visibility = View.VISIBLE
                    feedbackView.btDefault.text = getString(StringIds.pay_bill)
                    // The click tracks the selection and then opens the in-app
                    // "/facture/<contractId>" link for the activity's contract.
                    setOnSafeClickListener(feedbackView.btDefault) {
                        AnalyticsManager.sendSelectContent(null, "Payer votre facture", "resiloption_erreur_recouvrement", null, hashMapOf("track_cible" to "/facture/${optionActivity.contractId}"), cid = SessionManager.contractsManager.currentContractId())
                        LinkProvider(Link(inApp = "/facture/${optionActivity.contractId}")).launchWithAnalyticsDefaults(requireContext(), cid = SessionManager.contractsManager.currentContractId())
                    }
                } else {
                    feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
                }
            }
        } else if (feedbackStatus != null) {
            feedbackView.setStatus(feedbackStatus)
        }

        setContentShown(true)
        // The toolbar is configured with the error screen's analytics item and category after the
        // content is shown.
        optionActivity.setupToolbar(analyticsItem, analyticsCategory, "fermer", "navigation")
    }

    private fun bindOption(option: O2CancellationOption) {
        // A fresh adapter and layout manager are set on each bind, so earlier reasons are dropped.
        reasonsAdapter = CancellationReasonAdapter()
        legitimateViewBinding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        legitimateViewBinding.recyclerList.adapter = reasonsAdapter

        // Reasons come from the activity's selectedOption rather than the parameter; both callers
        // set or pass that same option. Null or empty reasons leave the list empty.
        val reasons = optionActivity.selectedOption?.programmedCancellation?.legitimateReasonPage?.reasons
        if (!reasons.isNullOrEmpty()) {
            reasonsAdapter?.setReasons(reasons)
        }

        // The option must carry a programmed cancellation, or this throws.
        val programmedCancellation = option.programmedCancellation!!
        val step = programmedCancellation.legitimateReasonPage

        legitimateViewBinding.label5.text = option.name
        legitimateViewBinding.label4.text = step?.label
        legitimateViewBinding.label3.text = step?.description
        var postalAddressesList = ""

        // Only the first postal address entry is used, and its values are joined with newlines.
        // Example: values ["A", "B", "C"] give "A\nB\nC". With no addresses the label gets an
        // empty string.
        if (step?.postalAddresses != null) {
            val postalAddresses = step.postalAddresses.first()
            if (!postalAddresses.values.isNullOrEmpty()) {
                for (item in postalAddresses.values) {
                    postalAddressesList += if (item != postalAddresses.values.first())
                        "\n$item"
                    else
                        item
                }
            }
        }

        legitimateViewBinding.label6.text = step?.reasonsTitle

        // The back button tracks the click, reopens the offer screen for the same contract and
        // closes this activity.
        setOnSafeClickListener(legitimateViewBinding.button) {

            AnalyticsManager.sendSelectContent("info_resiliation", getString(StringIds.back), "resiloption_conditions_motif_legitime", getString(StringIds.back), cid = SessionManager.contractsManager.currentContractId())

            // intentFactory() and the contract id are both forced non-null, so either missing
            // throws on click.
            val intent = intentFactory()?.intentO2Offer(optionActivity, optionActivity.contractId!!, null)!!
            // CLEAR_TOP makes an existing offer activity in the task come to the front, and the
            // activities above it are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            optionActivity.finish()
        }

        legitimateViewBinding.label2.text = postalAddressesList
        legitimateViewBinding.label1.text = step?.additionalMessage
        // The content is marked shown only after every label is filled.
        setContentShown(true)
    }
}
