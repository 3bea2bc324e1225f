/*
 * Shows a screen of family advantages. On resume it either asks the view model to fetch the
 * advantage or reuses the copy cached in SessionManager's familyAdvantageManager. It then renders
 * a recommendation block and a list of action views into the content layout. Fetch results come in
 * as LoadResult states and go to success, which re-reads the cached session value rather than the
 * delivered data, or to failure, which shows an error layout. lastFamilyAdvantage records what was
 * last rendered, so a resume redraws only when the cached value differs.
 */
package com.orange.care.family.ui.advantages

import app.analytics.LinkProvider
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.model.Action
import com.orange.care.family.model.FamilyAdvantage
import com.orange.care.family.ui.member.FamilyMemberVM
import com.orange.care.family.ui.uiutils.ActionsUtils
import com.orange.care.reco.model.RecoStructure
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import notification.NotifCenterModule
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout2
import app.appointment.state.LoadResult

class FamilyAdvantageFragment : BaseFragment() {

    /**
     * Holds the session value last handed to rendering; onResume compares the cache against it
     * with != so an unchanged advantage is not rebuilt.
     */
    var lastFamilyAdvantage: FamilyAdvantage? = null
    val viewModel: FamilyMemberVM by viewModels()

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().setTitle(FamilyStrings.family_advantages_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("FamilyAdvantageFragment", "onResume")
        AnalyticsManager.sendViewItem(null, "avantages_famille", "famille")
        val sessionManager = SessionManager
        // A fetch happens when nothing is cached or the manager flags a reload; otherwise the
        // cached value is reused.
        if (sessionManager.familyAdvantageManager.familyAdvantage == null
            || sessionManager.familyAdvantageManager.shouldReload) {
                viewModel.getFamilyAdvantage()
                // The observer is bound to viewLifecycleOwner, so state updates stop reaching
                // onStateChanged once the fragment's view is destroyed.
                viewModel.familyAdvantageResult.observe(viewLifecycleOwner) { onStateChanged(it) }
            } else {
                // If the cached advantage has been replaced since the last render, the values
                // differ and the screen is rebuilt; an equal value leaves the current views in
                // place.
                if (sessionManager.familyAdvantageManager.familyAdvantage != lastFamilyAdvantage) {
                    loadFamilyAdvantage()
                }
        }
    }

    /**
     * Only these three LoadResult cases are handled; any other state is ignored.
     */
    private fun onStateChanged(state: LoadResult<FamilyAdvantage>) {
        if (state is LoadResult.Loading) {
            setLoading(false)
        } else if (state is LoadResult.Success<FamilyAdvantage>) {
            onLoadSucceeded(state.data)
        } else if (state is LoadResult.Failure) {
            onLoadFailed(state.exception)
        }
    }

    fun onLoadSucceeded(list: FamilyAdvantage?) {
        // The delivered value is not used; loadFamilyAdvantage reads the session cache and shows
        // the generic error view if that is still null.
        loadFamilyAdvantage()
    }

    fun onLoadFailed(throwable: Throwable?) {
        showError(throwable)
    }

    private fun onRecommendationClicked(contractId: String?, recoStructure: RecoStructure, v: View) {
        if (contractId != null) {
            // With code "A" and secondaryCode "B" the event id is "A,B"; if either is null the
            // event id is just code.
            val eventId = if (recoStructure.code != null && recoStructure.secondaryCode != null) recoStructure.code + "," + recoStructure.secondaryCode else recoStructure.code
            val recoData = recoStructure.advTracker!!
            NotifCenterModule.notifCenterManager.postCappingWithImage("click", null, eventId, null, recoData, contractId)
        }
        // The link opens with analytics whether or not a contract id was available for the capping
        // post.
        LinkProvider(recoStructure.link)
            .launchWithAnalyticsDefaults(requireContext(), "recommandation_commerciale", recoStructure.buttonLabel, "avantages_famille", "famille")
    }

