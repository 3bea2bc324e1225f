/*
 * Shows the review screen of the in-store appointment flow, submits the appointment, then swaps
 * this fragment's content for a success, technical-error or unavailable-slot screen. On each
 * resume it reads the appointment being built from the shared appointment manager, binds the
 * summary layout the first time, and fills four banners from it. Before filling them it merges the
 * store and slot from any AppointmentGetResponse held in SerializableStore. Tapping validate asks
 * NewAppointmentVM to create the appointment and renders each LoadResult it publishes: status 422
 * leads to the unavailable-slot screen, other failures to the error screen. Edit and back buttons
 * hand control to StoreAppointmentActivity.renderStep with a step number, while exits clear the
 * manager's current appointment and finish the activity. Each screen reconfigures the activity's
 * close navigation and ends with setLoading(true).
 */
package com.orange.care.account.ui.appointment.newappointment

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.drawable as DrawableResourceIds
import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.appointment.R.layout as LayoutIds
import app.appointment.state.LoadResult
import app.core.resources.AttrIds
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.formatPhoneNumber
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.Ob1UIUtils
import store.SerializableStore
import app.analytics.LinkProvider

/**
 * Many handlers cast requireActivity() to StoreAppointmentActivity, so these paths throw
 * ClassCastException under any other host activity.
 */
internal class StoreAppointmentSummaryFragment : BaseFragment() {

    private companion object {
        private const val TAG = "AppointmentAddSummaryFragment"
    }

    /**
     * Scoped to this fragment by viewModels(), so the create request and its createdAppointment
     * result belong to this fragment instance.
     */
    private val viewModel: NewAppointmentVM by viewModels()

