/*
 * Shows the civility-change screen. On resume it asks AccountVM to load a ChangeCivilityResponse
 * and observes the result: a new response is stored and the view is rebuilt, and a failure shows
 * an error layout. The stored response drives everything drawn. Highlighted other actions and the
 * reasons fill the reasons container, and the remaining other actions fill their own container. A
 * person flagged isNsru skips the list and goes straight to the identity step. Choosing a reason,
 * or the NSRU path, writes a CivilityChangePost to the AccountManager singleton and then replaces
 * this fragment with AccountChangeCivilityIdentityFragment in the hosting SinglePaneActivity.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.orange.care.account.business.AccountManager
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.analytics.LinkProvider
import app.common3.AppLogger
import com.orange.care.account.model.ChangeCivilityOtherAction
import com.orange.care.account.model.ChangeCivilityReason
import com.orange.care.account.model.ChangeCivilityResponse
import com.orange.care.account.model.CivilityChangePost
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem

private const val TAG = "AccountChangeCivility"
class AccountChangeCivilityFragment : BaseFragment() {

    val viewModel by viewModels<AccountVM>()


    /**
     * Last loaded response, null until the first success; updateView and the add methods read only
     * this, so they add no list items while it is null.
     */
    var response: ChangeCivilityResponse? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.action_change_civility_title)
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()

        // Runs on every resume, even when a response is already held.
        AccountManager.getInstance().forceReload()

        if (response == null) {
            viewModel.loadChangeCivilityResponse()
            // Observers are removed first so that repeated resumes before a success do not stack
            // several observers on the same LiveData, each calling the success or error handler.
            viewModel.changeCivilityLiveData.removeObservers(viewLifecycleOwner)
            viewModel.changeCivilityLiveData.observe(viewLifecycleOwner) { result ->
                if (result is LoadResult.Success) {
                    onCivilitySuccess(result.data)
                } else if (result is LoadResult.Failure) {
                    onCivilityError(result.exception)
                }
            }
        } else if (getContentView() == null) {
            // response already loaded but the content view is gone: rebuild it
            updateView()
        }
    }

    fun showErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $message subMessage: $subMessage")
        setContentLayout(LayoutIds.errorLayout)
        val errorView = requireView().findViewById<Ob1FeedbackView>(ViewIds.errorFeedbackView)
        errorView.setTitleOrGenericMessage(message)
        errorView.setDescriptionOrGenericMessage(subMessage)
        setErrorVisible(true)
    }

    fun addOtherActions() {
        val inflater = LayoutInflater.from(context)
        val contentContainer = getContentView().findViewById<LinearLayout>(ViewIds.otherActionsContainer)
        contentContainer.removeAllViews()

        // Only non-highlighted actions are kept here and highlighted ones are drawn by addReasons,
        // so each action appears in exactly one of the two containers when updateView calls both.
        val highlightedActions = response?.otherActions?.let { otherActions ->
            ArrayList<ChangeCivilityOtherAction>().apply {
                otherActions.forEach {
                    if (!it.highlighted) {
                        add(it)
                    }
                }
            }
        }
        addActionItems(highlightedActions, inflater, contentContainer)
    }

    fun addReasons() {
        val inflater = LayoutInflater.from(context)
        val contentContainer = getContentView().findViewById<LinearLayout>(ViewIds.reasonsContainer)
        contentContainer.removeAllViews()

        // Highlighted actions are added before the reasons, so they sit at the top of the reasons
        // container.
        val highlightedActions = response?.otherActions?.let { otherActions ->
            ArrayList<ChangeCivilityOtherAction>().apply {
                otherActions.forEach {
                    if (it.highlighted) {
                        add(it)
                    }
                }
            }
        }
        addActionItems(highlightedActions, inflater, contentContainer)

        val reasons = response?.reasons
        reasons?.forEach { reason ->
            val item = inflater.inflate(LayoutIds.listItem, contentContainer, false) as Ob1ListItem
            item.ivDrawableLeft.visibility = View.GONE
            item.tvTitle.text = reason.title
            // The description is the first element of the wordings that ChangeCivilityReason
            // derives from the reason id.
            item.tvDescription.text = ChangeCivilityReason.getWordingsForId(requireContext(), reason.id).first
            item.tvDescription.visibility = View.VISIBLE

            item.setOnClickListener {
                onReasonClick(reason, this, it)
            }

            contentContainer.addView(item)
        }
    }

    fun updateView() {
        val person = response?.person
        // Comparing with true means a null flag counts as false and shows the reason list.
        val isNsru = response != null && person != null && person.isNsru == true

        if (isNsru) {
            // Not added to the back stack, so Back does not return to this fragment.
            navigateToIdentity("NSRU", false)
        } else {
            setContentLayout(LayoutIds.changeCivilityLayout)
            addReasons()
            addOtherActions()
            setContentVisible(true)
        }
    }

    /**
     * Actions without a link get no click listener, so their rows are shown but do nothing when
     * tapped; a null list adds nothing.
     */
    fun addActionItems(actions: List<ChangeCivilityOtherAction>?, inflater: LayoutInflater, layout: LinearLayout) =
        actions?.forEach { action ->
            val item = inflater.inflate(LayoutIds.listItem, layout, false) as Ob1ListItem
            item.ivDrawableLeft.visibility = View.GONE
            item.tvTitle.text = action.title
            item.tvDescription.text = action.subtitle
            item.tvDescription.visibility = View.VISIBLE

            action.link?.let { link ->
                item.setOnClickListener {
                    onLinkClick(link, this, it)
                }
            }

            layout.addView(item)
        }

    fun navigateToIdentity(reasonId: String?, addToStack: Boolean) {
        // The post is stored before the transaction so it is already set when the identity
        // fragment starts.
        AccountManager.getInstance().civilityChangePost = CivilityChangePost(reasonId)
        val changeCivilityIdentityFragment = AccountChangeCivilityIdentityFragment()
        // With no attached activity nothing is navigated, though the post above is already stored;
        // the host must be a SinglePaneActivity or the cast below throws.
        activity?.let { fr ->
            val ft = fr.supportFragmentManager.beginTransaction().replace(ViewIds.mainViewId, changeCivilityIdentityFragment)
            if (addToStack) {
                ft.addToBackStack("")
            }
            ft.commit()
            (fr as SinglePaneActivity).currentFragment = changeCivilityIdentityFragment
        }
    }

    fun onCivilitySuccess(changeCivilityResponse: ChangeCivilityResponse) {
        AppLogger.verbose(TAG, "getCivlitySuccess $changeCivilityResponse")
        // Equal responses are ignored, so a LiveData redelivering its last value to a newly
        // registered observer does not rebuild the view.
        if (changeCivilityResponse != this.response) {
            this.response = changeCivilityResponse
            updateView()
        }
    }

    fun onCivilityError(throwable: Throwable) {
        AppLogger.verbose(TAG, "getCivlityError, $throwable")
        var message: String? = null
        var subMessage: String? = null

        // Only ErableException carries user-facing texts; any other error passes null for both to
        // the feedback view.
        if (throwable is ErableException) {
            message = throwable.userMessage
            subMessage = throwable.userSubMessage
        }

        showErrorView(message, subMessage)
    }

    companion object {
        private fun onReasonClick(reason: ChangeCivilityReason, fragment: AccountChangeCivilityFragment, view: View) {
            // The analytics event is sent before navigating, with its item id taken from the
            // reason id.
            AnalyticsManager.sendSelectContent("motif", ChangeCivilityReason.getItemIdForId(reason.id), "etat_civil", "compte")
            // Added to the back stack, unlike the NSRU path, so Back returns to the reason list.
            fragment.navigateToIdentity(reason.id, true)
        }

        private fun onLinkClick(link: Link, fragment: AccountChangeCivilityFragment, view: View) {
            val linkProvider = LinkProvider(link)
            linkProvider.launchWithAnalyticsDefaults(fragment.requireContext())
        }
    }
}
