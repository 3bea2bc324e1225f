/*
 * Lets the user confirm cancelling the appointment held by the appointment manager, then shows a
 * success or error feedback layout. onCreateView reads the id argument and any saved outcome.
 * onResume either replays that outcome or checks that the current appointment matches the id and
 * builds the form. Validating calls the view model's delete and observes its result: success
 * clears the manager's current appointment and marks it cancelled, and failure shows an error,
 * except that an empty-body exception is treated as success. The outcome is kept in savedState and
 * written to the instance-state bundle, so a recreated fragment shows the same result instead of
 * the form.
 */
package com.orange.care.account.ui.appointment.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.LinkProvider
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import app.common3.CommonUtils
import com.orange.orangeetmoi.R.layout as CoreLayoutIds
import com.orange.orangeetmoi.R.id as CoreViewIds
import app.appointment.state.LoadResult
import com.orange.care.account.ui.appointment.update.AppointmentUpdateSlotFragment
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1MessageView
import java.io.Serializable

class AppointmentCancelFragment : BaseFragment() {
    /**
     * Read from the "rdvId" argument; it must equal the manager's current appointment id, and it
     * is passed with a non-null assertion to the delete call.
     */
    var appointmentId: String? = null
    var appointment: AppointmentGetResponse? = null

    private val viewModel: AppointmentCancelVM by viewModels()

    /**
     * Holds the outcome of a delete: the Throwable on error, or the cancelled appointment on
     * success. Null means no outcome yet, which selects the form path in onResume.
     */
    private var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")

        // Only overwritten when the key exists, so a missing argument leaves the field as it was.
        if (arguments?.containsKey("rdvId") == true) {
            appointmentId = arguments?.getString("rdvId")
        }
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getSerializable("SaveState")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        // Set activity title
        activity?.setTitle(StringIds.appointment_cancel_title)

