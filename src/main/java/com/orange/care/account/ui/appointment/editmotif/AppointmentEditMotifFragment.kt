/*
 * Lets the user choose an appointment reason for a store visit and shows the note already entered,
 * then checks both before moving the host activity to step 2. onResume copies any store and slot
 * returned through SerializableStore into the current appointment and asks the view model for the
 * general reason list, plus that store's own reasons when a store is set. A successful general
 * load runs handleCreationContext, which fills the dropdown from the manager's motifsCache and
 * wires the buttons; a failed load shows the error layout. Store reasons are held in the reasons
 * field, and checkStoreReasons compares each chosen reason against them, setting
 * reasonNotAvailable, which validation uses to clear the chosen store.
 */
package com.orange.care.account.ui.appointment.editmotif

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.attr as ResourceColor
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.account.ui.appointment.editcomment.AppointmentEditCommentActivity
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentVM
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.account.ui.appointment.popup.AppointmentPopupActivity
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.safeClick
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.Reason
import com.orange.ob1.ui.Ob1Dropdown
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.AppLogger
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import app.appointment.state.LoadResult
import store.SerializableStore

class AppointmentEditMotifFragment : BaseFragment() {

    companion object {
        /**
         * Tag passed to every AppLogger call in this fragment.
         */
        const val LOG_TAG = "AppointmentEditMotifFragment"
    }
    /**
     * Views are looked up lazily from getContentView on first use, so none may be read before the
     * content view exists; the first reads happen in refreshData and checkStoreReasons, after a
     * successful load.
     */
    private val oddMainView by lazy { getContentView().findViewById<Ob1Dropdown>(ViewIds.motifDropdown) }
    private val oliComment by lazy { getContentView().findViewById<TextView>(ViewIds.commentText) }
    private val oliCommentHelper by lazy { getContentView().findViewById<TextView>(ViewIds.commentHelper) }
    private val oliCommentInfo by lazy { getContentView().findViewById<TextView>(ViewIds.commentInfo) }
    private val oliCommentError by lazy { getContentView().findViewById<TextView>(ViewIds.commentError) }
    private val btValidate by lazy { getContentView().findViewById<Button>(ViewIds.validateButton) }
    private val btCancel by lazy { getContentView().findViewById<Button>(ViewIds.cancelButton) }
    private val oibDelegate by lazy { getContentView().findViewById<Ob1InformationBanner>(ViewIds.delegateBanner) }
    private val omvStoreWarning by lazy { getContentView().findViewById<Ob1MessageView>(ViewIds.storeWarning) }
    private val tvStoreSolution by lazy { getContentView().findViewById<TextView>(ViewIds.storeSolutionText) }
    private val btStoreSolutionLink by lazy { getContentView().findViewById<Button>(ViewIds.storeSolutionLink) }

    /**
     * Reasons offered by the selected store. The field is null until storeReasons emits a Success,
     * and while it is null checkStoreReasons skips the availability test, so every reason counts
     * as available.
     */
    private var reasons: List<Reason>? = null
    /**
     * Set by showLoadingView so that later successful loads in this fragment instance do not
     * switch back to the loading layout.
     */
    private var loadingShown = false


    /**
     * Fragment-scoped view model that supplies both the general and the store reason streams
     * observed in onResume.
     */
    private val viewModel: NewAppointmentVM by viewModels()

    /**
     * Only an ErableException supplies the user message and sub message; any other throwable
     * passes two nulls to showErrorView.
     */
    private fun onLoadError(throwable: Throwable) {
        showErrorView((throwable as? ErableException)?.userMessage, (throwable as? ErableException)?.userSubMessage)
    }

    private fun handleCreationContext(creationContext: AppointmentGetResponse?) {
        if(!loadingShown) showLoadingView()
        refreshData(creationContext)
    }

