/*
 * Loads the discount rights of the contract passed in the fragment arguments through a view model
 * and shows either the content or a feedback error view. onCreateView stores the contract id on
 * the view model and gets the offer manager for it. onResume starts a load and observes the
 * LoadResult states: a success binds the texts, the capsule status, the collapsible legal notice
 * and the list, and a failure goes through handleError. The expanded flag is shared by the legal
 * notice click handler and updateSeeMoreIcon.
 */
package com.orange.care.o2.ui.o2.discountrights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.appointment.state.LoadResult
import app.binding.NestedScrollCapsuleBinding
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.isNotNull
import app.common3.scrollToBottom
import app.common3.show
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.StringIds
import app.managers.ViewIds
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.business.O2OfferManager
import com.orange.care.o2.model.o2.DiscountRightResponse
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1CapsuleTextView
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.utils.Ob1CoreUIUtils
import ui.o2discount.O2DiscountAdapter

/**
 * Shows the discount rights of an offer: edito texts, legal notice and the beneficiaries list.
 */
class O2DiscountRightsFragment : BaseFragment() {

    /**
     * Scoped to this fragment; its contractId is set in onCreateView before onResume asks it to
     * load.
     */
    private val viewModel: O2DiscountRightsVM by viewModels()
    private lateinit var viewBinding: NestedScrollCapsuleBinding

    /**
     * Read from the arguments; later used by the adapter and the analytics event, and asserted
     * non-null when binding.
     */
    private var offerId: String? = null
    lateinit var offerManager: O2OfferManager

    /**
     * Whether the legal notice is currently expanded; flipped after every click on the link
     * button.
     */
    private var expanded = false

    private lateinit var o2DiscountRecyclerAdapter: O2DiscountAdapter;

    /**
     * Keeps the last successful response.
     */
    private var discountRights: DiscountRightResponse? = null

    companion object  {
        val TAG = O2DiscountRightsFragment::class.java.simpleName
    }

    /**
     * Inflates the view binding and resolves the contract id and its offer manager.
     *
     * @param inflater the layout inflater
     * @param container the view group container
     * @param savedInstanceState
     * @return return the view
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = NestedScrollCapsuleBinding.inflate(layoutInflater, container, false)

        offerId = ContractIdUtils.getContractIdFromBundle(arguments)
        //now we know the offerId
        viewModel.contractId = offerId
        requireActivity().setTitle(StringIds.title)
        // get offer manager
        offerManager = O2ManagerRegistry.getOfferManager(offerId!!)!!

        (activity as BottomNavigationActivity?)!!.setupBackAction()


        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Loads the discount rights and observes the result when view is resumed.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // A load is requested on every resume; results arrive through the observer below, which is
        // tied to the view lifecycle.
        viewModel.loadDiscountRights()

        viewModel.discountRightsData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is LoadResult.Loading -> {
                    setLoading(false)
                }

                is LoadResult.Success -> {
                    handleSuccess(response)
                }

                is LoadResult.Failure -> {
                    handleError(response.exception)
                }
            }
        }
    }

    /**
     * Show a error view to user with at least an  error message
     * @param errorMessage error message to show
     * @param message detail message to show
     */
    private fun showErrorView(errorMessage: String?, message: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $errorMessage subMessage: $message")
        // The feedback layout is shown first so that the lookup below can find the feedback view.
        showLayout(LayoutRes.feedbackLayout)

        val feedbackView: Ob1FeedbackView = requireView().findViewById(ViewIds.feedbackView)
        // For errors other than ErableException, both values passed here are null.
        feedbackView.setTitleOrGenericMessage(errorMessage)
        feedbackView.setDescriptionOrGenericMessage(message)
        setLoading(true)
    }