        // With a saved outcome, the handler re-runs on every resume and redraws its feedback
        // layout; the form is not built.
        if (savedState != null) {
            // After an empty-body error, onDeleteSuccess replaces the saved throwable with the
            // appointment, so the success branch below usually applies on the next restore.
            if (savedState is Throwable) {
                onDeleteError(savedState as Throwable)
            }
            if (savedState is AppointmentGetResponse) {
                appointment = savedState as AppointmentGetResponse
                onDeleteSuccess()
            }
        } else {
            // Finishes when there is no current appointment, no id, or the ids differ (for example
            // id "A" against current "B"). finish() does not return, but buildView itself stops
            // early when the manager has no current appointment.
            if (AppointmentModule.appointmentManager.currentAppointment == null || appointmentId == null || AppointmentModule.appointmentManager.currentAppointment?.id != appointmentId) {
                activity?.finish()
            }

            // The form is built once per view; later resumes keep the existing content, including
            // any feedback layout already shown.
            if (contentView == null) {
                buildView()
            }
        }
    }

    /**
     * Written only when an outcome exists, under the same key that onCreateView reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (savedState != null) {
            outState.putSerializable("SaveState", savedState!!)
        }
        super.onSaveInstanceState(outState)
    }

    private fun buildView() {
        AppLogger.verbose(TAG, "buildView")

        AnalyticsManager.sendViewItem(null, "rdv_3_annulation_rendez_vous", null, null, null, null, null, "RwgoJ9Ux")

        // Retrieve RDV
        appointment = AppointmentModule.appointmentManager.currentAppointment ?: return

        // Show the cancellation layout
        showLayout(LayoutIds.fragment_appointment_cancel)
        val view = contentView

        // Retrieve UI elements
        val btValidate = view.findViewById<Button>(ViewIds.bt_validate)
        val btCancel = view.findViewById<Button>(ViewIds.bt_cancel)
        val dateText = view.findViewById<TextView>(ViewIds.tv_date)
        val tvMove = view.findViewById<TextView>(ViewIds.tv_move)
        val subtitleView = view.findViewById<TextView>(ViewIds.tv_subtitle)
        val infoBanner = view.findViewById<Ob1MessageView>(ViewIds.message_imminent)

        // Hidden by default; only imminent PHONE_TEAM or CALLBACK appointments show it.
        infoBanner.visibility = View.GONE
        // Apply subtitle
        if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
            subtitleView.text = getString(StringIds.appointment_cancel_subtitle_store)
            dateText.text = getString(StringIds.appointment_cancel_date, CommonUtils.formatDayDateTime(appointment?.slot?.startDate))
        }
        if (appointment?.appointmentType?.nature == AppointmentNatureType.PHONE_TEAM) {
            subtitleView.text = getString(StringIds.appointment_cancel_subtitle_phone)
            // "Today" means daysBetween start and now returns 0, which shows only the time range;
            // any other day shows the day plus the range.
            val today = CommonUtils.daysBetween(CommonUtils.parseIso8601Date(appointment?.slot?.startDate ?: "").time, System.currentTimeMillis()) == 0
            dateText.text = if (today) {
                getString(StringIds.appointment_cancel_date, CommonUtils.formatTodayTimeRange(appointment?.slot?.startDate, appointment?.slot?.endDate))
            } else {
                getString(StringIds.appointment_cancel_date, CommonUtils.formatDayWithTimeRange(appointment?.slot?.startDate, appointment?.slot?.endDate))
            }
            if (appointment?.state == AppointmentState.imminent) {
                infoBanner.visibility = View.VISIBLE
            }
        }
        // Callbacks hide both the subtitle and the move link; the move listener below is also
        // skipped for them.
        if (appointment?.appointmentType?.nature == AppointmentNatureType.CALLBACK) {
            subtitleView.visibility = View.GONE
            tvMove.visibility = View.GONE
            val today = CommonUtils.daysBetween(CommonUtils.parseIso8601Date(appointment?.slot?.startDate ?: "").time, System.currentTimeMillis()) == 0
            dateText.text = if (today) {
                getString(StringIds.appointment_cancel_date, CommonUtils.formatTodayTimeRange(appointment?.slot?.startDate, appointment?.slot?.endDate))
            } else {
                getString(StringIds.appointment_cancel_date, CommonUtils.formatDayWithTimeRange(appointment?.slot?.startDate, appointment?.slot?.endDate))
            }
            if (appointment?.state == AppointmentState.imminent) {
                infoBanner.visibility = View.VISIBLE
            }
        }

        // Add listeners
        btCancel.setSafeClickListener {
            activity?.finish()
        }

        if (appointment?.appointmentType?.nature != AppointmentNatureType.CALLBACK) {
            tvMove.setSafeClickListener {
                AppLogger.verbose(TAG, "change date for appointment")
                AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "deplacer_annuler_rendez_vous_rdv", "rdv_3_annulation_rendez_vous", "nr", null, null, appointment?.cid)
                // The cast throws if the host is not a SinglePaneActivity; the slot-update screen
                // replaces this one inside the same activity.
                val modal = (activity as SinglePaneActivity)
                modal.replaceFragment(AppointmentUpdateSlotFragment())
            }
        }

        btValidate.text = getString(StringIds.appointment_cancel_bt_validate)
        btValidate.setSafeClickListener {
            // Buttons are disabled before the request so repeated taps cannot send a second delete
            // while it runs.
            setActionsEnabled(false)
            AnalyticsManager.sendSelectContent("modifier_commentaire_rendez_vous", "valider_annuler_rendez_vous_rdv", "rdv_3_annulation_rendez_vous", "nr", null, null, appointment?.cid)
            // The nature name falls back to "STORE" when the appointment has no type.
            viewModel.deleteAppointment(appointmentId!!, appointment?.appointmentType?.nature?.name ?: "STORE", appointment?.phoneContact)
            observeResult()
        }

        // Change view to allow interactions, unless a delete sent before this fragment was
        // recreated still runs; that delete is followed, so its result is shown here.
        setActionsEnabled(viewModel.result.value !is LoadResult.Loading)
        // A non-null result means this view model already sent a delete, for example before a
        // configuration change, so its result is followed here too.
        if (viewModel.result.value != null) {
            observeResult()
        }
    }

    private fun observeResult() {
        // Bound to the view lifecycle; LiveData hands over an already stored value once the view
        // is started, and Loading results are ignored.
        viewModel.result.observe(viewLifecycleOwner, Observer { result ->
            if (result is LoadResult.Success) {
                onDeleteSuccess()
            } else if (result is LoadResult.Failure) {
                onDeleteError(result.exception)
            }
        })
    }

    private fun onDeleteError(throwable: Throwable) {
        // Stored before branching so the error can be restored; the empty-body path overwrites it
        // with the appointment.
        savedState = throwable
        AppLogger.verbose(TAG, "onDeleteError")

        if (throwable is ErableEmptyBodyException) {
            onDeleteSuccess() // Server returned an empty body...
        } else {

            showLayout(CoreLayoutIds.confirm_error)
            val ofvView = contentView.findViewById<Ob1FeedbackView>(CoreViewIds.confirm_fv_feedback)

            ofvView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)

            // Try to translate error
            val translatedError = (throwable as? ErableException)?.error?.extractMessageFromError()
            ofvView.setTitleOrGenericMessage(translatedError?.first)
            ofvView.setDescriptionOrGenericMessage(translatedError?.second)

            // Show return button
            doStatusAndTagging(
                Ob1FeedbackView.FeedbackStatus.ERROR,
                getString(StringIds.appointment_error_confirm_bt),
                "modifier_commentaire_rendez_vous",
                "nr",
                "nr",
                "nr",
                ofvView
            )

            // The error layout has replaced the form, so most of the ids are absent and
            // setActionsEnabled skips them.
            setActionsEnabled(true)
        }
    }

    /**
     * Enables or disables the buttons of the cancellation layout; views missing from the layout
     * shown are skipped.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        for (id in intArrayOf(ViewIds.bt_validate, ViewIds.bt_cancel, ViewIds.tv_move)) {
            contentView?.findViewById<View>(id)?.isEnabled = enabled
        }
    }

    private fun onDeleteSuccess() {
        AppLogger.verbose(TAG, "onDeleteSuccess")

        // If appointment is null, nothing below runs apart from re-enabling actions, and
        // savedState becomes null.
        savedState = appointment
        if (savedState != null) {

            // The manager's stored id is cleared only when it points at the appointment just
            // cancelled.
            if (appointmentId == AppointmentModule.appointmentManager.idAppointment) {
                AppointmentModule.appointmentManager.idAppointment = null
            }

            AppointmentModule.appointmentManager.setCancelled(true)

            AppointmentModule.appointmentManager.resetCurrentAppointment()

            AnalyticsManager.sendViewItem("annulation_rdv", "rdv_3_confirmation_annulation_rendez_vous", "nr", null, "anm", null, null, "LNgBmY73")

            // Show the success layout
            showLayout(CoreLayoutIds.confirm_success)
            val ofvView = contentView.findViewById<Ob1FeedbackView>(CoreViewIds.confirm_fv_feedback)

            // Show feedback success mode
            doStatusAndTagging(
                Ob1FeedbackView.FeedbackStatus.SUCCESS,
                getString(StringIds.appointment_cancel_bt_back),
                "modifier_commentaire_rendez_vous",
                "fin_parcours_annuler_rendez_vous_rdv",
                "nr",
                "rdv_3_confirmation_annulation_rendez_vous",
                ofvView
            )

            // Hide footer buttons
            val btValidate = contentView.findViewById<Button>(ViewIds.bt_validate)
            val btCancel = contentView.findViewById<Button>(ViewIds.bt_cancel)
            btValidate.visibility = View.GONE
            btCancel.visibility = View.GONE

            // Store appointments offer to book a new one
            if (appointment?.appointmentType?.nature == AppointmentNatureType.STORE) {
                btCancel.visibility = View.VISIBLE
                btCancel.text = getString(StringIds.appointment_cancel_bt_new)
                btCancel.setSafeClickListener {
                    // The same result code as the feedback button. The activity is finished first,
                    // then the booking link is launched with requireActivity, which is still
                    // attached during the click.
                    activity?.setResult(112)
                    activity?.finish()
                    LinkProvider(Link(null, null, "/rdv/creation")).launchWithAnalyticsDefaults(requireActivity(), "modifier_commentaire_rendez_vous", "nouveau_rdv_annuler_rendez_vous_rdv", "nr", "rdv_3_confirmation_annulation_rendez_vous", null, appointment?.cid)
                }
            }

            // Show text
            ofvView.setTitleOrGenericMessage(getString(StringIds.appointment_cancel_success_title))
            // The confirmation names the email address when reminders go by email, otherwise the
            // phone contact; a missing value is passed as an empty string.
            if (appointment?.notificationReminder?.email == true) {
                ofvView.setDescriptionOrGenericMessage(
                    getString(
                        StringIds.appointment_cancel_success_email,
                        appointment?.appointmentParty?.email ?: ""
                    )
                )
            } else {
                ofvView.setDescriptionOrGenericMessage(
                    getString(
                        StringIds.appointment_cancel_success_phone,
                        appointment?.appointmentParty?.phoneContact ?: ""
                    )
                )
            }
            ofvView.setDescriptionOrGenericMessage2(getString(StringIds.appointment_cancel_success_info))
        }

        // Change view to allow interactions
        setActionsEnabled(true)
    }

    /**
     * Sets the feedback status and shows the default button. Its click sends select-content
     * analytics with the given ids (itemName is passed before itemCategory), then sets result 112
     * and finishes the activity.
     */
    private fun doStatusAndTagging(
        feedbackStatus: Ob1FeedbackView.FeedbackStatus,
        buttonText: String,
        contentType: String,
        itemId: String,
        itemCategory: String,
        itemName: String,
        ofvView: Ob1FeedbackView
    ) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE
        ofvView.btDefault.setSafeClickListener {
            AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, null, null, appointment?.cid)
            activity?.setResult(112)
            activity?.finish()
        }
    }

    companion object {
        /**
         * Tag used for every verbose log line in this screen.
         */
        private const val TAG = "AppointmentCancelFragment"
    }
}
