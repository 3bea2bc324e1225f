/*
 * Lets the user cancel the appointment held by the appointment manager, then shows a success or
 * error feedback layout. onResume closes the activity when the manager holds no appointment and
 * builds the view only once. buildView copies the manager's appointment into a field and wires a
 * back button and a validate button. The validate button asks the view model to delete the
 * appointment and observes its result. On success, the manager's appointment is cleared, a reload
 * is flagged, and the user is offered a rebooking link taken from remote config. On failure, an
 * error feedback is shown whose button closes the activity. Every button click sends a
 * select-content analytics event tagged with the appointment cid.
 */
package com.orange.care.account.ui.appointment.cancel

import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.appointment.navigation.AppointmentModule
import app.appointment.state.LoadResult
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.orangeetmoi.R.layout as CoreLayoutIds
import com.orange.orangeetmoi.R.id as CoreViewIds

class AppointmentChangeFragment : BaseFragment() {

    private val viewModel by viewModels<AppointmentCancelVM>()
    /**
     * Set only in buildView. The click handlers read this copy, so it stays usable after
     * onDeleteSuccess clears the manager's appointment.
     */
    var appointment: AppointmentGetResponse? = null

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AppointmentCancelFragment", "onResume")
        activity?.setTitle(StringIds.appointment_change_title)

        val currentAppointment =
            AppointmentModule.getAppointmentManager().appointment
        // finish does not return from this method, so buildView below still runs. It then exits at
        // its null check and leaves the view unbuilt.
        if (currentAppointment == null) {
            activity?.finish()
        }

