/*
 * Shows a summary of one appointment being edited and lets the user validate or cancel it. Each
 * resume subscribes to the registry's reason list, and the result goes through onReasonsLoaded,
 * which applies a motif passed in the arguments, builds the layout the first time, then calls
 * refreshData. refreshData paints the reason, store, contact, date and comment items from the
 * shared AppointmentRegistry response and enables validation only when every required part is set.
 * The values PendingAppointment holds are copied into the registry and then cleared. Validation
 * opens the update result activity with request code 1337, and result code 1338 closes the hosting
 * activity.
 */
package com.orange.care.appointment.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.Reason
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import app.shared.modules.appointment.AppointmentRegistry
import com.orange.care.appointment.R
import com.orange.care.core.ui.BaseActivity
import app.shared.modules.base.util.ContractIntents
import app.shared.modules.base.util.DateFormatter
import app.shared.modules.base.util.PhoneFormatter
import app.shared.modules.navigation.DialogHelperProvider
import app.shared.modules.navigation.pane.base.MessagingPaneFragment
import app.shared.modules.pending.data.PendingAppointment

/**
 * Récapitulatif d'un choix de rdv
 */
class AppointmentAddFragment : MessagingPaneFragment() {
    /**
     * Stays null until buildView runs, so handleError and onReasonsLoaded use it to tell whether
     * the summary has been built yet.
     */
    private var mainLayout: LinearLayout? = null
    private var reasonItem: Ob1ListItem? = null
    private var storeItem: Ob1ListItem? = null
    private var dateItem: Ob1ListItem? = null
    private var contactItem: Ob1ListItem? = null
    private var commentItem: Ob1ListItem? = null
    private var validateButton: Button? = null

    /**
     * Read from the arguments in onCreateView and passed to each edit activity opened from the
     * summary.
     */
    private var appointmentId: String? = null

    /**
     * Un motif qui pourrait être en attente d'application
     */
    private var pendingMotif: String? = null

    /**
     * Swaps the content for the generic error layout. handleError passes texts only for an
     * ErableException, and refreshData always passes nulls.
     */
    private fun showError(title: String?, subTitle: String?) {
        setContentLayout(R.layout.fragment_generic_error)
        val feedback = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedback.setTitleOrGenericMessage(title)
        feedback.setDescriptionOrGenericMessage(subTitle)
        showContent()
    }