    // Set when the selected reason is not offered by the selected store
    private var reasonNotAvailable = false
    /**
     * Builds the screen only when both creationContext and motifsCache are non-null; the early
     * return at the end keeps that path from reaching the error view and analytics at the bottom.
     */
    private fun refreshData(creationContext: AppointmentGetResponse?) {
        if (creationContext != null) {
            if (AppointmentModule.appointmentManager.motifsCache != null) {
                setLoading(true)
                omvStoreWarning.isVisible = false
                oliCommentInfo.isVisible = true
                oliCommentError.isVisible = false
                oibDelegate?.run {
                    tvTitle?.setTextAppearance(UiUtils.getResourceIdFromAttr(requireContext(), ResourceColor.titleTextAppearance))
                    btAction?.safeClick {
                        AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_motif", "info_procuration_rdv_btq", "choix_motif_rdv_btq", "info_procuration_rdv_btq")
                        startActivity(AppointmentPopupActivity.newIntent(requireContext()))
                    }
                }
                btValidate.text = getString(StringIds.validateLabel)
                // The label list runs parallel to motifsCache, so a dropdown position is also an
                // index into the cache; a reason with no description adds an empty label to keep
                // the two lists aligned.
                val motifs = ArrayList<String>()

                var selectedItem = -1

                // Example: cache [A, B, C] where B's relatedReason equals the context's first
                // related reason gives selectedItem = 1. The loop does not stop at a match, so if
                // several match, the last index wins.
                AppointmentModule.appointmentManager.motifsCache!!.forEachIndexed { index, reason ->
                    motifs.add(reason.relatedReason?.description?: "")
                    if(creationContext.relatedReasons?.firstOrNull() != null &&
                        reason.relatedReason == creationContext.relatedReasons?.firstOrNull()) {
                        selectedItem = index
                    }
                }

                oddMainView.autoCompleteTextView.setTextColor(
                    Ob1CoreUIUtils.getRessourceColor(requireContext(), ResourceColor.defaultTextColor)
                )
                oddMainView.setItems(motifs)
                // -1 means no cached reason matched, so the dropdown stays unselected and no store
                // check runs.
                if(selectedItem > -1) {
                    oddMainView.setSelected(motifs[selectedItem])
                    checkStoreReasons(AppointmentModule.appointmentManager.motifsCache!![selectedItem])
                }
                // Position indexes motifsCache directly, relying on the alignment above. Each pick
                // replaces relatedReasons with a new list holding only this reason's
                // relatedReason, or an empty list when it has none, and copies the reason's type
                // into appointmentType.
                oddMainView.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                    creationContext.relatedReasons = ArrayList()
                    val reason = AppointmentModule.appointmentManager.motifsCache!![position]
                    reason.relatedReason?.let {
                        creationContext.relatedReasons?.add(0, it)
                    }
                    checkStoreReasons(reason)

                    creationContext.appointmentType = reason.type
                    oddMainView.setSelected(motifs[position])
                    oddMainView.setValidDesign()
                })

                oliComment.setCompoundDrawableTintList(
                    ColorStateList.valueOf(
                        Ob1CoreUIUtils.getRessourceColor(
                            requireContext(),
                            ResourceColor.iconTintColor
                        )
                    )
                )

                oliCommentInfo.isVisible = true
                // The labelled block lets the note branch return early, skipping the placeholder
                // styling; the placeholder is shown when the notes list is null or empty or its
                // first entry is null or empty.
                run breaking@{
                    creationContext.customerNotes?.let {
                        if (!it.firstOrNull().isNullOrEmpty()) {
                            oliComment.text = creationContext.customerNotes?.get(0)
                            oliComment.setTextColor(
                                Ob1CoreUIUtils.getRessourceColor(
                                    requireContext(),
                                    ResourceColor.defaultTextColor
                                )
                            )
                            // The helper is shown only with a real note; in the placeholder case
                            // it is set INVISIBLE so it keeps its layout space.
                            oliCommentHelper.isVisible = true
                            return@breaking
                        }
                    }
                    oliCommentHelper.visibility = View.INVISIBLE
                    oliComment.setTextColor(
                        Ob1CoreUIUtils.getRessourceColor(
                            requireContext(),
                            ResourceColor.hintTextColor
                        )
                    )
                    oliComment.text = getString(StringIds.commentPlaceholder)
                }
                // The note is edited in a separate activity. On return, onResume requests the
                // reasons again, and a successful result runs this method again, which redraws the
                // note from creationContext.
                oliComment.safeClick {
                    startActivity(AppointmentEditCommentActivity.createIntent(context))
                }

                // The note is checked first and the reason second, and together they choose one of
                // four analytics names. Note present with reason id X gives "valider_motif_X". A
                // missing note with a reason present keeps "valider_motif_commentaire_manquant"
                // and does not append the id.
                btValidate.safeClick {
                    AppLogger.verbose(LOG_TAG, "clickValidate")
                    var isValidComment = false
                    var analyticsName = "valider_motif_"
                    if (!creationContext.customerNotes?.firstOrNull().isNullOrEmpty()) {
                        oliCommentError.isVisible = false
                        isValidComment = true
                    } else {
                        isValidComment = false
                        oliCommentError.isVisible = true
                        analyticsName = "valider_motif_commentaire_manquant"
                    }
                    // Validity requires a non-empty list; an empty list set by selecting a reason
                    // without a related reason counts as invalid here, and the id lookup below
                    // reads its first element.
                    var isValidMotif = !creationContext.relatedReasons.isNullOrEmpty()
                    if(!isValidMotif) {
                        if(isValidComment) {
                            analyticsName = "valider_motif_motif_manquant"
                        } else {
                            analyticsName = "valider_motif_commentaire_et_motif_manquants"
                        }
                        oddMainView.setErrorDesign(StringIds.motifRequiredError)
                    } else {
                        if(isValidComment) {
                            analyticsName += creationContext.relatedReasons!![0].id ?: ""
                        }
                        oddMainView.setValidDesign()
                    }
                    AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_motif", analyticsName, "choix_motif_rdv_btq", analyticsName)
                    // The step advances only when both checks pass. A reason the store does not
                    // offer clears the chosen store first. Nothing moves unless the host is a
                    // StoreAppointmentActivity.
                    if(isValidComment && isValidMotif) {
                        if(reasonNotAvailable) {
                            creationContext.appointmentStore = null
                        }
                        if(requireActivity() is StoreAppointmentActivity) {
                            (requireActivity() as StoreAppointmentActivity).renderStep(2)
                        }
                    }
                }
                // Inside StoreAppointmentActivity, cancelling asks for confirmation before
                // resetting the appointment and finishing. In any other host it resets and
                // finishes at once.
                btCancel.safeClick {
                    AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_motif", "retour_motif_rdv_btq", "choix_motif_rdv_btq", "retour_motif_rdv_btq")
                    if(requireActivity() is StoreAppointmentActivity) {
                        (requireActivity() as StoreAppointmentActivity).showAlert(
                            title = getString(StringIds.quitDialogTitle),
                            text = getString(StringIds.quitDialogMessage),
                            positiveButton = getString(StringIds.ob1_button_exit),
                            negativeButton = getString(StringIds.ob1_button_cancel),
                            positiveListener = { dialogInterface, i ->
                                AppointmentModule.appointmentManager.resetCurrentAppointment()
                                requireActivity().finish()
                            },
                            negativeListener = { dialogInterface, i ->
                                AnalyticsManager.sendSelectContent("prendre_rdv_btq_choix_motif", "annuler", "choix_motif_rdv_btq", "annuler")
                            }
                        )
                    } else {
                        AppointmentModule.appointmentManager.resetCurrentAppointment()
                        requireActivity().finish()
                    }
                }

                return
            }
        }
        // Reached when the context or motifsCache is null.
        showErrorView(null, null)
        AnalyticsManager.sendViewItem("nr", "rdv_boutique_pbm_technique_liste_motifs", "boutique")
    }

    /**
     * All three store views are hidden first so a previous reason's warning or solution does not
     * linger. Only the first entry of a non-empty solutions list is shown, and its link passes the
     * reason's related id to intentShopPictures.
     */
    private fun checkStoreReasons(reason: Reason?) {
        omvStoreWarning.isVisible = false
        tvStoreSolution.isVisible = false
        btStoreSolutionLink.isVisible = false
        if (reason != null) {
            reason.solutions?.let {
                if (it.isNotEmpty()) {
                    val solution = it[0]
                    tvStoreSolution.isVisible = true
                    btStoreSolutionLink.isVisible = true
                    tvStoreSolution?.text = solution.title
                    btStoreSolutionLink?.text = solution.label
                    btStoreSolutionLink?.safeClick {
                        startActivity(
                            SpeedTestHolder.uiContext!!.intentShopPictures(
                                requireContext(),
                                null,
                                null,
                                false,
                                true,
                                reason.relatedReason?.id
                            ))
                    }
                }
            }
        }
        // Cleared on every call, then set again only if no store reason shares the chosen reason's
        // related id; a null id on both sides counts as a match. Example: store ids [1, 2] with
        // chosen id 3 shows the warning with the current store's name.
        reasonNotAvailable = false
        reasons?.let { storeReasons ->
            if (storeReasons.find {
                    it.relatedReason?.id == reason?.relatedReason?.id
                } == null) {
                reasonNotAvailable = true
                omvStoreWarning.isVisible = true
                omvStoreWarning.setLabel(getString(StringIds.motifUnavailableInStore, AppointmentModule.appointmentManager.currentAppointment.appointmentStore?.name))
            }
        }
    }


    /**
     * Sets up the host's close action before the view is created by super; confirming it resets
     * the current appointment and finishes the activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (requireActivity() is StoreAppointmentActivity) {
            (requireActivity() as StoreAppointmentActivity).setNavigationClose(
                title = getString(StringIds.quitDialogTitle),
                text = getString(StringIds.quitDialogMessage),
                positiveListener = { dialog, id ->
                    AppointmentModule.appointmentManager.resetCurrentAppointment()
                    requireActivity().finish()

                },
                category = "prendre_rdv_btq_choix_motif",
                action = "choix_motif_rdv_btq",
                reLaunchOnClose = true
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("choix_motif_rdv_btq", "choix_motif_rdv_btq", "prendre_rdv", idTracking = "TmSNW7JQ")
        // The value in SerializableStore is taken once and then cleared, so a later resume does
        // not apply it again; only the store and the slot are copied into the current appointment.
        val storeResponse = SerializableStore.value as AppointmentGetResponse?
        if (storeResponse != null) {
            SerializableStore.value = null
            AppointmentModule.appointmentManager.currentAppointment.appointmentStore =
                storeResponse.appointmentStore

            AppointmentModule.appointmentManager.currentAppointment.slot =
                storeResponse.slot
        }
        val appointmentManager = AppointmentModule.appointmentManager
        AppLogger.verbose(LOG_TAG, "onResume, store selected : ${appointmentManager.currentAppointment.appointmentStore}")

        // Store reasons are requested only when a store is set, using its advCode or an empty
        // string when the code is null.
        if(appointmentManager.currentAppointment.appointmentStore!= null) {
            viewModel.getMotifsStore(appointmentManager.currentAppointment.appointmentStore!!.advCode ?: "")
            // Observers are registered on every resume with the view lifecycle owner; earlier
            // ones are removed first so only one observer stays attached to the view.
            viewModel.storeReasons.removeObservers(viewLifecycleOwner)
            viewModel.storeReasons.observe(viewLifecycleOwner) {
                if (it is LoadResult.Success) {
                    reasons = it.data
                }
            }
        }

        // The general reasons are requested on every resume; the observer is replaced the same way
        // as above, so each Success runs handleCreationContext once with the current appointment.
        viewModel.getMotifs()
        viewModel.reasons.removeObservers(viewLifecycleOwner)
        viewModel.reasons.observe(viewLifecycleOwner) {
            if (it is LoadResult.Success) {
                handleCreationContext(appointmentManager.currentAppointment)
            }
            if (it is LoadResult.Failure) {
                onLoadError(it.exception)
            }
        }

    }

    /**
     * Hides the host's step bar when there is one, swaps in the error layout and fills its
     * feedback view with the given texts, which may be null.
     */
    private fun showErrorView(errorTitle: String?, errorSubTitle: String?) {
        AppLogger.warning(LOG_TAG, "buildErrorView")
        if(requireActivity() is StoreAppointmentActivity)
            (requireActivity() as StoreAppointmentActivity).hideStepBar()
        showLayout(LayoutIds.errorLayout)
        val view = requireView().findViewById<Ob1FeedbackView>(ViewIds.feedbackView)
        view.setTitleOrGenericMessage(errorTitle)
        view.setDescriptionOrGenericMessage(errorSubTitle)
        view.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        setLoading(true)
    }

    /**
     * Records that the loading layout has been shown, so handleCreationContext shows it only once.
     */
    private fun showLoadingView() {
        loadingShown = true
        showLayout(LayoutIds.loadingLayout)
    }
}
