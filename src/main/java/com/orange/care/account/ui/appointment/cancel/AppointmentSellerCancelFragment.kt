/*
 * Lets the user keep or cancel the appointment held by AppointmentModule.appointmentManager, then
 * shows a confirmation or error screen. buildView draws the choice form. Its validate button
 * either goes straight to showKeepSuccess or asks AppointmentCancelVM to delete, routing the
 * LoadResult to showDeleteSuccess or showDeleteError. Each outcome screen records itself in
 * pendingResult, which onSaveInstanceState writes and onCreateView reads back, so that after
 * recreation onResume redraws the outcome instead of the form. Deletion clears the manager's
 * current appointment, so the restore path must not depend on it.
 */
package com.orange.care.account.ui.appointment.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.orangeetmoi.R.layout as CommonLayoutIds
import com.orange.orangeetmoi.R.id as CommonViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FeedbackView.FeedbackStatus
import com.orange.ob1.ui.Ob1RadioButtonList
import java.io.Serializable

class AppointmentSellerCancelFragment : BaseFragment() {
    private val viewModel: AppointmentCancelVM by viewModels()

    /**
     * Read from the ARG_APPOINTMENT_ID argument. onResume closes the activity unless it matches
     * the manager's current appointment id, and it is force-unwrapped when deletion is requested.
     */
    var rdvId: String? = null
    /**
     * Set from the manager in buildView or from a restored delete result. Its cid feeds analytics,
     * and its state, type and phone contact feed the form and the delete call.
     */
    var appointment: AppointmentGetResponse? = null
    /**
     * Holds the last outcome shown: a Throwable for an error screen, the AppointmentGetResponse
     * for a deletion, or true for keep. The assignment in showDeleteSuccess requires
     * AppointmentGetResponse to be Serializable.
     */
    private var pendingResult: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("AppointmentCancelFragment", "onCreateView")
        if (arguments?.containsKey(ARG_APPOINTMENT_ID) == true) {
            rdvId = arguments?.getString(ARG_APPOINTMENT_ID)
        }
        // Present only after recreation. A non-null value makes onResume redraw the outcome rather
        // than the form.
        savedInstanceState?.let {
            pendingResult = it.getSerializable(SAVE_STATE_RESULT_KEY)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AppointmentCancelFragment", "onResume")
        activity?.setTitle(StringIds.appointment_cancel_title)
        pendingResult?.let { pending ->
            if (pending is Throwable) {
                showDeleteError(pending)
            }
            // showDeleteError may have replaced the pending result
            val current = pendingResult
            if (current is AppointmentGetResponse) {
                appointment = current
                showDeleteSuccess()
            }
            // Reads the field again rather than pending, for the same reason given above. Only
            // showKeepSuccess stores true.
            if (pendingResult is Boolean) {
                showKeepSuccess()
            }
        } ?: run {
            // With no saved outcome, the form is valid only for the appointment the manager still
            // holds, so a missing appointment, a null rdvId or a different id closes the activity.
            // finish() does not return, so the check below still runs.
            AppointmentModule.appointmentManager.currentAppointment?.let { currentAppt ->
                if (rdvId == null || currentAppt.id != rdvId) {
                    activity?.finish()
                }
            } ?: activity?.finish()
            // Prevents rebuilding the form on each resume, which would reset the choice to keep.
            if (contentView == null) {
                buildView()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written only when an outcome exists, so a recreated form starts again from the manager.
        pendingResult?.let { outState.putSerializable(SAVE_STATE_RESULT_KEY, it) }
        super.onSaveInstanceState(outState)
    }

    private fun buildView() {
        AppLogger.verbose("AppointmentCancelFragment", "buildView")
        AnalyticsManager.sendViewItem(itemName = "rdv_3_annulation_rendez_vous", idTracking = "RwgoJ9Ux")
        // Without a current appointment nothing is inflated and contentView is left as it was.
        AppointmentModule.appointmentManager.currentAppointment?.let { currentAppt ->
            appointment = currentAppt
        } ?: return
        showLayout(LayoutIds.fragment_appointment_cancel)
        contentView.apply {
            val btValidate = findViewById<Button>(ViewIds.bt_validate)
            val btCancel = findViewById<Button>(ViewIds.bt_cancel)
            val orbKeep = findViewById<Ob1RadioButtonList>(ViewIds.orb_keep)
            val orbCancel = findViewById<Ob1RadioButtonList>(ViewIds.orb_cancel)
            // These two lambdas keep exactly one of the two options checked.
            val selectFirstOption = { _: View ->
                orbKeep.checked = true
                orbCancel.checked = false
            }
            val selectSecondOption = { _: View ->
                orbKeep.checked = false
                orbCancel.checked = true
            }
            btValidate.text = getString(StringIds.appointment_cancel_bt_validate)
            // Keep is preselected, so pressing validate without choosing never deletes.
            orbKeep.checked = true
            orbCancel.checked = false
            orbKeep.setOnClickListener(selectFirstOption)
            orbCancel.setOnClickListener(selectSecondOption)
            orbCancel.tvDescription?.visibility = View.GONE
            // we should show the additional message only if appointmentState is in imminent state
            if (appointment?.state == AppointmentState.imminent) {
                orbCancel.tvDescription?.visibility = View.VISIBLE
            }
            btCancel.setSafeClickListener {
                activity?.finish()
            }
            btValidate.setSafeClickListener {
                setLoading(false)
                // Keeping sends no request. Only the cancel choice calls the view model.
                if (orbKeep.checked) {
                    showKeepSuccess()
                } else {
                    AnalyticsManager.sendSelectContent(
                        contentType = "modifier_commentaire_rendez_vous",
                        itemId = "valider_annuler_rendez_vous_rdv",
                        itemName = "rdv_3_annulation_rendez_vous",
                        itemCategory = "nr",
                        cid = appointment?.cid
                    )

                    // When the appointment has no type or nature, "PHONE_SELLER" is sent. rdvId
                    // must be non-null here or this throws.
                    viewModel.deleteAppointment(rdvId!!, appointment?.appointmentType?.nature?.name ?: "PHONE_SELLER", appointment?.phoneContact)
                    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
                    // Success and Failure are handled and any other LoadResult is ignored.
                    viewModel.result.observe(viewLifecycleOwner) { result ->
                        if (result is LoadResult.Success) {
                            showDeleteSuccess()
                        } else if (result is LoadResult.Failure) {
                            showDeleteError(result.exception)
                        }
                    }
                }
            }
            setLoading(true)
        }
    }

    private fun showKeepSuccess() {
        AppLogger.verbose("AppointmentCancelFragment", "onKeepSuccess")
        // Stored so that a restored fragment redraws this screen through the Boolean branch of
        // onResume.
        pendingResult = true
        AnalyticsManager.sendViewItem(
            itemName = "rdv_3_1_confirmation_conserver_rendez_vous",
            idTracking = "Mq0QifvS"
        )
        AnalyticsManager.sendViewItem(
            itemId = "annulation_rdv",
            itemName = "rdv_3_confirmation_annulation_rendez_vous",
            itemCategory = "nr",
            contentType = "anm"
        )
        showLayout(CommonLayoutIds.fragment_common_confirm)
        contentView.run {
            val ofv = findViewById<Ob1FeedbackView>(CommonViewIds.common_confirm_fv_feedback)
            showFeedbackWithTagging(
                FeedbackStatus.SUCCESS,
                getString(StringIds.appointment_cancel_bt_back),
                "modifier_commentaire_rendez_vous",
                "fin_parcours_annuler_rendez_vous_rdv",
                "nr",
                "rdv_3_confirmation_annulation_rendez_vous",
                ofv
            )
            ofv.setTitleOrGenericMessage(getString(StringIds.appointment_keep_success_title))
            ofv.setDescriptionOrGenericMessage(getString(StringIds.appointment_keep_success_description))
            setLoading(true)
        }
    }

    private fun showDeleteSuccess() {
        AppLogger.verbose("AppointmentCancelFragment", "onDeleteSuccess")
        // If appointment is null, this clears pendingResult and the whole screen below is skipped,
        // leaving only setLoading.
        pendingResult = appointment
        appointment?.let {
            // This clears the current appointment. For that reason, a restored fragment must rely
            // on pendingResult, because onResume's other branch would close the activity.
            AppointmentModule.appointmentManager.run {
                deleted = true
                resetCurrentAppointment()
            }

            AnalyticsManager.sendViewItem(
                itemId = "annulation_rdv",
                itemName = "rdv_3_confirmation_annulation_rendez_vous",
                itemCategory = "nr",
                contentType = "anm",
                idTracking = "LNgBmY73"
            )
            showLayout(CommonLayoutIds.fragment_common_confirm)
            contentView.run {
                val ofv = findViewById<Ob1FeedbackView>(CommonViewIds.common_confirm_fv_feedback)
                // Result code 112 is set on the calling activity before the user leaves through
                // the feedback button.
                activity?.setResult(112)
                showFeedbackWithTagging(
                    FeedbackStatus.SUCCESS,
                    getString(StringIds.appointment_cancel_bt_back),
                    "modifier_commentaire_rendez_vous",
                    "fin_parcours_annuler_rendez_vous_rdv",
                    "nr",
                    "rdv_3_confirmation_annulation_rendez_vous",
                    ofv
                )
                ofv.setTitleOrGenericMessage(getString(StringIds.appointment_cancel_success_title))
            }
        }
        setLoading(true)
    }

    private fun showDeleteError(e: Throwable) {
        // Set first so that the empty-body path below can overwrite it with the appointment
        // through showDeleteSuccess.
        this.pendingResult = e
        AppLogger.verbose("AppointmentCancelFragment", "onDeleteError")
        if (e is ErableEmptyBodyException) {
            // In case an empty body is received during the deletion of the rendez vous, we consider the deletion is succeed
            showDeleteSuccess()
        } else {
            showLayout(CommonLayoutIds.fragment_common_confirm)
            contentView.run {
                val ofv = findViewById<Ob1FeedbackView>(CommonViewIds.common_confirm_fv_feedback)
                ofv.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                // The pair holds a title and a description taken from an ErableException. For any
                // other Throwable, or when no error is attached, both setters receive null.
                val error = (e as? ErableException)?.error?.extractMessageFromError()
                ofv.setTitleOrGenericMessage(error?.first)
                ofv.setDescriptionOrGenericMessage(error?.second)
                showFeedbackWithTagging(
                    Ob1FeedbackView.FeedbackStatus.ERROR,
                    getString(StringIds.appointment_update_comment_confirm_bt),
                    "modifier_commentaire_rendez_vous",
                    "nr",
                    "nr",
                    "nr",
                    ofv
                )
                setLoading(true)
            }
        }
    }

    /**
     * Shared by the outcome screens. It sets the status and shows the default button with the
     * given label. On click it sends the given analytics fields with the appointment's cid, then
     * closes the activity.
     */
    private fun showFeedbackWithTagging(
        feedbackStatus: FeedbackStatus,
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
        ofvView.btDefault.setSafeClickListener(block = {
            AnalyticsManager.sendSelectContent(
                contentType = contentType,
                itemId = itemId,
                itemCategory = itemCategory,
                itemName = itemName,
                cid = appointment?.cid
            )
            activity?.finish()
        })
    }

    companion object {
        /**
         * Argument key read in onCreateView to fill rdvId.
         */
        private const val ARG_APPOINTMENT_ID = "rdvId"
        /**
         * Bundle key under which pendingResult is saved and restored.
         */
        private const val SAVE_STATE_RESULT_KEY = "SaveState"
    }
}
