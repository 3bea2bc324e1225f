/*
 * Shows the confirmation screen for removing a discount and then replaces it with a success or
 * error view. onCreateView gathers its inputs: the contract id, the manager registered for that
 * contract, the beneficiary id from the arguments and the DeleteAction held by the host activity.
 * onResume builds the form, and the confirm button calls requestDelete, which posts through the
 * view model and observes its result. A success, or a failure with an empty body, goes through
 * onSuccess; any other failure shows the error view. The deleted flag is the state that stops
 * onResume from rebuilding the form over a success view.
 */
package com.orange.care.o2.ui.o2.discountremove

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.state.LoadResult
import app.binding.ScrollButtonsBinding
import app.binding2.FeedbackFormBinding
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.hide
import app.common3.isNotNull
import app.common3.isNotNullOrEmpty
import app.common3.show
import app.managers.DiscountRightsRegistry
import app.managers.LayoutRes
import app.managers.StringIds
import app.managers.ViewIds
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.business.DiscountRightsManager
import com.orange.care.o2.model.o2.DeleteAction
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.setSafeOnClickListener

class O2DiscountRemoveFragment : BaseFragment() {

    private lateinit var viewBinding: ScrollButtonsBinding
    private lateinit var activity : O2DiscountRemoveActivity
    lateinit var discountRightsManager : DiscountRightsManager
    private var contractId: String? = null
    private var deleteAction: DeleteAction? = null
    private var beneficiaryCid: String? = null
    /**
     * The factory reads discountRightsManager, so the view model must not be touched before
     * onCreateView has assigned it; the first access here is in requestDelete.
     */
    private val viewModelDelegate by viewModels<O2DiscountRemoveVM> {
        O2DiscountRemoveVM.DiscountRemoveVMFactory(discountRightsManager)
    }
    /**
     * Kept as the parent for inflating the success layout later, so its layout params match the
     * container.
     */
    private var container: ViewGroup? =null
    // Set once the delete has succeeded, so a later resume keeps the success view.
    private var deleted = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = ScrollButtonsBinding.inflate(layoutInflater, container, false)
        this.container = container
        contractId = ContractIdUtils.getContractIdFromBundle(
            arguments
        )
        // Both the contract id and a manager registered for it must exist; either missing makes !!
        // throw while the view is created.
        discountRightsManager = DiscountRightsRegistry.getManager(contractId!!)!!
        beneficiaryCid = requireArguments().getString("beneficiaryCid")

        val activity: BottomNavigationActivity = requireActivity() as BottomNavigationActivity
        activity.setupBackAction()
        this.activity = requireActivity() as O2DiscountRemoveActivity
        // Only when the activity carries an action are the title and deleteAction set; otherwise
        // deleteAction stays null and buildView shows neither text.
        if(isNotNull(this.activity.getDeleteAction())){
            this.activity.setTitle(this.activity.getDeleteAction()?.title)
            deleteAction = this.activity.getDeleteAction()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AppLogger.verbose(TAG, "onResume")

        AnalyticsManager.sendViewItem(
            "offre",
            itemName = "conditions_suppression_remise",
            itemCategory = "avantages",
            cid = contractId
        )

        // The form is rebuilt on every resume until the delete has succeeded, replacing an error
        // view; a success view stays.
        if (!deleted) buildView()
    }

    /**
     * Reached both from a Success result and from an empty-body error, so both end on the same
     * success screen.
     */
    fun onSuccess(){
        AppLogger.verbose(TAG, "onSuccess")
        deleted = true
        buildSuccessView()
    }

    fun buildSuccessView() {

        // This replaces the root view, so the form's buttons are no longer on screen.
        val formViewBinding = FeedbackFormBinding.inflate(layoutInflater, container, false)
        val mainView = formViewBinding.root
        setRootView(mainView)

        formViewBinding.formContent.apply {

            linkButton.hide()
            actionButton.text = getString(StringIds.successButtonLabel)
            actionButton.setSafeOnClickListener {
                requireActivity().finish()
            }
        }

        with (formViewBinding.feedbackView) {
            setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            setTitleOrGenericMessage(deleteAction?.successLabel)
            // The success message and the billing message are joined on two lines of the
            // description.
            setDescriptionOrGenericMessage(deleteAction?.successMessage + '\n' + deleteAction?.billingMessage)
        }

        // Sends the same view event as onResume, so a completed removal logs it a second time.
        AnalyticsManager.sendViewItem(
            "offre",
            itemName = "conditions_suppression_remise",
            itemCategory = "avantages",
            cid = contractId
        )

        setLoaded(true)
    }

    /**
     * Swaps the content for the error layout, then finds the feedback view inside it; requireView
     * needs the fragment's view to still exist.
     */
    fun buildErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $message subMessage: $subMessage")
        setContentLayout(LayoutRes.errorState)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView)
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(subMessage)

        setLoaded(true)
    }

    fun buildView() {

        setRootView(viewBinding.root)

        val deleteMessage = deleteAction?.effectiveMessage

        // The body and title are only filled when their texts are non-empty.
        if(deleteMessage.isNotNullOrEmpty()){
            val bodyTextView = viewBinding.bodyText
            bodyTextView.show()
            bodyTextView.text = deleteMessage
        }
        if(deleteAction?.contactMessage.isNotNullOrEmpty()){
            val titleTextView = viewBinding.titleText
            titleTextView.show()
            titleTextView.text = deleteAction?.contactMessage
        }

        // Cancel logs the choice and closes the activity without any request.
        viewBinding.firstButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(contentType = "gestion_remises",
                itemId = "conditions_suppression_remise",
                itemName = "Annuler",
                itemCategory = "Annuler",
                cid = contractId
            )
            activity.finish()
        }

        // Confirm logs the choice and starts the delete request.
        viewBinding.secondButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(contentType = "gestion_remises",
                itemId = "conditions_suppression_remise",
                itemName = "Valider",
                itemCategory = "Valider",
                cid = contractId
            )
            requestDelete()
        }

        setLoaded(true)
    }

    fun handleError(throwable: Throwable){
        // A delete response with no body arrives as this exception but counts as success; for
        // example, a Failure carrying ErableEmptyBodyException leads to onSuccess.
        if (throwable is ErableEmptyBodyException){
            onSuccess()
        }
        else{
            // Any other throwable type leaves both messages null before they reach the feedback
            // view.
            val exception = throwable as? ErableException
            buildErrorView(exception?.userMessage, exception?.userSubMessage)
        }
    }

    private fun requestDelete(){

        // Uses fixed action and offer values; beneficiaryCid must have been supplied in the
        // arguments, or !! throws here.
        viewModelDelegate.postDiscountRightsDelete(contractId,
            "delete",
            "MO_IM_METRO",
            beneficiaryCid!!)

        // Observed with the fragment as lifecycle owner. Success with any payload counts as
        // success, and states other than Success and Failure are ignored.
        viewModelDelegate!!.result.observe(this, Observer { state ->
            if (state is LoadResult.Success<*>) {
                onSuccess()
            }
            else if (state is LoadResult.Failure) {
                handleError(state.exception)
            }
        })
    }

    companion object {

        val TAG = O2DiscountRemoveFragment::class.java.simpleName
    }
}
