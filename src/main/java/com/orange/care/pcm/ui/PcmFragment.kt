/*
 * Shows the mobile-change programme screen for one contract. On every resume it hands the contract
 * id to PcmViewModel, starts a load and observes pcmData, and handleState routes Loading, Success
 * and Failure to hiding the content, drawing the Pcm or showing an error feedback view. Drawing
 * chooses a completed panel when progression is 100, otherwise an eligible panel with durations
 * and a progress bar when eligible is true. In all drawn cases it labels the change-mobile button,
 * whose click opens the Pcm link through LinkProvider. Both drawing paths do nothing unless the
 * fragment is resumed and visible.
 */
package com.orange.care.pcm.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1FeedbackView

class PcmFragment : BaseFragment() {

    /**
     * Last successfully drawn result; the button label is read from it.
     */
    private var pcm: Pcm? = null
    private var contractId: String? = null

    private val viewModel: PcmViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var title: String? = getString(StringIds.pcm_title)
        val bundle = arguments
        if (bundle != null) {
            // A title key present in the arguments wins even if its stored value is null; with no
            // arguments or no key, pcm_title is used.
            title = if (bundle.containsKey("title_pcm_key")) {
                bundle.getString("title_pcm_key")
            } else {
                getString(StringIds.pcm_title)
            }
        }
        // Read here so it is ready before onResume passes it to the view model.
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        activity?.title = title

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLoadingVisible(false)
    }

    override fun onResume() {
        AppLogger.verbose("PcmFragment", "onResume")
        super.onResume()

        // Must be assigned before loadPcm so the load targets this contract.
        viewModel.contractId = contractId
        viewModel.loadPcm()
        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        viewModel.pcmData.observe(viewLifecycleOwner) { handleState(this, it) }

        AnalyticsManager.sendViewItem("changer_de_mobile", null, null, null, null,null, contractId)
    }

    fun showErrorFeedback(genericMessage: String?, genericSubMessage: String?) {
        // A response arriving after the fragment is paused or hidden is dropped instead of
        // replacing the screen.
        if (!isResumed || !isVisible) return
        setContentView(View.inflate(activity, LayoutIds.pcm_error_feedback, null))
        requireView().findViewById<Ob1FeedbackView>(ViewIds.pcm_feedback_view).apply {
            setTitleOrGenericMessage(genericMessage)
            setDescriptionOrGenericMessage(genericSubMessage)
        }
        setContentView(contentView)
        setContentVisible(true)
    }


    private fun handleError(throwable: Throwable?) {
        AppLogger.warning("PcmFragment", "onError")
        var code: String? = null
        var description: String? = null
        // Only ErableException carries user-facing texts; any other throwable, or null, passes
        // null title and description to the feedback view.
        if (throwable is ErableException) {
            code = throwable.userMessage
            description = throwable.userSubMessage
        }
        showErrorFeedback(code, description)
    }

    private fun showPcm(pcm: Pcm) {
        if (!isResumed || !isVisible) return

        this.pcm = pcm
        setContentView(View.inflate(activity, LayoutIds.fragment_pcm, null))

        val dynamicMessage = requireView().findViewById<View>(ViewIds.pcm_dynamic_message) as TextView
        dynamicMessage.text = pcm.dynamicMessage

        // Completion takes precedence: progression 100 shows the completed stub even when eligible
        // is true, and neither stub is inflated when progression is below 100 and eligible is not
        // true.
        if (pcm.progression != null && pcm.progression == 100) {
            requireView().findViewById<ViewStub>(ViewIds.pcm_completed_stub).inflate()
        } else if (pcm.eligible != null && pcm.eligible == true) {

            val viewContainerEligible: View =
                requireView().findViewById<ViewStub>(ViewIds.pcm_eligible_stub).inflate()

            val dateDuration = viewContainerEligible.findViewById<TextView>(ViewIds.pcm_date_duration)
            // The visible text uses only endDuration; the accessibility description also includes
            // totalDuration.
            dateDuration.text = String.format(getString(StringIds.advantages_programme_reste), pcm.endDuration)
            dateDuration.contentDescription = String.format(
                getString(StringIds.advantages_programme_reste_acc),
                pcm.endDuration, pcm.totalDuration
            )

            val outOfNoAssurance = viewContainerEligible.findViewById<View>(ViewIds.pcm_total_duration) as TextView
            outOfNoAssurance.text = pcm.totalDuration

            val progressBar = viewContainerEligible.findViewById<ProgressBar>(ViewIds.pcm_progress_bar)
            // Tints the bar with the theme's progressColor attribute using MULTIPLY; context!!
            // throws if the fragment is detached.
            progressBar.progressDrawable.setColorFilter(UiUtils.getColorFromAttr(context!!, AttrIds.progressColor), PorterDuff.Mode.MULTIPLY)
            // Example: progression 30 gives 1000 - 300 = 700 out of 1000, so the bar is 70%
            // filled; a null progression leaves the bar's progress unset.
            progressBar.max = 1000
            // Shows the remaining part of the programme, in thousandths
            pcm.progression?.let { progressBar.progress = 1000 - 10 * it }
        }

        val changeMobileButton = requireView().findViewById<Button>(ViewIds.pcm_change_mobile_button)
        // Set in every case, including the completed and non-eligible screens.
        changeMobileButton.text = this.pcm!!.buttonLabel
        // The click captures this pcm, so it opens the link of the result drawn here.
        changeMobileButton.setOnClickListener(DebouncedClickListener(View.OnClickListener { view ->
            onChangeMobileClicked(
                pcm,
                this,
                view
            )
        }))

        setContentVisible(true)
        AppLogger.verbose("PcmFragment", "" + pcm)
    }

    companion object {

        fun create(): PcmFragment = PcmFragment()

        private fun handleState(fragment: PcmFragment, state: LoadResult<Pcm?>) {
            when (state) {
               is LoadResult.Loading -> fragment.setContentVisible(false)
               is LoadResult.Success -> fragment.showPcm(state.data!!)
               is LoadResult.Failure -> fragment.handleError(state.exception)
               else -> {}
            }
        }

        private fun onChangeMobileClicked(pcm: Pcm, fragment: PcmFragment, view: View) {
            val link = pcm.link
            // A null link throws here. A webview with an empty or null title gets
            // pcm_webview_title written into the Link object that pcm itself holds, before launch.
            if (link!!.webview != null) {
                if (TextUtils.isEmpty(link.webview!!.title)) link.webview!!.title =
                    fragment.getString(StringIds.pcm_webview_title)
            }
            // Launches with fixed analytics labels and the fragment's contract id, matching the
            // "changer_de_mobile" view event sent in onResume.
            LinkProvider(link).launch(
                fragment.context!!, "programme changer de mobile",
                "catalogue mobile", "changer_de_mobile", null, null, fragment.contractId
            )
        }
    }
}
