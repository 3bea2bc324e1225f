/*
 * Shows the last step of an appointment booking flow hosted by NewAppointmentMainActivity, reading
 * the reason, phone, email, comment and selected slot from that activity and from
 * AppointmentModule.appointmentManager. When the validate button is pressed it gets the user's
 * identification, either cached in the identification manager or loaded through the view model. It
 * then builds an AppointmentGetResponse from the activity's choices and sends it with
 * viewModel.createAppointmentSC. The observed outcome replaces the summary panel with a success
 * feedback form, or with a warning or error form that leads back to slot selection. The host must
 * be a NewAppointmentMainActivity with a selected slot before this fragment is shown.
 */
package com.orange.care.account.ui.appointment.newappointment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentCategory
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.care.rdv.model.appointment.AppointmentType
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1FeedbackView
import app.binding2.FeedbackFormBinding
import app.identification.IdentificationManagerHolder
import app.analytics.LinkProvider
import app.util.result.Pair2
import app.appointment.state.LoadResult
import app.ui.binding.ResultPanelBinding
import app.common3.CommonUtils
import app.common3.UiUtils
import app.common3.capitalizeFirst

/**
 * Each view it shows, the summary panel first and then a feedback form, is installed through
 * setContentView, so only one of them is displayed at a time.
 */
class NewAppointmentSummaryFragment : BaseFragment() {

    /**
     * Scoped to this fragment through viewModels(), so the identification and savedAppointment
     * results observed below belong to this fragment instance.
     */
    private val viewModel: NewAppointmentVM by viewModels()

    /**
     * Inflated in onCreateView but attached only in onViewCreated through setContentView; feedback
     * forms later replace it in the same content area.
     */
    private lateinit var viewBinding: ResultPanelBinding
    /**
     * Kept from onCreateView so the feedback forms inflated later get the same parent for their
     * layout parameters.
     */
    private var container: ViewGroup? = null
    /**
     * Assigned in onCreateView; any method that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainActivity: NewAppointmentMainActivity

    /**
     * Set at the start of submitAppointment and checked in onIdentificationLoaded, so a repeated
     * identification result does not send a second booking.
     */
    private var submitted = false
    /**
     * Read once on first use, so later changes to the manager's reason are not picked up; when any
     * link is null, the string templates below contain the text "null".
     */
    private val reasonCategoryDescription: String? by lazy {
        AppointmentModule.appointmentManager.reason?.type?.category?.description
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if this fragment is hosted by any other activity
        // type.
        mainActivity = requireActivity() as NewAppointmentMainActivity
        mainActivity.setCurrentStep(3)
        this.container = container
        // The binding is not returned here; the view from super.onCreateView is returned and the
        // binding root is put into it by setContentView in onViewCreated.
        viewBinding = ResultPanelBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentView(viewBinding.root)

        // When no reason is set, label7 and label6 keep whatever text the layout gives them.
        AppointmentModule.appointmentManager.reason?.let { reason ->
            viewBinding.label7.text = reason.relatedReason?.description
            // The actor from the reason type context is lowercased before capitalizeFirst is
            // applied, and a null actor is passed on as null.
            reason.type?.let { type ->
                viewBinding.label6.text = mainActivity.getString(
                    StringIds.appointmentSummaryActor,
                    type.context?.actor?.lowercase()?.capitalizeFirst()
                )
            }
        }

        // The canal_rdv parameter is always PHONE_TEAM here, whatever natureAppointmentType the
        // activity holds.
        AnalyticsManager.sendViewItem(
            itemId = "recapitulatif_rdv_sc",
            itemName = "recapitulatif_rdv_sc_${reasonCategoryDescription}",
            itemCategory = "prendre_rdv_sc",
            params = hashMapOf(
                "canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString()
            ),
            idTracking = "t8OMDVtB"
        )

        // Shown again on this screen because submitAppointment and buildErrorView both hide the
        // step bar.
        mainActivity.viewBinding.stepBar.visibility = View.VISIBLE

        // A null phone number is formatted as an empty string instead of failing.
        viewBinding.label5.text = getString(
            StringIds.appointmentSummaryPhone,
            UiUtils.formatPhoneNumber(mainActivity.getPhoneNumber() ?: "")
        )

        // Details RDV
        if (mainActivity.isReminderRequested() &&
            !TextUtils.isEmpty(mainActivity.getEmail())
        ) {
            // The !! relies on the isEmpty check above, which is true for null, so this branch
            // runs only with a non-empty email.
            viewBinding.label4.visibility = View.VISIBLE
            viewBinding.label4.text = getString(StringIds.appointmentSummaryEmail, mainActivity.getEmail()!!)
        } else {
            viewBinding.label4.visibility = View.GONE
        }
        // label1 is always given the comment text, but it and label2 are made visible only for a
        // non-empty comment; otherwise they keep their layout visibility.
        viewBinding.label1.text = mainActivity.getComment()
        if (!TextUtils.isEmpty(mainActivity.getComment())) {
            viewBinding.label2.visibility = View.VISIBLE
            viewBinding.label1.visibility = View.VISIBLE
            viewBinding.label1.text = mainActivity.getComment()
        }
        // The pattern gives the full weekday name, the two-digit day and the standalone month
        // name; the !! throws if formatDateWithPattern returns null.
        var dateTxt = UiUtils.formatDateWithPattern("EEEE dd LLLL", mainActivity.selectedSlot?.day)!!
        dateTxt = UiUtils.capitalize(dateTxt)
        // Slot times have their colon replaced with "h", so "09:30" becomes "09h30" and "10:00"
        // becomes "10h00".
        viewBinding.label3.text = getString(
            StringIds.appointmentSummaryDate,
            dateTxt,
            mainActivity.selectedSlot?.startDate?.replace(
                ":",
                "h"
            ),
            mainActivity.selectedSlot?.endDate?.replace(
                ":",
                "h"
            )
        )

        // Listeners are set only after every label is filled, so the validate button cannot act on
        // a half-built summary.
        initListeners()

        showContent(true)
    }

