/*
 * Shows a success confirmation screen whose title and description come from its arguments.
 * newInstance puts the message, the action text and a contact flag into the argument bundle.
 * onCreateView fills the feedback view from them. onResume logs one of two analytics screen views
 * depending on that flag and, when the host is a CloseOnBackActivity, makes Back finish the
 * activity.
 */
package account.validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.ob1.ui.Ob1FeedbackView

class ValidationSuccessFragment : Fragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(StringIds.screenTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was built without arguments, so instances must
        // come from newInstance; a missing key only yields null text.
        val message = requireArguments().getString(BUNDLE_KEY_MESSAGE)
        val messageAction = requireArguments().getString(BUNDLE_KEY_MESSAGE_ACTION)
        val layoutRes = LayoutIds.confirmationFragment
        val view = inflater.inflate(layoutRes, null)
        // The layout must contain a feedbackView of type Ob1FeedbackView, or the !! below throws.
        val feedbackView = view.findViewById<View?>(ViewIds.feedbackView) as Ob1FeedbackView?
        feedbackView!!.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        feedbackView.tvTitle.text = message
        feedbackView.tvSimpleDescription.text = messageAction
        return view
    }

    override fun onResume() {
        super.onResume()
        // Copied to a local val so the is-check below can smart-cast it.
        val activity = activity
        if (requireArguments().getBoolean(BUNDLE_IS_CONTACT_CONFIRMATION)) {
            AnalyticsManager.sendViewItem(null, "validation_modifier_vos_moyens_de_contact", "compte")
        } else {
            AnalyticsManager.sendViewItem(null, "validation_modifier_votre_foyer_et_vos_equipements", "compte")
        }
        // Once this screen is visible, Back finishes the host instead of returning to the earlier
        // step.
        if (activity is CloseOnBackActivity) {
            activity.setCloseOnBack(true)
        }
    }

    companion object {

        private const val BUNDLE_KEY_MESSAGE = "bundle_key_message"
        private const val BUNDLE_KEY_MESSAGE_ACTION = "bundle_key_message_action"
        private const val BUNDLE_IS_CONTACT_CONFIRMATION = "bundle_is_contact_confirmation"
        fun newInstance(message: String?, messageAction: String?, isContactConfirmation: Boolean): ValidationSuccessFragment {
            val fragment = ValidationSuccessFragment()
            val args = Bundle()
            args.putString(BUNDLE_KEY_MESSAGE, message)
            args.putString(BUNDLE_KEY_MESSAGE_ACTION, messageAction)
            args.putBoolean(BUNDLE_IS_CONTACT_CONFIRMATION, isContactConfirmation)
            fragment.arguments = args
            return fragment
        }
    }
}
