/*
 * Edits the comment of an appointment being created, as a fragment inside
 * NewAppointmentMainActivity, which holds the comment value. The field starts from the activity's
 * comment, and helper text below it tracks how many characters remain as the user types. The
 * action button stores the text back on the activity and pops the back stack, while the link
 * button pops it without saving.
 */
package com.orange.care.account.ui.appointment.newappointment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.style as StringResourceIds
import app.ui.binding.TextInputBinding
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment

class NewAppointmentEditCommentFragment : BaseFragment() {
    private lateinit var viewBinding: TextInputBinding
    /**
     * Shadows the fragment's own activity property inside this class. It is set by a cast in
     * onCreateView, so any other host activity throws ClassCastException there.
     */
    private lateinit var activity: NewAppointmentMainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated here but only attached by setContentView in setupView, once onViewCreated runs.
        viewBinding = TextInputBinding.inflate(inflater, container, false)
        activity = requireActivity() as NewAppointmentMainActivity
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        setContentView(viewBinding.root)
        with(viewBinding) {
            inputLayout.visibility = View.VISIBLE
            // Hides the host activity's step bar while this input is shown.
            activity.viewBinding.stepBar.visibility = View.GONE
            editText.setText(activity.getComment())
            updateHelperText(activity.getComment())
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    updateHelperText(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
            inputLayout.setHelperTextTextAppearance(StringResourceIds.latoRegular)
            // Saves the edited text on the activity before returning to the previous fragment.
            includedBinding.actionButton.setSafeClickListener {
                activity.setComment(editText.text.toString())
                activity.supportFragmentManager.popBackStack()
            }
            includedBinding.linkButton.setSafeClickListener {
                activity.supportFragmentManager.popBackStack()
            }
        }
        setContentShown(true)
    }

    private fun updateHelperText(comment: String?) {
        // For example, empty or null text gives 255 remaining, 200 characters give 55, and exactly
        // 255 shows the limit-reached message instead of a count.
        viewBinding.inputLayout.helperText = if (comment.isNullOrEmpty()) {
            getString(StringIds.comment_remaining_chars, MAX_COUNT_CHAR)
        } else {
            if (comment.length == MAX_COUNT_CHAR) {
                getString(StringIds.comment_limit_reached)
            } else {
                getString(StringIds.comment_remaining_chars, MAX_COUNT_CHAR - comment.length)
            }
        }
    }

    companion object {
        private const val MAX_COUNT_CHAR = 255
    }
}
