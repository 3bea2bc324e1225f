/*
 * Lets the user edit the first customer note of the appointment kept in AppointmentHolder, caps it
 * at 300 characters and sends the edited appointment back through AppointmentHolder. onResume
 * either redraws a stored send outcome from savedState, or loads the appointment, snapshots its
 * notes into restoreNotes, builds the editor once and fills it. The text watcher writes each edit
 * straight into that appointment's customerNotes list, so cancel and a failed send call
 * restoreNotes. The outcome of a send is kept in savedState and written to the Bundle, so a
 * recreated fragment shows the same confirmation.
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
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.appointment.AppointmentHolder
import com.orange.care.appointment.R
import app.common3.formatPhoneNumber
import com.orange.orangeetmoi.R as CoreR
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.core.ui.base.MessagingPaneFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import io.reactivex.functions.Consumer
import java.io.Serializable

/**
 * Draws its editor, generic error and confirmation screens through the inherited setContentLayout
 * and setContentShown.
 */
class AppointmentUpdateCommentFragment : MessagingPaneFragment() {

    //region MEMBERS

    private var mainLayout: LinearLayout? = null
    /**
     * These view fields are looked up in buildView and stay set afterwards; mainLayout being
     * non-null is what stops showAppointment from building again.
     */
    private var commentEditText: AppCompatEditText? = null
    private var commentLayout: TextInputLayout? = null
    private var validateButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Loaded from AppointmentHolder in onResume; its customerNotes list is changed in place while
     * typing, and it is the object sent on validate.
     */
    private var appointment: AppointmentGetResponse? = null
    /**
     * Holds the last send outcome: the Throwable after a failure or the returned
     * AppointmentGetResponse after success. It is stored under "SaveState", and while it is
     * non-null onResume shows the confirmation instead of the editor.
     */
    private var savedState: Serializable? = null
    /**
     * Set once, on the first resume without savedState: it captures the customerNotes list and a
     * copy of its items from before any edit, then refills that same list from the copy.
     */
    private var restoreNotes: (() -> Unit)? = null

    //endregion

    //region BUILD VIEW