    @SuppressLint("CheckResult")
    private fun submitAppointment(identity: IdentificationResponse) {
        // The step bar stays hidden for the rest of the flow on this fragment: loading, success
        // and error views.
        mainActivity.viewBinding.stepBar.visibility = View.GONE
        submitted = true

        // Every !! on selectedSlot in this method throws if the activity has no selected slot.
        val idFreeSlot = mainActivity.selectedSlot!!.idFreeSlot
        // The slot day, expected as yyyy-MM-dd, and each time, expected as HH:mm, are joined with
        // "T", parsed with that pattern and formatted back as ISO 8601 for the booking.
        val slot = AppointmentSlot(
            idFreeSlot = idFreeSlot,
            startDate = CommonUtils.formatIso8601(
                CommonUtils.parseDate(
                    mainActivity.selectedSlot!!.day + "T" + mainActivity.selectedSlot!!.startDate,
                    "yyyy-MM-dd'T'HH:mm"
                )
            ),
            endDate = CommonUtils.formatIso8601(
                CommonUtils.parseDate(
                    mainActivity.selectedSlot!!.day + "T" + mainActivity.selectedSlot!!.endDate,
                    "yyyy-MM-dd'T'HH:mm"
                )
            )
        )

        // La limitation est sur la taille globale du champ
        var message: MutableList<String>? = null
        // When the comment is null or empty, message stays null and the booking is sent with no
        // customer notes.
        if (!mainActivity.getComment().isNullOrEmpty()) {
            message = if (!mainActivity.getCommentTitle().isNullOrEmpty()) {
                val allMessage =
                    "[" + mainActivity.getCommentTitle()!! + "] " + mainActivity.getComment()!!

                // The title is put in brackets before the comment, and the whole string is cut to
                // 255 characters: a 300-character result keeps indices 0 to 254, that is its first
                // 255 characters, and one of 255 or fewer is kept whole.
                if (allMessage.length < 255) {
                    mutableListOf(allMessage)
                } else {
                    val split = allMessage.substring(0..254)
                    split.length.toString()
                    mutableListOf(split)
                }
            } else {
                mutableListOf(mainActivity.getComment()!!)
            }
        }

        // The SMS reminder is always requested; the email reminder follows the user's reminder
        // choice.
        val phoneReminder = AppointmentNotificationReminder(
            sms = true,
            email = mainActivity.isReminderRequested()
        )

        // The nature type and category id both come from the activity's earlier steps, converted
        // by fromString and parseCategoryId.
        val type = AppointmentNatureType.fromString(
            mainActivity.natureAppointmentType
        )
        val category =
            AppointmentCategory(
                id = mainActivity.parseCategoryId()
            )
        val appointmentType =
            AppointmentType(
                type,
                category
            )


        // Missing first or last names are sent as empty strings, while a null phone number throws
        // at the !!.
        val party =
            AppointmentParty(
                firstName = identity.identity?.firstName ?: "",
                lastName = identity.identity?.lastName ?: "",
                phoneContact = mainActivity.getPhoneNumber()!!,
                email = mainActivity.getEmail()
            )

        // Exactly one external id, with the key name and value held by the activity, goes with the
        // booking.
        val relatedExternalIds =
            mutableListOf(
                AppointmentGetResponse.RelatedExternalIds(
                    keyName = mainActivity.keyNameExternalId,
                    keyValue = mainActivity.keyValueExternalId
                )
            )

        val bookingDto =
            AppointmentGetResponse(
                slot = slot,
                customerNotes = message,
                notificationReminder = phoneReminder,
                appointmentType = appointmentType,
                appointmentParty = party,
                relatedExternalIds = relatedExternalIds
            )

        // The request is started before the observer below is registered; the observer receives
        // the view model's current savedAppointment value when it is attached.
        viewModel.createAppointmentSC(
            data = bookingDto
        )


        // Each call registers another observer tied to the view lifecycle; Success shows the
        // confirmation, Failure the error view, and Loading hides the content.
        viewModel.savedAppointment.observe(viewLifecycleOwner) {
            when (it) {
                is LoadResult.Success -> {
                    this.onAppointmentLoaded(it.data as AppointmentGetResponse)
                }
                is LoadResult.Failure -> {
                    showError(it.exception)
                }
                is LoadResult.Loading -> showContent(false)
            }
        }

        setContentShown(false)

    }

