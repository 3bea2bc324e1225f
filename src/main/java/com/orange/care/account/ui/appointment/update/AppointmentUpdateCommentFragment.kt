/*
 * Lets the user edit the first customer note of the current appointment and submit it, then shows
 * a success or error confirmation in place of the form. onResume either replays an outcome kept in
 * savedState (a Throwable or an updated AppointmentGetResponse) or reads the appointment from the
 * appointment manager and builds the form. Typing writes straight into appointment.customerNotes,
 * so the shared appointment object is edited in place, and notesBefore keeps a copy that cancel or
 * a failed update restores. Validate hands the appointment to the view model and observes
 * commentResult, whose outcome replaces the form with a feedback layout that closes the activity.
 */
package com.orange.care.account.ui.appointment.update

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.orangeetmoi.R as CoreR
import app.appointment.state.LoadResult
import com.google.android.material.textfield.TextInputLayout
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import java.io.Serializable

class AppointmentUpdateCommentFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so it survives configuration changes and commentResult keeps its
     * last value for a new observer.
     */
    private val viewModel by viewModels<AppointmentUpdateVM>()

    private var contentLayout: LinearLayout? = null
    private var commentInput: AppCompatEditText? = null
    private var commentLayout: TextInputLayout? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null
    private var appointment: AppointmentGetResponse? = null
    /**
     * Holds the outcome on screen: a Throwable after an error or the returned
     * AppointmentGetResponse after success; it stays null while the form is being edited.
     */
    private var savedState: Serializable? = null
    // The notes as they were before this screen edited them, put back on cancel or a failed update.
    private var notesBefore: List<String>? = null

    /**
     * True only for a non-null comment of at most MAX_COMMENT_LENGTH characters, so an empty
     * string is valid and a 256-character one is not; it drives the validate button's enabled
     * state.
     */
    fun isCommentValid(comment: String?) =
        comment != null && comment.length <= MAX_COMMENT_LENGTH

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the outcome stored by onSaveInstanceState so onResume shows the same result screen
        // instead of the form after recreation.
        savedInstanceState?.run {
            savedState = this.getSerializable(STATE)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        activity?.setTitle(R.string.title_modification_del_Appointment)

        //Restore SavedState
        savedState?.let {
            // The two type checks are separate; a saved value of any other type matches neither
            // and nothing is shown.
            if (it is Throwable) {
                showError(it)
            }
            if (it is AppointmentGetResponse) {
                showUpdateSuccess(it)
            }
        } ?: run {
            // With no saved outcome, the appointment comes from the manager; without one there is
            // nothing to edit, so the activity closes.
            appointment = AppointmentModule.getAppointmentManager().currentAppointment
            // Only the first resume takes the snapshot, and toList copies it so later in-place
            // edits by the text watcher do not change it.
            if (notesBefore == null) notesBefore = appointment?.customerNotes?.toList()
            if (appointment != null) {
                bindAppointmentWithView(appointment)
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * Only a non-null outcome is stored; while the form is being edited nothing is saved, so
     * recreation rebuilds the form from the manager's appointment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let {
            outState.putSerializable(STATE, it)
        }
        super.onSaveInstanceState(outState)
    }

    private fun showGenericError(
        message: String?,
        subMessage: String?,
    ) {
        AppLogger.warning(TAG, "buildErrorView")
        showLayout(R.layout.generic_error)

        val ofvView: Ob1FeedbackView = requireView().findViewById(R.id.generic_error_fv_feeback)
        ofvView.setTitleOrGenericMessage(message)
        ofvView.setDescriptionOrGenericMessage(subMessage)

        setProgressVisible(true)
    }

    /**
     * Inflates the form, keeps its views in the fields and wires the listeners; it runs only while
     * contentLayout is null, so listeners are attached once per fragment instance.
     */
    private fun buildView() {
        showLayout(R.layout.fragment_appointment_update_comment)
        val contentView = getContentView()

        contentLayout = contentView.findViewById(R.id.update_comment_ll_content)
        commentInput = contentView.findViewById(R.id.update_comment_et_comment)
        commentLayout = contentView.findViewById(R.id.update_comment_til_comment)
        validateButton = contentView.findViewById(R.id.update_comment_bt_validate)
        cancelButton = contentView.findViewById(R.id.update_comment_bt_cancel)

        commentInput?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every edit, including the setText in bindAppointment. The hint shows the
            // count, e.g. 12 characters give "12/255", then the text replaces note 0 when notes
            // exist or is inserted at 0 otherwise; if customerNotes is null nothing is stored.
            override fun afterTextChanged(s: Editable) {
                val commentString = s.toString()
                commentLayout?.hint = getString(
                    R.string.appointment_label_commentaire_counter,
                    getCommentCounter(commentString),
                )

                if (appointment?.customerNotes?.isNotEmpty() == true) {
                    appointment?.customerNotes?.set(0, commentString)
                } else {
                    appointment?.customerNotes?.add(0, commentString)
                }

                validateButton?.isEnabled = isCommentValid(commentString)
            }
        })

        cancelButton?.setSafeClickListener {
            AppLogger.verbose(TAG, "click cancel")
            AnalyticsManager.sendSelectContent(
                contentType = "modifier_commentaire_rendez_vous",
                itemId = TAG_ID_RETOUR_COMMENTAIRE_RENDEZ_VOUS_RDV,
                itemName = "rdv_2_3_modifier_commentaire_rendez_vous",
                itemCategory = INDETERMINATE,
                cid = appointment?.cid,
            )
            // Cancel puts back the notes held before editing, then returns to the previous
            // fragment and leaves the activity open.
            restoreNotes()
            activity?.supportFragmentManager?.popBackStack()
        }

        validateButton?.setSafeClickListener {
            AppLogger.verbose(TAG, "click validate")
            AnalyticsManager.sendSelectContent(
                contentType = "modifier_commentaire_rendez_vous",
                itemId = TAG_ID_VALIDER_COMMENTAIRE_RENDEZ_VOUS_RDV,
                itemName = "rdv_2_3_modifier_commentaire_rendez_vous",
                itemCategory = INDETERMINATE,
                cid = appointment?.cid,
            )

            // The false passed here pairs with the true passed once a result layout replaces the
            // form.
            setProgressVisible(false)
            // Sends the appointment already edited in place by the text watcher; the non-null
            // assertion relies on onResume finishing the activity when no appointment exists.
            viewModel.updateComment(getAppointment()!!)

            // Success stores and shows the returned appointment; Failure first puts the old notes
            // back in the shared appointment and then shows the error; Loading leaves the screen
            // as it is.
            viewModel.commentResult.observe(viewLifecycleOwner, Observer { it ->
                when (it) {
                    is LoadResult.Success -> {
                        showUpdateSuccess(it.data)
                    }
                    is LoadResult.Failure -> {
                        restoreNotes()
                        showError(it.exception)
                    }
                    is LoadResult.Loading -> Unit
                }
            })
        }
    }

    /**
     * Formats length over the limit, e.g. a 40-character comment gives "40/255" and null gives
     * "0/255".
     */
    private fun getCommentCounter(comment: String?): String {
        return "${comment?.length ?: 0}/$MAX_COMMENT_LENGTH"
    }

    /**
     * Builds the form only the first time; later resumes only rebind the data.
     */
    private fun bindAppointmentWithView(appointment: AppointmentGetResponse?) {
        if (contentLayout == null) {
            buildView()
        }

        bindAppointment(appointment)
    }

    /**
     * A null appointment shows the generic error. Otherwise the first note, if any, goes into the
     * input, which also fires the text watcher and writes the same text back to index 0.
     */
    private fun bindAppointment(appointment: AppointmentGetResponse?) {
        appointment?.let {
            setProgressVisible(true)

            when {
                it.customerNotes.isNullOrEmpty() -> {
                    commentLayout!!.hint = getString(
                        R.string.appointment_label_commentaire_counter,
                        getCommentCounter(null),
                    )
                }
                else -> {
                    commentInput!!.setText(it.customerNotes?.get(0))
                    commentLayout!!.hint = getString(
                        R.string.appointment_label_commentaire_counter,
                        getCommentCounter(it.customerNotes?.get(0)),
                    )
                }
            }
        } ?: run {
            showGenericError(null, null)
        }
    }

    /**
     * Keeps the throwable so it is shown again after recreation. For an ErableException the title
     * and description come from the pair extracted from its error; for any other throwable both
     * are null.
     */
    private fun showError(throwable: Throwable?) {
        savedState = throwable
        showLayout(CoreR.layout.common_confirm)

        val ofvView: Ob1FeedbackView = getContentView().findViewById(CoreR.id.common_confirm_fv_feedback)
        val feedbackStatus = FeedbackStatus.ERROR
        ofvView.setStatus(feedbackStatus)

        (throwable as? ErableException)?.error?.extractMessageFromError().let { messages ->
            ofvView.setTitleOrGenericMessage(messages?.first)
            ofvView.setDescriptionOrGenericMessage(messages?.second)
        }

        showFeedbackWithTagging(
            feedbackStatus,
            getString(R.string.appointment_update_comment_confirm_bt),
            "modifier_commentaire_rendez_vous",
            INDETERMINATE,
            INDETERMINATE,
            INDETERMINATE,
            ofvView,
        )

        setProgressVisible(true)
    }

    /**
     * Updates the shared manager: loading off, shouldReload set and the returned appointment made
     * current, so screens reading the manager get the new data.
     */
    private fun showUpdateSuccess(appointment: AppointmentGetResponse) {
        AppLogger.verbose(TAG, "onUpdateSuccess")
        savedState = appointment
        AppointmentModule.getAppointmentManager().isLoading = false
        AppointmentModule.getAppointmentManager().shouldReload = true
        AppointmentModule.getAppointmentManager().currentAppointment = appointment
        showLayout(CoreR.layout.common_confirm)

        val ofvView: Ob1FeedbackView = getContentView().findViewById(CoreR.id.common_confirm_fv_feedback)
        val feedbackStatus = FeedbackStatus.SUCCESS

        showFeedbackWithTagging(
            feedbackStatus,
            getString(R.string.appointment_update_comment_confirm_bt),
            "modifier_commentaire_rendez_vous",
            "fin_parcours_modifier_moyens_contact_rdv",
            INDETERMINATE,
            "rdv_2_3_confirmation_modifier_commentaire_rendez_vous",
            ofvView,
        )

        ofvView.setTitleOrGenericMessage(getString(R.string.appointment_title_ok_positif))

        // The recap uses the appointment loaded on screen, not the one returned by the update
        val sendByEmail = (this.appointment?.notificationReminder?.email == true)
        // Email recap when the reminder is set to email, otherwise an SMS recap with the
        // normalized phone number; a missing address or phone becomes an empty string.
        if (sendByEmail) {
            ofvView.setDescriptionOrGenericMessage(
                getString(
                    R.string.appointment_j3_recapitulatif_email,
                    this.appointment?.appointmentParty?.email ?: ""
                )
            )
        } else {
            ofvView.setDescriptionOrGenericMessage(
                getString(
                    R.string.appointment_j3_recapitulatif_sms,
                    UiUtils.normalizePhoneNumber(this.appointment?.appointmentParty?.phoneContact ?: "")
                )
            )
        }

        setProgressVisible(true)
    }

    /**
     * Shows the feedback button; tapping it sends the given analytics values with the
     * appointment's cid and closes the activity, which ends the flow after both success and error.
     */
    private fun showFeedbackWithTagging(
        feedbackStatus: FeedbackStatus,
        buttonText: String,
        contentType: String,
        itemId: String,
        itemCategory: String,
        itemName: String,
        ofvView: Ob1FeedbackView,
    ) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.setText(buttonText)
        ofvView.btDefault.visibility = View.VISIBLE
        ofvView.btDefault.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = contentType,
                itemId = itemId,
                itemName = itemName,
                itemCategory = itemCategory,
                cid = appointment?.cid,
            )
            activity?.finish()
        }
    }

    fun getAppointment() = appointment

    /**
     * Replaces the contents of the shared notes list with the snapshot while keeping the same list
     * object; nothing happens if no snapshot was taken or the appointment has no notes list.
     */
    private fun restoreNotes() {
        notesBefore?.let { notes -> appointment?.customerNotes?.apply { clear(); addAll(notes) } }
    }

    companion object {
        private const val TAG = "AppointmentUpdateCommentFragment"

        /**
         * Inclusive upper bound used by isCommentValid and the counter hint.
         */
        private const val MAX_COMMENT_LENGTH = 255
        /**
         * Bundle key under which savedState is stored.
         */
        private const val STATE = "SaveState"

        private const val TAG_ID_VALIDER_COMMENTAIRE_RENDEZ_VOUS_RDV = "valider_commentaire_rendez_vous_rdv"
        private const val TAG_ID_RETOUR_COMMENTAIRE_RENDEZ_VOUS_RDV = "retour_commentaire_rendez_vous_rdv"

        /**
         * Sent for analytics fields without a specific value, such as itemCategory on every event
         * in this fragment.
         */
        private const val INDETERMINATE = "nr"
    }
}
