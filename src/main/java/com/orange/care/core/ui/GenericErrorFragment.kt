/*
 * Shows an error screen built around an Ob1FeedbackView, set up entirely from the fragment's
 * arguments bundle. The companion factories write an optional title, message and status into that
 * bundle, skipping null values. onCreateView reads them back by the same private keys. When both
 * title and message are present, they fill the title and the description. Otherwise the
 * description view is hidden and the message, if any, is shown as the title.
 */
package com.orange.care.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.ob1.ui.Ob1FeedbackView
import app.core.resources.LayoutIds
import app.core.resources.ViewIds

class GenericErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(LayoutIds.fragment_generic_error, container, false)
        val ob1FeedbackView: Ob1FeedbackView = root.findViewById(ViewIds.generic_error_fv_feeback)

        // Status is applied only when the factory got a non-null one; otherwise the view keeps its
        // default status.
        if (requireArguments().containsKey(EXTRA_STATUS)) {
            ob1FeedbackView.setStatus(requireArguments().getSerializable(EXTRA_STATUS) as Ob1FeedbackView.FeedbackStatus?)
        }

        // Both keys must be present, so a title given without a message falls to the else branch
        // and is not shown.
        if (requireArguments().containsKey(EXTRA_TITLE) && requireArguments().containsKey(EXTRA_MESSAGE)) {
            ob1FeedbackView.setTitleOrGenericMessage(requireArguments().getString(EXTRA_TITLE))
            ob1FeedbackView.setDescriptionOrGenericMessage(requireArguments().getString(EXTRA_MESSAGE))
        }
        else {
            ob1FeedbackView.tvSimpleDescription.setVisibility(View.GONE)
            if (requireArguments().containsKey(EXTRA_MESSAGE)) {
                ob1FeedbackView.setTitleOrGenericMessage(requireArguments().getString(EXTRA_MESSAGE))
            }
        }

        return root
    }

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_STATUS = "extra_status"

        /**
         * JvmOverloads gives Java callers a two-argument overload with status defaulting to null.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String?, message: String?, status: Ob1FeedbackView.FeedbackStatus? = null): GenericErrorFragment {
            return GenericErrorFragment().apply {
                arguments = Bundle().apply {
                    // Null values are not stored, so containsKey in onCreateView is what tells an
                    // absent value apart.
                    title?.let { putString(EXTRA_TITLE, it) }
                    message?.let { putString(EXTRA_MESSAGE, it) }
                    status?.let { putSerializable(EXTRA_STATUS, it) }
                }
            }
        }

        @JvmStatic
        fun newInstanceWithMessage(message: String?): GenericErrorFragment {
            // With no title, the message ends up in the title slot and the description view is
            // hidden.
            return newInstance(title = null, message = message, null)
        }
    }
}