    /**
     * Construction de l'arbre de vues
     */
    private fun buildView() {
        // The views are looked up only after setContentLayout, so that contentView holds the
        // inflated summary layout.
        setContentLayout(R.layout.appointment_add_fragment)
        val rootView = contentView

        mainLayout = rootView.findViewById(R.id.appointment_add_fragment_ll_main)

        reasonItem = rootView.findViewById(R.id.appointment_add_fragment_cli_reason)
        storeItem = rootView.findViewById(R.id.appointment_add_fragment_cli_store)
        dateItem = rootView.findViewById(R.id.appointment_add_fragment_cli_date)
        contactItem = rootView.findViewById(R.id.appointment_add_fragment_cli_contact)
        commentItem = rootView.findViewById(R.id.appointment_add_fragment_cli_comment)
        validateButton = rootView.findViewById(R.id.bt_validate)
        val cancelButton: Button = rootView.findViewById(R.id.bt_cancel)
        val surveyLayout = rootView.findViewById<View>(R.id.common_survey_rl_main)

        /**
         * Ajout de l'action de validation
         */
        validateButton?.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                    "boutique",
                    "Valider",
                    "rdv_boutique_validation_form",
                    "boutique")
            // Request code 1337 is matched in onActivityResult together with result code 1338 to
            // finish the activity after a successful update.
            startActivityForResult(
                    AppointmentUpdateResultActivity.createIntent(context, appointmentId),
                    1337)
        }

        /**
         * Ajout de l'action d'annulation
         */
        cancelButton.setSafeOnClickListener {
            // Reset de la registry
            AppointmentRegistry.get().reset()
            // ferme l'activité
            requireActivity().finish()
        }

        // Comparing with true means a null remote flag hides the survey, the same as false.
        if (AppRemoteConfig.getBoolean("survey_appointment_enabled") == true) {
            try {
                // Any exception from parsing the remote JSON or from handleSurvey hides the survey
                // instead of failing the screen. When the survey is shown, the comment item's
                // separator is turned off.
                val surveyConf = Gson().fromJson(AppRemoteConfig.getString("survey_appointment"), Survey::class.java)
                UIUtils.handleSurvey(requireContext(), surveyLayout, surveyConf)
                commentItem?.showSeparator(false)
            } catch (exception: Exception) {
                surveyLayout.visibility = View.GONE
            }
        } else {
            surveyLayout.visibility = View.GONE
        }
    }

    /**
     * @param throwable L'erreur à analyser
     */
    private fun handleError(throwable: Throwable?) {
        // On a pas chargé
        if (mainLayout == null) {
            (activity as BaseActivity?)!!.setTitleRes(R.string.appointment_title, 0)
            // An error is shown only while the summary has never been built (mainLayout null).
            // After that, a failed reload leaves the current content in place. Errors that are not
            // ErableException keep a null title and description.
            var title: String? = null
            var description: String? = null
            if (throwable is ErableException) {
                title = throwable.userMessage
                description = throwable.userSubMessage
            }

            showError(title, description)
        }
    }

    /**
     * Handler de la liste des motifs
     *
     * @param reasons Liste des motifs de RDV
     */
    private fun onReasonsLoaded(reasons: List<Reason>) {
        // The shared response is changed in place, so the motif applied here is what refreshData
        // and later screens read.
        val appointmentResponse = AppointmentRegistry.get().response

        // The pending motif is compared without case against each reason's inner id, so "abc"
        // matches "ABC", and if several match, the last one wins. On a match, relatedReasons
        // becomes a one-element list, the type is copied, and the motif is cleared so it is
        // applied once. With no match, it stays set and is tried again on the next load.
        if (!TextUtils.isEmpty(pendingMotif)) {
            var isKnown: Reason? = null
            for (r in reasons) {
                if (pendingMotif.equals(r.reason.id, ignoreCase = true)) {
                    isKnown = r
                }
            }
            if (isKnown != null) {
                appointmentResponse.relatedReasons = ArrayList()
                appointmentResponse.relatedReasons!!.add(isKnown.reason)
                appointmentResponse.appointmentType = isKnown.type
                pendingMotif = ""
            }
        }

        // The layout is built only once per view, and later loads only refresh the existing items.
        if (mainLayout == null) {
            // On construit l'arbre de vue
            buildView()
        }

        // Refresh des datas
        refreshData(appointmentResponse)
    }

    /**
     * A null response shows the error view. Otherwise, each item gets its status, text and click
     * action, and enableValidate ends true only when a reason, a store, a valid contact and a slot
     * are all present.
     */
    private fun refreshData(er: AppointmentGetResponse?) {
        if (er != null) {
            val item = er
            // The pending pick from another screen is used once. Clearing it stops a later resume
            // from writing the same store and slot over the registry again.
            val newPickedDate = PendingAppointment.get() as AppointmentGetResponse?
            if (newPickedDate != null) {
                // On consomme le Pending
                PendingAppointment.set(null)
                // Et on affecte le contenu à la registry
                AppointmentRegistry.get().response.appointmentStore = newPickedDate.appointmentStore
                AppointmentRegistry.get().response.slot = newPickedDate.slot
            }

            // aucun motif pour le moment
            var enableValidate = false

            // Etat du motif
            if (item.relatedReasons.isNullOrEmpty()) {
                // With no reason, the store item is disabled and its click action is not set
                // below, so the store cannot be picked before a motif.
                reasonItem!!.status = Ob1ListItemStatus.INIT
                reasonItem!!.tvDescription.setText(R.string.appointment_edit_reason_description_label)
                storeItem!!.isEnabled = false
                storeItem!!.tvDescription.setText(R.string.appointment_edit_store_nomotif_description_label)
            } else {
                // Only the first related reason is shown, and it is also the one whose id is
                // passed to the store picker.
                reasonItem!!.tvDescription.text = item.relatedReasons?.get(0)?.description
                reasonItem!!.status = Ob1ListItemStatus.SUCCESS
                storeItem!!.isEnabled = true
                enableValidate = true
            }
            // Etat de la boutique

            if (storeItem!!.isEnabled) {
                // A store is required, so a missing one resets enableValidate even though a reason
                // was set above.
                if (null == item.appointmentStore) {
                    storeItem!!.status = Ob1ListItemStatus.INIT
                    storeItem!!.tvDescription.setText(R.string.appointment_edit_store_description_label)
                    enableValidate = false
                } else {
                    storeItem!!.tvDescription.text = item.appointmentStore!!.name
                    storeItem!!.status = Ob1ListItemStatus.SUCCESS
                }

                // Opens the store choice with the first reason's id. The null, null, false, true
                // arguments are passed to DialogHelperProvider as they stand.
                storeItem!!.setSafeOnClickListener {
                    startActivity(DialogHelperProvider.get()!!.createIntent(requireContext(),
                            null, null, false, true, item.relatedReasons?.get(0)?.id))
                }
            }

            // Etat du contact
            if (item.appointmentParty == null) {
                // A missing contact (INIT) and an invalid one (WARNING) both block validation.
                // Only a contact that passes isValid is shown with its first name, last name and
                // formatted phone.
                contactItem!!.status = Ob1ListItemStatus.INIT
                contactItem!!.tvDescription.setText(R.string.appointment_edit_contact_description_label)
                enableValidate = false
            } else if (item.appointmentParty!!.isValid()) {
                contactItem!!.status = Ob1ListItemStatus.SUCCESS
                contactItem!!.tvDescription.text = getString(
                        R.string.appointment_edit_contact_ok_description_label,
                        item.appointmentParty!!.firstName,
                        item.appointmentParty!!.lastName,
                        PhoneFormatter.format(item.appointmentParty!!.phoneContact))
            } else {
                contactItem!!.status = Ob1ListItemStatus.WARNING
                contactItem!!.tvDescription.setText(R.string.appointment_edit_contact_description_label)
                enableValidate = false
            }

            contactItem!!.setSafeOnClickListener {
                // appointmentId is forced non-null here, so opening the contact editor throws if
                // the arguments carried no id.
                requireActivity().startActivity(AppointmentEditContactActivity.createIntent(requireContext(), appointmentId!!))
            }

            // Etat de la date
            if (item.appointmentStore == null || item.relatedReasons == null || item.relatedReasons!!.isEmpty()) {
                // The date needs both a store and at least one reason. Without them the item is
                // disabled, validation is blocked, and no click action is set in this branch.
                dateItem!!.isEnabled = false
                dateItem!!.tvDescription.setText(R.string.appointment_edit_date_no_store_description_label)
                enableValidate = false
            } else {
                dateItem!!.isEnabled = true
                // The chevron colour is reset each time the date item becomes enabled again.
                dateItem!!.resetColorChevron()
                if (item.slot == null) {
                    dateItem!!.status = Ob1ListItemStatus.INIT
                    dateItem!!.tvDescription.setText(R.string.appointment_edit_date_description_label)
                    enableValidate = false
                } else {
                    dateItem!!.status = Ob1ListItemStatus.SUCCESS
                    dateItem!!.tvDescription.text = getString(R.string.appointment_edit_date_ok_description_label,
                            DateFormatter.format(item.slot!!.startDate))
                }

                // The date picker is reached only through this enabled branch.
                dateItem!!.setSafeOnClickListener {
                    requireActivity().startActivity(AppointmentSelectDateActivity.createIntent(requireContext(), appointmentId))
                }
            }

            // Etat du commentaire
            if (item.customerNotes == null || item.customerNotes?.get(0).isNullOrEmpty()) {
                // The comment is optional. Only the first note is displayed, and neither branch
                // changes enableValidate.
                commentItem!!.status = Ob1ListItemStatus.INIT
                commentItem!!.tvDescription.setText(R.string.appointment_edit_comment_description_label)
            } else {
                commentItem!!.status = Ob1ListItemStatus.SUCCESS
                commentItem!!.tvDescription.text = item.customerNotes?.get(0)
            }

            commentItem!!.setSafeOnClickListener {
                startActivity(AppointmentEditCommentActivity.createIntent(context, appointmentId))
            }

            // Enables or not the validation
            validateButton!!.isEnabled = enableValidate

            reasonItem!!.setSafeOnClickListener {
                // Clearing the motif before opening the motif editor stops a motif from the
                // arguments being reapplied over the user's new choice when the reasons load
                // again.
                pendingMotif = ""
                startActivity(AppointmentEditMotifActivity.createIntent(requireContext(), appointmentId))
            }

            showContent()
        } else {
            showError(null, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val message = "onActivityResult, requestCode " + requestCode + ", resultCode " + resultCode + ", data " + data
        // This pairs with the request made by the validate button. Result 1338 for request 1337
        // closes the whole activity, and any other result leaves the summary open.
        if (requestCode == 1337 && resultCode == 1338) {
            requireActivity().finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // Récupération de l'id du rdv
        appointmentId = ContractIntents.idFromArguments(arguments)

        if(arguments != null) {
            // The motif is removed from the arguments after it is read, so a recreated view does
            // not apply it a second time.
            pendingMotif = requireArguments().getString("arg_motif")
            requireArguments().remove("arg_motif")
        }

        // Création de la vue de base du fragment
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Si precedent chargement on le relance
     */
    override fun onResume() {
        // This runs on every resume, including the return from each edit activity, so the reasons
        // are reloaded and the summary is repainted with the registry's current state.
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        super.onResume()

        // La registry contient les données venant du back
        val registry = AppointmentRegistry.get()

        // Etat loading
        setLoading(false)

        // A view event is sent on every resume, not only the first display.
        AnalyticsManager.sendViewItem(
                "nr",
                "rdv_boutique_validation_form",
                "boutique")
        // En premier la liste des motifs
        registry.reasons
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(
                        { reasons -> onReasonsLoaded(reasons) },
                        { throwable -> handleError(throwable) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
