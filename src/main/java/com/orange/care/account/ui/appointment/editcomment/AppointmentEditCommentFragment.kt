/*
 * Lets the user edit the free-text note of the appointment held by the shared AppointmentManager.
 * On each resume the views are built once, then filled from the appointment's first customer note,
 * or from the comment kept across recreation when there is no note. A missing appointment shows
 * the generic error layout instead. A text watcher keeps the comment field, the counter hint and
 * the validate button in step with the typed text. Validate replaces the appointment's notes with
 * a one-item list holding the comment and closes the activity, while cancel only closes it.
 */
package com.orange.care.account.ui.appointment.editcomment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.orange.care.account.business.appointment.AppointmentManager
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import com.google.android.material.textfield.TextInputLayout
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1CoreUIUtils

class AppointmentEditCommentFragment : BaseFragment() {
    private var commentContainer: LinearLayout? = null
    private var commentInput: AppCompatEditText? = null
    private var commentLayout: TextInputLayout? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Latest typed text. The text watcher writes it, the instance state saves it, and validate
     * copies it into the appointment. It stays null until text is set or a saved value is
     * restored.
     */
    private var comment: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored before onResume fills the fields, so a recreated screen with no stored note
        // shows the unsaved text again.
        if (savedInstanceState != null) {
            comment = savedInstanceState.getString(COMMENT_DATA, null)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // Runs on every resume, so the fields are refilled each time the screen comes back, and a
        // stored first note replaces any typed text.
        bindCreationContext(AppointmentManager.getInstance().currentAppointment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(COMMENT_DATA, comment)
    }

    fun showErrorView(
        title: String?,
        description: String?
    ) {
        AppLogger.warning(TAG, "buildErrorView")
        setContentLayout(LayoutIds.generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_fv_feeback)
        // A null title or description is passed straight to the feedback view's
        // ...OrGenericMessage setters.
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true)
    }

    private fun buildView() {
        setContentLayout(LayoutIds.appointment_edit_comment)
        // All edit views are looked up inside the left container, not the fragment root.
        val leftContainer = getLeftContainer()
        commentContainer = leftContainer.findViewById(ViewIds.comment_container)
        commentInput = leftContainer.findViewById(ViewIds.comment_input)
        commentLayout = leftContainer.findViewById(ViewIds.comment_layout)
        validateButton = leftContainer.findViewById(ViewIds.bt_validate)
        cancelButton = leftContainer.findViewById(ViewIds.bt_cancel)
        commentLayout?.setHintTextColor(ColorStateList.valueOf(Ob1CoreUIUtils.getRessourceColor(
            requireContext(),
            ResourceColor.hint_color
        )))
        commentInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // not used
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Not used
            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // The counter is rebuilt on each change: for example, 12 typed characters give
                // "12/255", which is formatted into comment_counter.
                commentLayout?.hint = getString(StringIds.comment_counter, formatCounter(text))
                // Empty text still enables validate. Up to 255 characters is accepted, and 256
                // disables the button.
                validateButton?.isEnabled = isValidComment(text)
                // This also fires when populateFields calls setText, so comment follows the shown
                // text and not only what the user typed.
                comment = text
            }
        })
        cancelButton?.let {
            it.setText(StringIds.cancel)
            // Closes the screen without touching the appointment's notes.
            it.setSafeClickListener {
                requireActivity().finish()
            }
        }
        validateButton?.let {
            it.setSafeClickListener {
                // If comment is null, the notes are left unchanged. Otherwise the previous notes
                // list is discarded and replaced by a list holding only this comment.
                comment?.let { comment ->
                    AppointmentManager.getInstance().currentAppointment.customerNotes = ArrayList()
                    AppointmentManager.getInstance().currentAppointment.customerNotes?.add(comment)
                }
                requireActivity().finish()
            }
        }
        activity?.setTitle(StringIds.edit_comment_title)
    }

    private fun formatCounter(name: String?): String {
        // Counts the string's length in chars, and null counts as 0, giving "0/255".
        return "${name?.length ?: 0}/255"
    }

    private fun bindCreationContext(creationContext: AppointmentGetResponse?) {

        // commentContainer acts as the "built" flag, so buildView and its listeners are set up
        // only while it is null.
        if (commentContainer == null) { // views not yet existing
            buildView()
        }
        populateFields(creationContext)
    }

    private fun populateFields(creationContext: AppointmentGetResponse?) {
        if (creationContext != null) {
            setContentShown(true)
            // Only a non-null, non-empty first note is used. A null list, an empty list or an
            // empty first note falls back to the local comment.
            if (creationContext.customerNotes?.firstOrNull().isNullOrEmpty().not()) {
                commentInput!!.setText(creationContext.customerNotes?.get(0))
                commentLayout!!.hint =
                    getString(StringIds.comment_counter, formatCounter(creationContext.customerNotes?.get(0)))
            } else {
                commentLayout!!.hint = getString(StringIds.comment_counter, formatCounter(comment))
                commentInput!!.setText(comment)
            }
            // Focuses the field and lets it raise the soft keyboard, so the user can type straight
            // away.
            commentInput?.showSoftInputOnFocus = true
            commentInput?.requestFocus()
        } else { // no specific error
            showErrorView(null, null)
        }
    }

    fun isValidComment(comment: String?):Boolean{
        // Null is rejected, and 255 is the same limit shown in the counter text.
        return comment != null && comment.length <= 255
    }

    companion object {
        private const val TAG = "AppointmentEditCommentFragment"
        /**
         * Bundle key under which the unsaved comment survives recreation.
         */
        private const val COMMENT_DATA = "CommentData"
    }
}