    /**
     * Ignores null identities and any result that arrives after a booking was already submitted.
     */
    private fun onIdentificationLoaded(identity: IdentificationResponse?) {
        if (!submitted && identity != null) {
            submitAppointment(identity)
        }
    }

    /**
     * Marks the appointment manager as confirmed and asks it to reload before building the
     * confirmation view.
     */
    private fun onAppointmentLoaded(createRes: AppointmentGetResponse?) {
        AppointmentModule.appointmentManager.setConfirmed(true)
        AppointmentModule.appointmentManager.shouldReload = true

        AnalyticsManager.sendViewItem(
            itemId = "confirmation_prise_rdv_sc",
            itemName = "confirmation_rdv_sc_${reasonCategoryDescription}",
            itemCategory = "prendre_rdv_sc",
            params = hashMapOf(
                "canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString()
            ),
            idTracking = "TxmZbq67"
        )
        AnalyticsManager.sendSelectContent(
            contentType = "anm",
            itemId = "confirmation_prise_rdv_sc_${reasonCategoryDescription}",
            itemName = null,
            itemCategory = "confirmation_prise_rdv_sc_${reasonCategoryDescription}",
            params = hashMapOf(
                "type_acte" to "confirmation_prise_rdv_sc_${reasonCategoryDescription}"
            )
        )

        // The success form takes the place of the summary panel in the same container, keeping
        // only the action button.
        val binding = FeedbackFormBinding.inflate(layoutInflater, container, false)
        binding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        setContentView(binding.root)

        binding.formContent.linkButton.visibility = View.GONE
        binding.formContent.actionButton.text = getString(StringIds.appointmentConfirmationButton)

        // The button opens the in-app "/rdv" link and then finishes the whole booking activity.
        binding.formContent.actionButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                itemId = "retour_confirmation_rdv_sc",
                itemName = "confirmation_rdv_sc_${reasonCategoryDescription}",
                itemCategory = "/rdv/${createRes?.id}"
            )

