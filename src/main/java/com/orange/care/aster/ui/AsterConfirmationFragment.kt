/*
 * Shows the result of an update request as a feedback screen, reading either a post response or an
 * error from the arguments that newInstance fills. An error sets the error status and its
 * extracted title and description. A response picks success or partial wording and switches to the
 * calls variants when any ceiling or service entry has the category "calls". The single button
 * closes the hosting activity.
 */
package com.orange.care.aster.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.aster.model.AsterPostResponse
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.ob1.ui.Ob1FeedbackView

class AsterConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Either argument may be null, and each block below runs only for the one present; if both
        // are set, the response block runs last and overwrites the title, description and status.
        val response = requireArguments().getSerializable("param_aster_response") as AsterPostResponse?
        val error = requireArguments().getSerializable("param_erable_error") as ErableException?
        val view = inflater.inflate(LayoutIds.asterConfirmation, null)
        val feedbackView: Ob1FeedbackView = view.findViewById(ViewIds.confirmFeedback)
        feedbackView.btDefault.visibility = View.VISIBLE
        feedbackView.btDefault.setText(StringIds.asterConfirmationButton)

        feedbackView.btDefault.setSafeOnClickListener {
            requireActivity().finish()
        }

        if (error != null) {
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            // extractMessageFromError yields a pair used as title (first) and description
            // (second); when the error has no inner error, both texts are set to null.
            val message = error.error?.extractMessageFromError()
            feedbackView.tvTitle.text = message?.first
            feedbackView.tvSimpleDescription.text = message?.second
        }
        if (response != null) {
            // True if either list has at least one entry with category "calls"; a null list counts
            // as having none.
            val hasErrorOnCalls = response.ceiling?.firstOrNull { it.category == "calls" } != null
                    || response.services?.firstOrNull { it.category == "calls" } != null
            if (response.isPartial) {
                // updated some services, but not all
                if (hasErrorOnCalls) {
                    feedbackView.tvTitle.setText(StringIds.asterPartialTitleCalls)
                } else {
                    feedbackView.tvTitle.setText(StringIds.asterPartialTitle)
                }
                feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                val lostServicesNames = StringBuilder()
                // Lists each service whose isUpdate is exactly false and that has a name, one
                // bullet per line, so a null isUpdate is not treated as failed; for example, names
                // A and B give "• A\n• B\n".
                response.services?.forEach { serviceResponse ->
                    if (serviceResponse.isUpdate == false && serviceResponse.name != null) {
                        lostServicesNames.append("• ").append(serviceResponse.name).append("\n")
                    }
                }
                val lostServicesNamesString = lostServicesNames.toString()
                // When no service qualifies, the description keeps whatever the layout or the
                // error block set.
                if (lostServicesNamesString.isNotEmpty()) {
                    feedbackView.tvSimpleDescription.text = getString(StringIds.asterPartialDescription, lostServicesNamesString)
                }

            } else {
                // all services updated without any error
                if (hasErrorOnCalls) {
                    feedbackView.tvTitle.setText(StringIds.asterSuccessTitleCalls)
                } else {
                    feedbackView.tvTitle.setText(StringIds.asterSuccessTitle)
                }
                feedbackView.tvSimpleDescription.setText(StringIds.asterSuccessDescription)
                feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.asterConfirmationTitle)
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning from the background logs the view again.
        AnalyticsManager.sendViewItem("maitriser_vos_usages_confirmation", "")
    }

    companion object {
        fun newInstance(asterPostResponse: AsterPostResponse?, erableError: ErableException?): AsterConfirmationFragment {
            val fragment = AsterConfirmationFragment()

            val arguments = Bundle()
            arguments.putSerializable("param_aster_response", asterPostResponse)
            arguments.putSerializable("param_erable_error", erableError)
            fragment.arguments = arguments

            return fragment
        }
    }
}