    /**
     * Adds a view for each action of the family advantage, or hides the container when there is none.
     */
    fun renderActions(
        familyMember: FamilyAdvantage
    ) {
        val container = getContentView().findViewById<LinearLayout>(Id.actions_container)
        // Clearing first stops repeated renders from stacking duplicate action views.
        container.removeAllViews()
        val actions: List<Action>? = familyMember.actions
        if (actions != null && actions.size > 0) {
            for (action: Action in actions) {
                val actionView = ActionsUtils.buildActionView(context, container, action, "avantages_famille", "pour_vous_et_vos_proches")
                container.addView(actionView)
            }
        } else {
            // A null list and an empty list both hide the container.
            container.visibility = View.GONE
        }
    }

    fun showErrorView(errorTitle: String?, errorMessage: String?) {
        AppLogger.warning("FamilyAdvantageFragment", "buildErrorView")
        // The error layout is swapped in before the feedback view is looked up, since that view is
        // found inside it.
        showLayout(Layout2.error_layout)
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(Id.generic_error_fv_feeback)
        // Null texts, as passed for non-Erable failures, go straight to these setters.
        ob1FeedbackView.setTitleOrGenericMessage(errorTitle)
        ob1FeedbackView.setDescriptionOrGenericMessage(errorMessage)
        setLoading(true)
    }

    fun showError(throwable: Throwable?) {
        // Only ErableException supplies user-facing title and message; any other throwable, or
        // null, gives the error view with null texts.
        if (throwable is ErableException) {
            val erableException : ErableException = throwable
            showErrorView(erableException.userMessage, erableException.userSubMessage)
        } else {
            showErrorView(null, null)
        }
    }

    /**
     * Show recommendation views if any data available
     */
    fun renderRecommendation(
        familyAdvantage : FamilyAdvantage
    ) {
        val recoContainer = getContentView().findViewById<View>(Id.recommendation_container)
        val reco = familyAdvantage.recommendation
        val recoAvantageFamille = reco?.familyAdvantage
        // hide recommendation views if data not available
        if (recoAvantageFamille != null) {
            val recommendationTitle = getContentView().findViewById<TextView>(Id.recommendation_label)
            val recommendationDescription = getContentView().findViewById<TextView>(Id.recommendation_content)
            val recommendationButton = getContentView().findViewById<Button>(Id.recommendation_button)
            // The contract id is null when no contract is selected, and clicks then skip the
            // capping post.
            val contractId = SessionManager.contractsManager.getSelectedContractItem()?.cid
            bindRecommendation(
                context, recoAvantageFamille, contractId, recoContainer, null,
                recommendationTitle, recommendationDescription, recommendationButton
            )
        } else {
            recoContainer.visibility = View.GONE
        }
    }

    fun loadFamilyAdvantage() {
        lastFamilyAdvantage = SessionManager.familyAdvantageManager.familyAdvantage
        // With nothing cached the error view is shown, and the content layout is never inflated.
        if (lastFamilyAdvantage == null) {
            showErrorView(null, null)
            return
        }
        showLayout(Layout2.content_layout)
        // let on the mutable property gives a stable non-null reference for the two render calls.
        lastFamilyAdvantage?.let { familyMember ->
            renderRecommendation(familyMember)
            renderActions(familyMember)
        }
        showContent(true)
    }

    fun bindRecommendation(
        context: Context?,
        recoStructure: RecoStructure,
        contractId: String?,
        background: View?,
        image: ImageView?,
        label: TextView?,
        content: TextView?,
        button: Button?
    ) {
        label?.text = recoStructure.label
        content?.text = recoStructure.content
        if (button != null) {
            button.text = recoStructure.buttonLabel
            // Without a link no listener is attached, so the button shows its label but does
            // nothing when tapped.
            if (recoStructure.link != null) {
                button.setOnClickListener(DebouncedClickListener { view -> onRecommendationClicked(contractId, recoStructure, view) })
            }
        }
        if (image != null) {
            // The parsed image value is computed again for the load call, and the request is made
            // only when that value is not empty.
            if (!TextUtils.isEmpty(recoStructure.getImgResParsed(requireContext()))) {
                Glide.with(requireContext())
                    .load(recoStructure.getImgResParsed(requireContext()))
                    .thumbnail(Glide.with(requireContext()).load(0))
                    .into(image)
            }
        }
    }
}