    private fun bindDiscountRights(discountRights: DiscountRightResponse) {
        showContent(viewBinding.root)
        requireActivity().setTitle(discountRights.edito?.title)
        viewBinding.captionText.text = discountRights.edito?.hookDescription
        // The capsule appears only when consumedInfo is present; its status is SUCCESS when the
        // response has an addBeneficiary entry and ERROR otherwise.
        discountRights.consumedInfo?.let { availableInfos ->
            viewBinding.capsuleText.apply {
                show()
                text = availableInfos
                if (discountRights.addBeneficiary.isNotNull()) {
                    setStatus(Ob1CapsuleTextView.CapsuleStatus.SUCCESS)
                } else {
                    setStatus(Ob1CapsuleTextView.CapsuleStatus.ERROR)
                }
            }
        }

        viewBinding.footerText.text = discountRights.edito?.subtitle

        discountRights.legalNotice?.let { notices ->
            viewBinding.linkButton.show()
            // Joins the notices with newlines and no trailing one, e.g. ["A", "B"] gives "A\nB".
            // An empty list gives "", so the text is not set up even though the link button was
            // already shown.
            var legalNotice = ""
            for ((index, item) in notices.withIndex()) {
                legalNotice += item
                if (index != notices.lastIndex) {
                    legalNotice += "\n"
                }
            }
            if (legalNotice.isNotEmpty()) {
                viewBinding.titleText.apply {
                    // The notice starts collapsed to match the initial state of the click handler.
                    Ob1CoreUIUtils.collapse(this)
                    text = legalNotice

                    viewBinding.linkButton.setSafeClickListener {
                        // Uses the value from before the click. With expanded = false, the notice
                        // is expanded and updateSeeMoreIcon(false) sets the expand-less icon, then
                        // the flag becomes true.
                        if (!expanded) Ob1CoreUIUtils.expand(this) else Ob1CoreUIUtils.collapse(this)
                        updateSeeMoreIcon(expanded, viewBinding.linkButton)
                        expanded = !expanded
                        // Scrolls down so the newly expanded notice comes into view.
                        viewBinding.root.scrollToBottom()
                    }
                }
            }
        }
        setLoading(true)

        // A new adapter is built on every bind; the `!!` assumes onCreateView already set offerId.
        o2DiscountRecyclerAdapter = O2DiscountAdapter(offerId!!)

        val discountRightsList = ArrayList<O2DiscountRightsItem>()
        // The beneficiaries come first, then the add-beneficiary entry is appended as the last
        // row.
        discountRights.beneficiaries?.let { discountRightsList.addAll(it)}

        discountRights.addBeneficiary?.let { addBeneficiary ->
            addBeneficiary.availableInfo = discountRights.availableInfo
            discountRightsList.add(addBeneficiary)
        }

        o2DiscountRecyclerAdapter.items = discountRightsList

        viewBinding.recyclerList.apply {
            // Sets the layout manager and adapter again on every successful load.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = o2DiscountRecyclerAdapter
        }
    }

    /**
     * Shows the error view, with the user messages when the error is an [ErableException].
     */
    fun handleError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onError")
        var errorMessage: String? = null
        var message: String? = null

        // Only an ErableException carries user-facing messages; any other error shows the view
        // with null messages.
        if(throwable is ErableException) {
            errorMessage = throwable.userMessage
            message = throwable.userSubMessage
        }
        showErrorView(errorMessage, message)
    }

    private fun handleSuccess(response: LoadResult.Success<DiscountRightResponse>) {
        AppLogger.verbose(TAG, "onSuccess : data source -> ${response.source}")

        // Sent on every success, including results served from the cache.
        AnalyticsManager.sendViewItem("offre","gestion_forfaits_remises","avantages",null,null,
            null, offerId, null, null)


        // This case is only logged; cached data is still bound below.
        if (response.source == DataSource.CACHE && !response.isOnline) {
            AppLogger.verbose(TAG, "onSuccess : response from cache and no internet connection!!")
        }
        discountRights = response.data
        bindDiscountRights(response.data)
    }


    private fun updateSeeMoreIcon(expanded: Boolean, btnSeeMore: Ob1LinkButton) {
        // expanded = true selects the expand-more icon and false selects expand-less; the icon is
        // set as the end drawable.
        val iconId = if (expanded) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp
        btnSeeMore.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ResourcesCompat.getDrawable(resources, iconId, null),
            null
        )
    }

}
