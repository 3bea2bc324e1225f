package app.billing.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.orangeetmoi.R

/**
 * Result of an e-bill subscription change: a success feedback, or the error texts that the
 * request gave back (title, then description) when there are any.
 */
class BillConfirmFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        val feedbackView = view.findViewById<Ob1FeedbackView>(R.id.feedbackView)
        val errors = requireArguments().getStringArray(KEY_ERRORS) ?: emptyArray()
        if (errors.isEmpty()) {
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            feedbackView.tvTitle.setText(R.string.bill_unsubscribe_confirmed)
        } else {
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            feedbackView.tvTitle.text = errors[0]
            feedbackView.tvSimpleDescription.text = errors.getOrNull(1)
        }
        return view
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_ERRORS = "errors"

        /** [type] names the flow ("unsubscribe"); [errors] are the texts of a failed request. */
        fun newInstance(type: String, contractId: String?, vararg errors: Any): BillConfirmFragment =
            BillConfirmFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type)
                    app.common3.ContractIdUtils.putContractIdInBundle(this, contractId)
                    putStringArray(KEY_ERRORS, errors.map { it.toString() }.toTypedArray())
                }
            }
    }
}
