/*
 * Edits the customer note of the appointment that AppointmentModule holds as edited. Each resume
 * reads that appointment, builds the form once and fills the field from its first note, or shows
 * the generic error pane when the appointment is null. Each text change is written straight back
 * into the edited appointment as a one-item notes list, so the validate button only closes the
 * activity. A 300-character limit drives both the hint counter and whether validate is enabled.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import com.orange.care.app.contract.restoreContractId
import com.orange.care.app.util.setSafeOnClickListener
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import com.orange.care.core.ui.pane.MessagingPaneFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView

class AppointmentEditCommentFragment : MessagingPaneFragment() {

    /**
     * Set in buildView; bindResponse treats null as a sign that the form has not been built yet.
     */
    private var llMain: LinearLayout? = null
    private var etComment: AppCompatEditText? = null
    private var tilComment: TextInputLayout? = null
    private var btValidate: Button? = null

    /**
     * Replaces the pane with the generic error layout; a null title or message is passed straight
     * to the feedback view's setters.
     */
    fun showError(title: String?, message: String?) {
        populatePane(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.run {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(message)
        }
        showProgress = true
    }

    private fun buildView() {
        populatePane(R.layout.appointment_edit_comment_fragment)
        mainView.run {
            llMain = findViewById(R.id.appointment_edit_comment_fragment_ll_main)
            etComment = findViewById(R.id.appointment_edit_comment_fragment_et_comment)
            tilComment = findViewById(R.id.appointment_edit_comment_fragment_til_comment)
            btValidate = findViewById(R.id.bt_validate)

            etComment?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val comment = s.toString()
                    // The counter shows in the hint; for example, "hello" gives 5/300.
                    tilComment?.hint = getString(R.string.appointment_edit_comment_hint_param, formatCounter(comment))
                    // The notes list is replaced on each change, so it always holds only the
                    // latest text as its single entry.
                    AppointmentModule.instance.getEditedAppointment()
                        .setCustomerNotes(ArrayList())
                    AppointmentModule.instance.getEditedAppointment()
                        .customerNotes
                        ?.add(comment)
                    // Text over 300 characters disables validate; empty text keeps it enabled.
                    btValidate?.isEnabled = isValidComment(comment)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })

            btValidate?.setSafeOnClickListener {
                // There is no save call here: the note is already in the edited appointment.
                requireActivity().finish()
            }
        }
    }

    private fun formatCounter(comment: String?): String =
        String.format("%s/%s", comment?.length ?: 0, 300)

    /**
     * Null is invalid; 300 characters pass and 301 fail.
     */
    fun isValidComment(comment: String?): Boolean =
        comment != null && comment.length <= 300

    private fun bindResponse(response: AppointmentGetResponse?) {
        if (llMain == null) {
            buildView()
        }
        populateComment(response)
    }

    private fun populateComment(response: AppointmentGetResponse?) {
        if (response != null) {
            showProgress = true
            // Only the first note is shown. setText fires the watcher registered in buildView,
            // which rewrites the notes list with that same text.
            if (response.customerNotes?.isNullOrEmpty() == false && response.customerNotes?.get(0)?.isNotEmpty() == true) {
                etComment!!.setText(response.customerNotes?.get(0))
                tilComment!!.hint = getString(R.string.appointment_edit_comment_hint_param, formatCounter(response.getCustomerNotes()?.get(0)))
            } else {
                // With no usable first note, the counter shows 0/300.
                tilComment!!.hint = getString(R.string.appointment_edit_comment_hint_param, formatCounter(null))
            }
        } else {
            showError(null, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The contract id is restored from the arguments before the base class builds the view.
        restoreContractId(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        val response = AppointmentModule.instance.getEditedAppointment()
        bindResponse(response)
    }
}