        // Builds the layout once. On later resumes the existing content, such as a success or
        // error layout, is kept.
        if (contentView == null) buildView()
    }

    private fun buildView() {
        val currentAppointment =
            AppointmentModule.getAppointmentManager().appointment
                ?: return

        appointment = currentAppointment
        showLayout(LayoutIds.appointment_change_fragment)
        val layout = contentView

        val btValidate = layout.findViewById<Button>(ViewIds.bt_validate)
        val btCancel = layout.findViewById<Button>(ViewIds.bt_cancel)

        btCancel.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "changer_boutique_motif_rendez_vous", "retour_rendez_vous_rdv",
                "rdv_2_4_changer_boutique_motif_rendez_vous",
                "nr",
                cid = appointment?.cid
            )
            activity?.supportFragmentManager?.popBackStack()
        }

        btValidate.text = getString(StringIds.appointment_cancel_bt_validate)
        btValidate.setSafeClickListener {
            // Paired with the setProgressVisible(true) calls made after a feedback layout is
            // shown, and at the end of buildView.
            setProgressVisible(false)
            AnalyticsManager.sendSelectContent(
                "changer_boutique_motif_rendez_vous", "annuler_rendez_vous_rdv",
                "rdv_2_4_changer_boutique_motif_rendez_vous",
                "nr",
                cid = appointment?.cid
            )
            // Both the appointment and its id are force-unwrapped, so either being null throws
            // here. A missing nature name is sent as an empty string.
            viewModel.deleteAppointment(
                appointment!!.id!!,
                appointment?.appointmentType?.nature?.name ?: "",
                appointment?.phoneContact
            )
            // Success switches to the confirmation layout and Failure goes through showError. Any
            // other LoadResult state is ignored.
            viewModel.result.observe(viewLifecycleOwner) {
                when (it) {
                    is LoadResult.Success -> onDeleteSuccess()
                    is LoadResult.Failure -> showError(it.exception)
                    else -> {}
                }
            }
        }

        setProgressVisible(true)
    }

    /**
     * Puts the feedback view into the given status and shows its default button with the given
     * text. It sends a display event under selectContent. A click on the button sends a
     * contentType event with the button text, then closes the activity.
     */
    private fun doStatusAndTagging(
        feedbackStatus: Ob1FeedbackView.FeedbackStatus,
        buttonText: String,
        selectContent: String,
        contentType: String,
        ofvView: Ob1FeedbackView
    ) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE

        AnalyticsManager.sendSelectContent(
            selectContent, null,
            "equip_mobile", "equipements",
            cid = appointment?.cid
        )

        ofvView.btDefault.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType, buttonText,
                "equip_mobile", "equipements",
                cid = appointment?.cid
            )
            activity?.finish()
        }
    }

    private fun showError(throwable: Throwable) {
        // A delete call that fails only because the response body is empty is treated as a
        // successful cancellation.
        if (throwable is ErableEmptyBodyException) onDeleteSuccess()
        else {
            showLayout(CoreLayoutIds.confirm_error)
            val feedbackView = contentView.findViewById<Ob1FeedbackView>(CoreViewIds.confirm_fv_feedback)
            val feedBackStatus = Ob1FeedbackView.FeedbackStatus.ERROR
            feedbackView.setStatus(feedBackStatus)
            // When the throwable is an ErableException, the extracted pair supplies the title
            // (first) and description (second). For any other throwable, both are null and the
            // view's generic messages are used.
            val message = (throwable as? ErableException)
                ?.error?.extractMessageFromError()
            feedbackView.setTitleOrGenericMessage(message?.first)
            feedbackView.setDescriptionOrGenericMessage(message?.second)

            val text = getString(StringIds.appointment_update_comment_confirm_bt)
            doStatusAndTagging(
                feedBackStatus,
                text,
                "activer_carte_sim",
                "confirmation_activation",
                feedbackView
            )
            setProgressVisible(true)
        }
    }

    private fun onDeleteSuccess() {
        AppLogger.verbose("AppointmentUpdateCommentFragment", "onDeleteSuccess")
        // When no appointment was captured, nothing is shown here. Only the progress call below
        // runs, and the current layout stays.
        if (appointment != null) {
            AppointmentModule.getAppointmentManager().shouldReload = true
            // With the manager's appointment cleared, a later onResume finishes the activity
            // instead of rebuilding.
            AppointmentModule.getAppointmentManager().appointment = null
            showLayout(CoreLayoutIds.confirm_success)
            val layout = contentView

            val feedbackView = layout.findViewById<Ob1FeedbackView>(CoreViewIds.confirm_fv_feedback)
            val btCancel = layout.findViewById<Button>(ViewIds.bt_cancel)
            val btValidate = layout.findViewById<Button>(ViewIds.bt_validate)

            btCancel.text = getString(StringIds.appointment_change_bt_notredo_appoointment)
            btValidate.text = getString(StringIds.appointment_change_bt_redo_appoointment)
            // Opens the take-appointment URL from remote config with analytics, then closes this
            // activity without setting a result.
            btValidate.setSafeClickListener({
                LinkProvider(Link(browser = Browser(AppRemoteConfig.getString("url_take_appointment")))).launchWithAnalyticsDefaults(
                    requireActivity(),
                    "changer_boutique_motif_rendez_vous",
                    "reprendre_rendez_vous_rdv",
                    "nr",
                    "rdv_2_4_changer_boutique_motif_rendez_vous",
                    cid = appointment?.cid
                )
                activity?.finish()
            })
            btCancel.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "changer_boutique_motif_rendez_vous", "ne_pas_reprendre_rendez_vous_rdv",
                    "rdv_2_4_changer_boutique_motif_rendez_vous",
                    "nr",
                    cid = appointment?.cid
                )
                // Returns result code 112 to the caller before finishing, unlike the rebook path.
                activity?.setResult(112)
                activity?.finish()
            }

            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            feedbackView.setTitleOrGenericMessage(getString(StringIds.appointment_cancel_success_title))

            // The confirmation names the contact channel. If the email reminder flag is true, the
            // party's email is used; otherwise (false or null) the party's phone is used. A
            // missing value is inserted as an empty string.
            val email = appointment?.notificationReminder?.email == true
            if (email) feedbackView.setDescriptionOrGenericMessage(
                getString(StringIds.appointment_cancel_success_email, appointment?.appointmentParty?.email ?: "")
            ) else feedbackView.setDescriptionOrGenericMessage(
                getString(StringIds.appointment_cancel_success_phone, appointment?.appointmentParty?.phoneContact ?: "")
            )
            feedbackView.setDescriptionOrGenericMessage2(getString(StringIds.appointment_cancel_success_info))
        }
        setProgressVisible(true)
    }

    companion object
}