            val link = Link(inApp = "/rdv")
            val contextLink = LinkProvider(link)
            contextLink.launchWithAnalyticsDefaults(requireContext())
            mainActivity.finish()
        }

        // Unlike the summary date, this date text is not passed through UiUtils.capitalize, and
        // both !! calls throw if the slot or phone number is null.
        binding.feedbackView.apply {
            var dateTxt =
                UiUtils.formatDateWithPattern("EEEE dd LLLL", mainActivity.selectedSlot!!.day)
            val phoneTxt =
                UiUtils.formatPhoneNumber(mainActivity.getPhoneNumber()!!)

            tvSimpleDescription.visibility = View.VISIBLE
            tvSimpleDescription2.visibility = View.VISIBLE

            // Instruction text
            var ret = ""
            // The title is set only when the server response carries an appointment type context;
            // instructions are joined with a blank line between them, so ["a", "b"] becomes
            // "a\n\nb" with no trailing separator.
            createRes?.appointmentType?.context?.let { context ->
                tvTitle.text =
                    getString(
                        StringIds.appointmentConfirmationTitle,
                        context.actor,
                        dateTxt,
                        mainActivity.selectedSlot?.startDate?.replace(
                            ":",
                            "h"
                        ),
                        mainActivity.selectedSlot?.endDate?.replace(
                            ":",
                            "h"
                        )
                    )
                tvTitle.visibility = View.VISIBLE
                if (context.instructions.isNullOrEmpty()
                        .not()
                ) {
                    context.instructions!!.forEachIndexed { index, s ->
                        ret += s
                        if (index != (context.instructions!!.size - 1)) ret += "\n\n"
                    }
                    tvSimpleDescription2.text = ret
                }
            }

            // ret is still empty when there is no context, no instructions, or only empty
            // instruction strings, and the default instructions are shown instead.
            if (ret.isEmpty()) {
                tvSimpleDescription2.text = getString(StringIds.appointmentConfirmationDefaultInstructions)
            }

            // Reminder text
            ret =
                if (mainActivity.isReminderRequested())
                    // The email variant is used whenever a reminder was requested, even if the
                    // activity's email is null.
                    getString(
                        StringIds.appointmentConfirmationReminderWithEmail,
                        phoneTxt,
                        mainActivity.getEmail()
                    )
                else
                    getString(
                        StringIds.appointmentConfirmationReminder,
                        phoneTxt
                    )

            tvSimpleDescription.text = ret
        }
        showContent(true)
    }

    /**
     * Chooses between a warning and an error view: only an ErableException with HTTP code 422 and
     * code "ecdrdvrs-4137" gives a warning, and a missing error object counts as HTTP code 0,
     * which gives an error. Other throwables show the generic error title and description.
     */
    private fun showError(throwable: Throwable) {
        if (throwable is ErableException) {
            val errorCode = throwable.error?.extractMessageFromError()
            val httpCode: Int = throwable.error?.httpCode ?: 0
            val code: String? = throwable.error?.code

            if (httpCode == 422 && throwable.error?.code == "ecdrdvrs-4137") {
                buildErrorView(errorCode, isWarning = true)
            } else {
                buildErrorView(errorCode, isWarning = false)
            }
        } else {
            buildErrorView(
                Pair2(
                    getString(StringIds.genericErrorTitle),
                    getString(StringIds.genericErrorDescription)
                ),
                isWarning = false
            )
        }
    }

    /**
     * Replaces the current content with a feedback form whose title falls back through
     * setTitleOrGenericMessage when errorMsg or its first value is null.
     */
    private fun buildErrorView(
        errorMsg: Pair2<String?, String?>?,
        isWarning: Boolean
    ) {
        mainActivity.viewBinding.stepBar.visibility = View.GONE
        val binding = FeedbackFormBinding.inflate(layoutInflater, container, false)

        setContentView(binding.root)

        binding.feedbackView.apply {
            setTitleOrGenericMessage(errorMsg?.first)
            tvSimpleDescription2.visibility = View.GONE
            // A null or empty description hides the description view, so the !! in the else branch
            // only runs on a non-null second value.
            if (TextUtils.isEmpty(errorMsg?.second)) {
                tvSimpleDescription.visibility = View.GONE
            } else {
                tvSimpleDescription.visibility = View.VISIBLE
                tvSimpleDescription.text = errorMsg!!.second
            }
        }

        // The warning view shows two buttons, one to pick a new slot and a link that leaves the
        // flow; the error view keeps only the action button.
        if (isWarning) {
            AnalyticsManager.sendViewItem(
                "horaire_indispo_rdv_sc",
                "horaire_indispo_rdv_sc",
                "prendre_rdv_sc"
            )
            binding.formContent.linkButton.visibility = View.VISIBLE
            /// Message d'erreur
            binding.formContent.actionButton.text = getString(StringIds.appointmentNewSlot)
            binding.formContent.linkButton.text = getString(StringIds.appointmentQuit)
            binding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            // Leaving from the warning view finishes the activity without going back through the
            // earlier steps.
            binding.formContent.linkButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                    itemId = "annuler_prise_rdv_sc",
                    itemName = "horaire_indispo_rdv_sc",
                    itemCategory = "/rdv/carrefour"
                )
                mainActivity.finish()
            }
        } else {
            // The error view reports the same PHONE_TEAM canal_rdv value as the summary screen.
            AnalyticsManager.sendViewItem(
                itemId = "erreur_technique_rdv_sc",
                itemName = "erreur_technique_rdv_sc",
                itemCategory = "prendre_rdv_sc",
                params = hashMapOf(
                    "canal_rdv" to AppointmentNatureType.PHONE_TEAM.toString()
                ),
                idTracking = "JBf6lxTw"

            )
            binding.formContent.linkButton.visibility = View.GONE
            /// Message critique
            binding.formContent.actionButton.text =
                getString(StringIds.appointmentErrorBack)
            binding.feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)

        }
        // In both views the action button sends its own analytics event, then resets navigation to
        // the date selection step.
        binding.formContent.actionButton.setSafeClickListener {
            if (isWarning) {
                AnalyticsManager.sendSelectContent(
                    contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                    itemId = "horaire_indispo_rdv_sc",
                    itemName = "horaire_indispo_rdv_sc",
                    itemCategory = "/rdv/creation/choix_creneau"
                )
            } else {
                AnalyticsManager.sendSelectContent(
                    contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                    itemId = "retour_erreur_technique_rdv_sc",
                    itemName = "erreur_technique_rdv_sc",
                    itemCategory = "/rdv/creation/choix_creneau"
                )
            }
            // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack
            // entry. The replace that follows is not added to the back stack, so Back from the
            // date fragment does not return here.
            val fragmentManager = mainActivity.supportFragmentManager
            // Replace current backstack with our appointment fragment
            fragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            fragmentManager.beginTransaction()
                .replace(
                    ViewIds.fragment_container,
                    NewAppointmentDateFragment(),
                    NewAppointmentDateFragment::class.java.name
                )
                .commit()
        }
        showContent(true)
    }

    /**
     * Wires the two summary buttons; it is called once from onViewCreated after the labels are
     * filled.
     */
    private fun initListeners() {

        // Validate
        viewBinding.secondButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                itemId = "validation_rdv_sc",
                itemName = "recapitulatif_rdv_sc_${reasonCategoryDescription}",
                itemCategory = "/rdv/creation/confirmation"
            )

            val identityManager =
                IdentificationManagerHolder.getManager()

            // Identification is loaded when nothing is cached or the manager asks for a reload;
            // otherwise the cached identity is used at once.
            if (identityManager.identificationCache == null || identityManager.shouldReload) {
                // Content is hidden before loading starts, and the observer below shows the error
                // view on failure or goes on to submitAppointment on success.
                showContent(false)
                viewModel.loadIdentification()
                // Registered on every press that needs a load, each time tied to the view
                // lifecycle.
                viewModel.identification.observe(viewLifecycleOwner) {
                    when (it) {
                        is LoadResult.Success -> {
                            this.onIdentificationLoaded(it.data as IdentificationResponse)
                        }
                        is LoadResult.Failure -> {
                            showError(it.exception)
                        }
                        is LoadResult.Loading -> showContent(false)
                    }
                }
            } else {
                submitAppointment(identityManager.identificationCache!!)

            }
        }

        // Previous
        viewBinding.firstButton.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                contentType = "prendre_rdv_sc_${reasonCategoryDescription}",
                itemId = "retour_verification_rdv_sc",
                itemName = "recapitulatif_rdv_sc_${reasonCategoryDescription}",
                itemCategory = "/rdv/creation/coordonnees"
            )

            // Goes back to the previous step of the activity instead of popping this fragment
            // directly.
            mainActivity.navigateBack()
        }
    }

    companion object
}