    private fun buildView() {

        // Inflate layout
        setContentLayout(R.layout.appointment_update_comment_fragment)

        // Send page analytics
        AnalyticsManager.sendViewItem(null, "rdv_2_3_modifier_commentaire_rendez_vous")
        val view = contentView

        // Initialize UI

        mainLayout = view.findViewById(R.id.appointment_edit_comment_fragment_ll_main)

        commentEditText = view.findViewById(R.id.appointment_edit_comment_fragment_et_comment)
        commentLayout = view.findViewById(R.id.appointment_edit_comment_fragment_til_comment)
        validateButton = view.findViewById(R.id.bt_validate)
        cancelButton = view.findViewById(R.id.bt_cancel)

        // Watch comment changes

        commentEditText?.addTextChangedListener(object : TextWatcher {

            // Runs on every change, including the setText done by fillComments, so the hint, note
            // 0 and the button state follow the field.
            override fun afterTextChanged(s: Editable) {
                // Example: 301 characters give the count "301/300" and disable Validate, while 300
                // keep it enabled.
                val text = s.toString()

                // Update EditText hint
                commentLayout?.hint = getString(R.string.appointment_edit_comment_hint_param, buildCharCountText(text))

                // Update appointment's comments

                if (!appointment?.customerNotes.isNullOrEmpty()) {
                    // Note 0 is the edited comment: it is overwritten when notes exist, otherwise
                    // inserted into the empty list. When customerNotes is null both calls are
                    // skipped, and the text stays only in the field.
                    appointment?.customerNotes?.set(0, text)
                } else {
                    appointment?.customerNotes?.add(0, text)
                }

                // Enable / Disable Validate Button

                validateButton?.isEnabled = isWithinLimit(text)
            }

            // Only afterTextChanged does work; the other two callbacks are required by
            // TextWatcher.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Setup cancel Button

        cancelButton?.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "retour_commentaire_rendez_vous_rdv", "rdv_2_3_modifier_commentaire_rendez_vous", "nr")
            // Cancel puts back the notes held before editing, then pops this fragment.
            restoreNotes?.invoke()
            activity?.supportFragmentManager?.popBackStack()
        }

        // Setup Validate Button

        validateButton?.setSafeOnClickListener {

            // The content is hidden while the send runs. On success the returned appointment is
            // stored and the success screen is shown. On error the notes from before editing are
            // put back first, and then the error screen is shown.
            AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "valider_commentaire_rendez_vous_rdv", "rdv_2_3_modifier_commentaire_rendez_vous", "nr")

            // Update UI
            setContentShown(false)

            // Update server-side appointment
            AppointmentHolder.getInstance()
                    .appointment(this.getAppointment()!!)
                    .compose(scope().start())
                    .subscribe(Consumer<AppointmentGetResponse> { this.showSuccessConfirmation(it) }, Consumer<Throwable> { restoreNotes?.invoke(); this.showErrorConfirmation(it) })
        }
    }

    //endregion

    //region ERROR HELPERS

    private fun showGenericError(title: String?, message: String?) {

        // Inflate layout
        setContentLayout(R.layout.fragment_generic_error)

        // Retrieve FeedbackView
        val v = requireView()
        // fillComments calls this with a null title and message.
        val feedbackView = v.findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(message)

        // Show view
        setContentShown(true)
    }

    //endregion

    //region SUCCESS AND ERROR CONFIRMATION HELPERS

    private fun showErrorConfirmation(t: Throwable) {
        // Stored before drawing so the error screen comes back after recreation or a later resume.
        savedState = t

        // Inflate layout
        setContentLayout(CoreR.layout.fragment_common_confirm)

        // Retrieve views
        val feedbackView: Ob1FeedbackView = contentView.findViewById(CoreR.id.fragment_common_confirm_fv_feedback)

        // Set status
        feedbackView.status = Ob1FeedbackView.FeedbackStatus.ERROR

        // Set default texts from error message
        val entry = t.let { (it as? ErableException)?.error }?.extractMessageFromError()
        // Only an ErableException carries an error to take the title and description pair from;
        // any other Throwable passes null for both.
        feedbackView.setTitleOrGenericMessage(entry?.first)
        feedbackView.setDescriptionOrGenericMessage(entry?.second)

        // Set default button
        this.configureFeedbackButton(
                Ob1FeedbackView.FeedbackStatus.ERROR,
                getString(R.string.appointment_update_comment_confirm_bt),
                "modifier_commentaire_rendez_vous", "nr", "nr", "nr",
                feedbackView
        )

        // Show view
        setContentShown(true)
    }

    /**
     * This also runs again from onResume while savedState holds the response, so the holder
     * updates and the page view event repeat on each such resume.
     */
    private fun showSuccessConfirmation(updatedAppointment: AppointmentGetResponse) {
        savedState = updatedAppointment

        // Clear cache
        AppointmentHolder.getInstance().setDataFetched(false)

        // Flag the server-side appointment as modified
        AppointmentHolder.getInstance().setAppointmentModified(true)

        // Store the updated appointment
        AppointmentHolder.getInstance().setAppointment(updatedAppointment)

        // Inflate layout
        setContentLayout(CoreR.layout.fragment_common_confirm)

        // Send page analytics
        AnalyticsManager.sendViewItem("modification_commentaire_rdv", "rdv_2_3_confirmation_modifier_commentaire_rendez_vous", "nr", null, "anm")

        // Retrieve views
        val feedbackView: Ob1FeedbackView = contentView.findViewById(CoreR.id.fragment_common_confirm_fv_feedback)

        // set button
        this.configureFeedbackButton(
                Ob1FeedbackView.FeedbackStatus.SUCCESS,
                getString(R.string.appointment_update_comment_confirm_bt),
                "modifier_commentaire_rendez_vous",
                "fin_parcours_modifier_moyens_contact_rdv",
                "nr",
                "rdv_2_3_confirmation_modifier_commentaire_rendez_vous",
                feedbackView
        )

        // custom texts
        feedbackView.setTitleOrGenericMessage(getString(R.string.appointment_update_comment_confirm_result))
        // Contact details come from the appointment field, not from updatedAppointment; a missing
        // phone or email becomes an empty string. A true email reminder flag selects the
        // SMS-and-mail text, and false or null selects the SMS-only text.
        if (appointment?.notificationReminder?.email == true)
            feedbackView.setDescriptionOrGenericMessage(
                    getString(
                            R.string.appointment_update_comment_confirm_sms_mail,
                            (appointment?.appointmentParty?.phoneContact ?: "").formatPhoneNumber(),
                            appointment?.appointmentParty?.email ?: ""
                    )
            )
        else
            feedbackView.setDescriptionOrGenericMessage(
                    getString(
                            R.string.appointment_update_comment_confirm_sms,
                            (appointment?.appointmentParty?.phoneContact ?: "").formatPhoneNumber()
                    )
            )

        // Show view
        setContentShown(true)
    }

    /**
     * Shows the feedback view's default button with the given label. On click it logs a
     * select-content event and finishes the whole activity, not just this fragment.
     */
    private fun configureFeedbackButton(
            status: Ob1FeedbackView.FeedbackStatus,
            buttonText: String, contentType: String, itemId: String, itemCategory: String,
            itemName: String, feedbackView: Ob1FeedbackView
    ) {

        // Set button
        feedbackView.apply {
            this.status = status
            with(btDefault) {
                text = buttonText
                visibility = View.VISIBLE
                // Close the screen on click
                setSafeOnClickListener {
                    // itemName is passed before itemCategory, which is not the order of the
                    // parameters.
                    AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory)
                    activity?.finish()
                }
            }
        }
    }

    //endregion

    //region UI UPDATE HELPERS

    fun getAppointment(): AppointmentGetResponse? {
        return this.appointment
    }

    /**
     * A null appointment shows the generic error screen. Otherwise the field gets note 0 and the
     * hint gets its length, or "0/300" when there are no notes.
     */
    private fun fillComments(appointment: AppointmentGetResponse?) {

        if (appointment != null) {

            setContentShown(true)
            if (!appointment.customerNotes.isNullOrEmpty()) {
                // setText fires the text watcher, which writes the same text back as note 0 and
                // sets the Validate state. With no notes, setText is skipped and the button keeps
                // its layout state.
                commentEditText!!.setText(appointment.customerNotes?.get(0))
                commentLayout!!.hint = getString(R.string.appointment_edit_comment_hint_param, buildCharCountText(appointment.customerNotes?.get(0)))
            } else {
                commentLayout!!.hint = getString(R.string.appointment_edit_comment_hint_param, buildCharCountText(null))
            }
        } else {
            this.showGenericError(null, null)
        }
    }

    /**
     * Example: "hello" gives "5/300", and null gives "0/300".
     */
    private fun buildCharCountText(text: String?): String {
        val count = text?.length ?: 0
        return "$count/300"
    }

    /**
     * True for 0 to 300 characters, so an empty comment can be sent; false for null or for 301
     * characters and more.
     */
    fun isWithinLimit(text: String?) : Boolean {
        return text != null && text.length <= 300
    }

    //endregion

    //region FRAGMENT LIFECYCLE

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Reads the outcome saved by onSaveInstanceState before the view exists, so onResume can
        // redraw it.
        if (savedInstanceState != null)
            savedState = savedInstanceState.getSerializable("SaveState")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {

        super.onResume()

        // Set the screen title
        activity?.setTitle(R.string.appointment_update_comment_page_title)

        // Throwable and AppointmentGetResponse are checked separately; any other stored type draws
        // nothing.
        if (savedState != null) {
            if (savedState is Throwable)
                showErrorConfirmation(savedState as Throwable)
            if (savedState is AppointmentGetResponse)
                showSuccessConfirmation(savedState as AppointmentGetResponse)
        } else {
            // The appointment is read again on each resume that has no stored outcome.
            appointment = AppointmentHolder.getInstance().appointment
            // The null check keeps the snapshot from the first resume, so coming back after edits
            // still restores the original notes.
            if (restoreNotes == null) {
                val notes = appointment?.customerNotes
                // toList copies the items, so later edits to notes leave the snapshot unchanged.
                val snapshot = notes?.toList()
                restoreNotes = { if (notes != null && snapshot != null) { notes.clear(); notes.addAll(snapshot) } }
            }
            if (appointment != null) {
                showAppointment(appointment!!)
            } else {
                // Without an appointment there is nothing to edit, so the activity closes.
                activity?.finish()
            }
        }
    }

    /**
     * Only a send outcome is saved here; unsent edits are not put in the Bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (savedState != null)
            outState.putSerializable("SaveState", savedState)
        super.onSaveInstanceState(outState)
    }


    /**
     * mainLayout stays non-null after the first build, so later resumes only refill the field and
     * the hint.
     */
    private fun showAppointment(appointment: AppointmentGetResponse?) {
        if (mainLayout == null)
            buildView()
        fillComments(appointment)
    }

    /**
     * The view fields are left set here, which is why showAppointment does not rebuild them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion
}