    /**
     * Also serves as the bound-once flag: onResume calls bindViews only while this is still null,
     * and nothing here sets it back to null.
     */
    private var contentLayout: LinearLayout? = null
    private var reasonBanner: Ob1InformationBanner? = null
    private var storeBanner: Ob1InformationBanner? = null
    private var slotBanner: Ob1InformationBanner? = null
    private var contactBanner: Ob1InformationBanner? = null
    private var validateButton: Button? = null
    private var appointmentResponse : AppointmentGetResponse? = null
    private var analyticsSource: String? = null

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        // Read again on every resume, so changes made to the manager's current appointment while
        // this screen was paused appear in the banners.
        val appointmentResponse = AppointmentModule.instance.appointmentManager.currentAppointment
        // Bind the views only once
        if (contentLayout == null) bindViews()
        showSummary(appointmentResponse)
    }

    /**
     * Inflates the summary layout, caches the banners that showSummary fills, wires both footer
     * buttons and sends the screen's view event. It runs at most once per fragment instance.
     */
    private fun bindViews() {
        loadLayout(LayoutIds.fragment_appointment_summary)

        val rootView = getContentView()
        contentLayout = rootView.findViewById(ViewIds.summary_content)
        reasonBanner = rootView.findViewById(ViewIds.summary_reason_banner)
        storeBanner = rootView.findViewById(ViewIds.summary_store_banner)
        slotBanner = rootView.findViewById(ViewIds.summary_slot_banner)
        contactBanner = rootView.findViewById(ViewIds.summary_contact_banner)
        validateButton = rootView.findViewById(ViewIds.footer_validate_button)
        val cancelButton = rootView.findViewById<Button>(ViewIds.footer_cancel_button)

        // The success and unavailable-slot screens later look up views with these same footer ids
        // in their own layouts and relabel them.
        validateButton?.setText(StringIds.summary_validate)
        validateButton?.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_recapitulatif",
                "validation_rdv_btq",
                "recapitulatif_rdv_btq",
                "validation_rdv_btq",
                cid = analyticsSource
            )
            // The request starts before the observer is attached. A LiveData observer registered
            // afterwards is still handed the latest value, so the first result is not missed.
            viewModel.createAppointment()
            // The observer from an earlier validate tap is removed before a new one is registered,
            // so only one observer on appointmentResult renders each result for as long as the
            // view lifecycle lasts.
            viewModel.createdAppointment.removeObservers(viewLifecycleOwner)
            viewModel.createdAppointment.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Loading -> {
                        // Loading passes false, while every finished screen passes true to hide
                        // the loader. The loader therefore stays up until Success or Failure
                        // replaces the content.
                        setLoading(false)
                        AppLogger.verbose(TAG, "Doing the request")
                    }
                    is LoadResult.Success -> showSuccessView(result.data)
                    is LoadResult.Failure -> handleError(result)
                }
            }
        }

        // Back returns to step 3, the same step that the contact banner's edit button opens.
        cancelButton.setText(StringIds.summary_back)
        cancelButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_recapitulatif",
                "retour_verification_rdv_btq",
                "recapitulatif_rdv_btq",
                "retour_verification_rdv_btq",
                cid = analyticsSource
            )
            (requireActivity() as StoreAppointmentActivity).renderStep(3)
        }

        // Sent once per fragment instance because bindViews runs only on the first resume; later
        // resumes refill the banners without another view event.
        AnalyticsManager.sendViewItem(
            "recapitulatif_rdv_btq",
            "recapitulatif_rdv_btq",
            "prendre_rdv",
            cid = analyticsSource,
            idTracking = "CYidNBzf"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view exists, so closing from the summary shows the quit dialog and, if
        // confirmed, calls onSummaryDiscardConfirm. The result screens later replace this setup.
        val faParentActivity = requireActivity() as StoreAppointmentActivity
        faParentActivity.setNavigationClose(
            getString(StringIds.quit_dialog_title),
            getString(StringIds.quit_dialog_message),
            ::onSummaryDiscardConfirm,
            "prendre_rdv_btq_recapitulatif", "recapitulatif_rdv_btq" , hideFooter = true)

        // The summary layout is not inflated here; bindViews loads it into the base fragment's
        // content on the first onResume.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Switches to the confirmation screen after a successful create. The server response supplies
     * the contact text, the identity-document link choice and the documents list.
     */
    private fun showSuccessView(appointmentRequest: AppointmentGetResponse) {
        (requireActivity() as StoreAppointmentActivity).hideStepBar()

        AppLogger.verbose(TAG, "Appointment created : $appointmentRequest")
        (requireActivity() as StoreAppointmentActivity).setNavigationClose(
            null,
            null,
            null,
            "prendre_rdv_btq_confirmation", "confirmation_rdv_btq",
            hideFooter = false
        )

        // The manager is marked submitted and confirmed and its draft cleared before any view
        // work. It reflects the booking even if a lookup or the non-null assertion below throws.
        val appointmentManager = AppointmentModule.instance.appointmentManager
        appointmentManager.setSubmitted(true)
        appointmentManager.setConfirmed(true)
        appointmentManager.resetCurrentAppointment()

        // Replaces the summary content. The banner fields still point at the old views, so below
        // this line only views looked up from requireView() are used.
        loadLayout(LayoutIds.appointment_result)

        val infoBanner: Ob1InformationBanner  = requireView().findViewById(ViewIds.result_info_banner)
        val feedback: Ob1FeedbackView = requireView().findViewById(ViewIds.result_feedback)
        val product = requireView().findViewById<TextView>(ViewIds.result_product)
        val idsAccepted = requireView().findViewById<TextView>(ViewIds.result_documents)
        val infoIdsLink = requireView().findViewById<Ob1ListItem>(ViewIds.result_accepted_ids)

        feedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        feedback.setTitleOrGenericMessage(getString(StringIds.confirmation_title))
        requireView().findViewById<View>(ViewIds.footer_layout)?.visibility = View.VISIBLE

        val backButton = requireView().findViewById<Button>(ViewIds.footer_validate_button)
        val hideButton = requireView().findViewById<Button>(ViewIds.footer_cancel_button)
        // The validate button id in the result layout becomes the finish button, and the cancel
        // button is hidden further down.
        backButton.text = getString(StringIds.confirmation_button)
        backButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_confirmation",
                "confirmation_rdv_btq",
                "confirmation_rdv_btq",
                "confirmation_rdv_btq"
            )
            // Opens the in-app appointment route, then finishes this activity, so the flow's
            // activity is not left behind the new screen.
            LinkProvider(Link(inApp = "/rdv")).launchWithAnalyticsDefaults(requireContext())
            requireActivity().finish()
        }

        hideButton.visibility = View.GONE

        val infoBackground = infoBanner.findViewById<RelativeLayout>(ViewIds.info_banner_background)
        infoBackground.setBackgroundColor(Ob1UIUtils.getRessourceColor(requireContext(), AttrIds.info_background))

        // Opens the URL held in the confirmation_info_url string resource through a browser link;
        // the URL is read when the button is tapped.
        infoBanner.btAction.setSafeOnClickListener {
            LinkProvider(
                Link(
                    browser = Browser(requireContext().getString(StringIds.confirmation_info_url))
                )
            )
                .launchWithAnalyticsDefaults(requireContext())
        }

        // Requires appointmentParty to be non-null in the response, or the !! throws a
        // NullPointerException. A null phone is formatted from an empty string.
        val notificationChannel = getString(
                StringIds.confirmation_notification,
                appointmentRequest.appointmentParty!!.email,
                formatPhoneNumber(appointmentRequest.appointmentParty!!.phoneContact ?: "")
            )
        // Only STORE-nature appointments keep the accepted-ID link. It reads remote config key
        // accepted_ids_url on each tap and tags the event with the response's cid. Any other or
        // null nature hides it.
        if (appointmentRequest.appointmentType?.nature == AppointmentNatureType.STORE)
            infoIdsLink.setSafeOnClickListener {
                LinkProvider(
                    Link(
                        browser = Browser(AppRemoteConfig.getString("accepted_ids_url"))
                    )
                )
                    .launchWithAnalyticsDefaults(
                        requireContext(),
                        "prendre_rdv_btq_confirmation",
                        "info_pieces_identite_rdv_btq",
                        "info_pieces_identite_rdv_btq",
                        "confirmation_rdv_btq",
                        cid = appointmentRequest.cid
                    )
            }
        else infoIdsLink.visibility = View.GONE

        // Stays empty when the response has no document list, so the documents text is blank. For
        // example, texts A, null and B give the heading plus two bullet lines, A then B.
        var elementsRequired = ""
        appointmentRequest.appointmentDocuments?.let {
            // The heading is set as soon as a list exists, so an empty list shows the heading with
            // no bullets.
            elementsRequired = "Vous devrez apporter :"
            for (document in it) {
                 if(document.text != null) elementsRequired += "\n" + getString(
                     StringIds.document_bullet
                 ) + " " + document.text }
        }

        idsAccepted.text = elementsRequired
        feedback.setDescriptionOrGenericMessage(notificationChannel)
        product.text = getString(StringIds.confirmation_product)
        // Called last, so the confirmation content is complete before the loader is hidden.
        setLoading(true)

        AnalyticsManager.sendViewItem(
            "confirmation_rdv_btq",
            "confirmation_rdv_btq",
            "prendre_rdv",
            idTracking = "goR7VUYj"
        )
        AppLogger.verbose(TAG, "Appointment created")

    }

    /**
     * Status 422 routes to the unavailable-slot screen, and every other code routes to the
     * technical-error screen.
     */
    private fun handleError(error: LoadResult.Failure) {
        if(error.code == 422) showUnavailableSlotView()
        else {
            var userMessage : String? = null
            var userSubMessage : String? = null
            val exception = error.exception
            // Only ErableException carries user-facing texts. For any other exception both stay
            // null and showErrorView receives two nulls.
            if (exception is ErableException) {
                userMessage = exception.userMessage
                userSubMessage = exception.userSubMessage
            }
            showErrorView(userMessage, userSubMessage)
        }
    }

    /**
     * Fills the summary from the appointment being built, or shows the technical-error screen when
     * it is null.
     */
    private fun showSummary(creationContext: AppointmentGetResponse?) {
        if (creationContext != null) {
            appointmentResponse = creationContext
            // Clear the creation context kept in the serializable store
            val serializedContext = SerializableStore.instance.value as AppointmentGetResponse?
            if (serializedContext != null) {
                // The stored value is cleared before the merge, so a later resume does not apply
                // it again. The cast above throws ClassCastException if the store holds another
                // type.
                SerializableStore.instance.value = null

                // Use the serialized context to update some data values
                with(AppointmentModule.instance.appointmentManager) {
                    // Only the store and slot are copied into the manager's current appointment;
                    // every other field keeps the manager's value.
                    currentAppointment.appointmentStore =
                        serializedContext.appointmentStore

                    currentAppointment.slot =
                        serializedContext.slot
                }
            }

            // Create the view that contains the summary of the future appointment
            reasonBanner?.tvLabel?.text = StringBuilder()
                    .append(creationContext.relatedReasons?.getOrNull(0)?.description ?: "")
                    .append("\n\n\"")
                    .append(creationContext.customerNotes?.getOrNull(0) ?: "")
                    .append('\"')
                    .toString()
            // The label above joins the first reason's description and the first customer note in
            // quotes, with a blank line between. For example, Panne and Écran cassé give Panne, an
            // empty line, then "Écran cassé"; missing values leave empty quotes.
            reasonBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), ResourceColor.label_text))
            // Editing the reason returns to step 1 and, unlike the other edit buttons, sends no
            // analytics event.
            reasonBanner?.btAction?.setSafeOnClickListener {
                (requireActivity() as StoreAppointmentActivity).renderStep(1)
            }

            storeBanner?.tvTitle?.text = creationContext.appointmentStore?.name
            storeBanner?.tvLabel?.text = creationContext.appointmentStore?.address
            storeBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), ResourceColor.label_text))
            storeBanner?.btAction?.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "prendre_rdv_btq_recapitulatif",
                    "modifier_boutique",
                    "recapitulatif_rdv_btq",
                    "modifier_boutique",
                    cid = analyticsSource
                )
                // The chosen store is cleared before returning to step 2, while the slot edit
                // below goes to the same step and keeps the store.
                AppointmentModule.instance.appointmentManager.currentAppointment.appointmentStore = null
                (requireActivity() as StoreAppointmentActivity).renderStep(2)
            }

            slotBanner?.tvTitle?.text = CommonUtils.capitalizedDayDateTime(
                creationContext.slot?.startDate)
            // Only the first related reason's duration is shown. For example, 30 gives Durée de 30
            // minutes, and a missing reason leaves the number out.
            slotBanner?.tvLabel?.text = StringBuilder()
                .append("Durée de ")
                .append(creationContext.relatedReasons?.getOrNull(0)?.duration ?: "")
                .append(" minutes")
                .toString()
            slotBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), ResourceColor.label_text))
            slotBanner?.btAction?.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "prendre_rdv_btq_recapitulatif",
                    "modifier_creneau",
                    "recapitulatif_rdv_btq",
                    "modifier_creneau",
                    cid = analyticsSource
                )
                (requireActivity() as StoreAppointmentActivity).renderStep(2)
            }

            // Builds three lines: civility, first and last name separated by spaces, then the
            // formatted phone, then the email.
            contactBanner?.tvLabel?.text = StringBuilder()
                .append(creationContext.appointmentParty?.civility)
                .append(' ')
                .append(creationContext.appointmentParty?.firstName)
                .append(' ')
                .append(creationContext.appointmentParty?.lastName)
                .append('\n')
                .append(formatPhoneNumber(creationContext.appointmentParty?.phoneContact ?: ""))
                .append('\n')
                .append(creationContext.appointmentParty?.email)
                .toString()
            contactBanner?.tvLabel?.setTextColor(Ob1CoreUIUtils.getRessourceColor(requireContext(), ResourceColor.label_text))
            // Contact edits return to step 3, the same step the footer's back button opens.
            contactBanner?.btAction?.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "prendre_rdv_btq_recapitulatif",
                    "modifier_coordonnees",
                    "recapitulatif_rdv_btq",
                    "modifier_coordonnees",
                    cid = analyticsSource
                )
                (requireActivity() as StoreAppointmentActivity).renderStep(3)
            }

            // Display all the content
            setLoading(true)
        } else showErrorView(null, null)
    }

    /**
     * Callback for the quit dialog set in onCreateView. Its arguments are ignored, and the draft
     * is discarded before the activity closes.
     */
    private fun onSummaryDiscardConfirm(dialog: DialogInterface, which: Int) {
        AppointmentModule.instance.appointmentManager.resetCurrentAppointment()
        requireActivity().finish()
    }

    /**
     * Both texts may be null; that happens for non-Erable failures and for a null appointment in
     * showSummary.
     */
    private fun showErrorView(message: String?, messageSub: String?) {
        (requireActivity() as StoreAppointmentActivity).hideStepBar()

        AppLogger.warning(TAG, "buildErrorView")
        (requireActivity() as StoreAppointmentActivity).setNavigationClose(null, null, null, "prendre_rdv_btq_erreur", "erreur_technique_rdv_btq", hideFooter = false)
        // Replaces whatever content is showing, so this works whether it is reached from the
        // summary or from a failed create.
        loadLayout(LayoutIds.generic_error)
        val feedbackReason = requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_feedback)
        feedbackReason.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        feedbackReason.setTitleOrGenericMessage(message)
        feedbackReason.setDescriptionOrGenericMessage(messageSub)
        AnalyticsManager.sendViewItem(
            "erreur_technique_rdv_btq",
            "erreur_technique_rdv_btq",
            "prendre_rdv",
            idTracking = "fK3sJGMm"
        )
        // The default button is made visible and labelled here. On tap it sends its event,
        // discards the draft and closes the activity.
        feedbackReason.btDefault.visibility = View.VISIBLE
        feedbackReason.btDefault.text = "Retour"
        feedbackReason.btDefault.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_erreur",
                "retour",
                "erreur_technique_rdv_btq",
                "retour"
            )
            AppointmentModule.instance.appointmentManager.resetCurrentAppointment()
            requireActivity().finish()
        }

        setLoading(true) // Hide the loader
    }

    /**
     * Callback for the quit dialog of the unavailable-slot screen; it discards the draft and
     * finishes, just as onSummaryDiscardConfirm does.
     */
    private fun onUnavailableSlotConfirm(dialog: DialogInterface, which: Int) {
        AppointmentModule.instance.appointmentManager.resetCurrentAppointment()
        requireActivity().finish()
    }

    /**
     * Unlike the error and success screens, this screen keeps a quit confirmation dialog on the
     * close button, with onUnavailableSlotConfirm as its callback.
     */
    private fun showUnavailableSlotView() {
        (requireActivity() as StoreAppointmentActivity).hideStepBar()

        AppLogger.warning(TAG, "buildUnavailableSlotView")
        (requireActivity() as StoreAppointmentActivity).setNavigationClose(
            getString(StringIds.quit_dialog_title),
            getString(StringIds.quit_dialog_message),
            ::onUnavailableSlotConfirm,
            "prendre_rdv_btq_erreur",
             "horaire_indispo_rdv_btq" , hideFooter = true)
        loadLayout(LayoutIds.common_confirm)
        val feedbackReason = requireView().findViewById<Ob1FeedbackView>(ViewIds.common_confirm_feedback)
        feedbackReason.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
        // The title and the description both use unavailable_slot_message.
        feedbackReason.setTitleOrGenericMessage(getString(StringIds.unavailable_slot_message))
        feedbackReason.setDescriptionOrGenericMessage(getString(StringIds.unavailable_slot_message))
        val changeButton = requireView().findViewById<Button>(ViewIds.footer_validate_button)
        val cancelButton = requireView().findViewById<Button>(ViewIds.footer_cancel_button)
        changeButton.text = getString(StringIds.unavailable_slot_change)
        cancelButton.text = getString(StringIds.unavailable_slot_cancel)

        // Adds a leading cancel icon to the cancel button; the three zeros leave the top, end and
        // bottom without a drawable. The tint below comes from the theme's error attribute.
        cancelButton.setCompoundDrawablesWithIntrinsicBounds(DrawableResourceIds.ic_cancel,0,0,0)

        val colorError = ResourceColor.error
        cancelButton.compoundDrawableTintList = ColorStateList.valueOf(
            Ob1CoreUIUtils.getRessourceColor(requireContext(),
                colorError)
        )

        AnalyticsManager.sendViewItem(
            "horaire_indispo_rdv_btq",
            "horaire_indispo_rdv_btq",
            "prendre_rdv",
            idTracking = "P16XHfjl"
        )

        // Choosing another time returns to step 2 without clearing the manager's current
        // appointment.
        changeButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_erreur",
                "choisir_autre_horaire",
                "horaire_indispo_rdv_btq",
                "choisir_autre_horaire"
            )
            (requireActivity() as StoreAppointmentActivity).renderStep(2)
        }
        // Cancelling sends its event, discards the draft and finishes the activity, the same exit
        // as the close dialog's confirm.
        cancelButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "prendre_rdv_btq_erreur",
                "annuler_rdv",
                "horaire_indispo_rdv_btq",
                "annuler_rdv"
            )
            AppointmentModule.instance.appointmentManager.resetCurrentAppointment()
            requireActivity().finish()

        }

        setLoading(true) // Hide the loader
    }
}
