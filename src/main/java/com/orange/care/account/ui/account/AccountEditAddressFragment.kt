/*
 * Works out which address-change path to offer once identification data is available. On resume,
 * the view model loads the data only if the shared identification manager's cache is empty or
 * flagged for reload; its live data then calls onIdentificationLoaded or onError. buildView reads
 * the manager's cache and picks one of four outcomes: a restricted-user warning, a not-eligible
 * warning, a move/not-move choice screen when a relocation link exists, or opening the
 * modify-address link directly and finishing the activity. The chosen radio's id is kept in the
 * saved-instance bundle and reapplied when the choice screen is rebuilt.
 */
package com.orange.care.account.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.orangeetmoi.R.string as CoreStrings
import app.appointment.state.LoadResult
import app.binding2.FeedbackBinding
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.ui.binding.FragmentAccountEditAddressBinding
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import app.identification.IdentificationManagerHolder
import java.io.Serializable

/**
 * Content is switched between the error layout and the choice layout through showLayout and
 * showContent, called from the error and build paths below.
 */
class AccountEditAddressFragment : AbstractEditAccountFragment() {

    /**
     * Inflated in onCreateView but shown only by buildView in the relocation case, which is also
     * where its radios and buttons get their listeners.
     */
    lateinit var viewBinding: FragmentAccountEditAddressBinding
    lateinit var errorBinding: FeedbackBinding

    // Erreur sur le chargement de l'identification
    private var errorText: TextView? = null

    // Réponse d'identification
    private var identification: IdentificationResponse? = null

    /**
     * Holds rbMove.id or rbNotMove.id once the user picks one; it stays null until then and is
     * read back from SAVE_STATE after recreation.
     */
    private var selectedRadioId: Serializable? = null

    // Signal si l'on doit rafraîchir la vue ou non
    private var pendingUpdate: Boolean = false

    /**
     * The viewModels delegate scopes this instance to the fragment, so it is kept across
     * configuration changes.
     */
    private val viewModel: AccountVM by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The header shows the account title, while the activity title shows the address title.
        setHeaderTitle(StringIds.accountTitle)
        requireActivity().setTitle(StringIds.addressTitle)
    }

    /** initialise la vue  */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentAccountEditAddressBinding.inflate(inflater, container, false)
        errorBinding = FeedbackBinding.inflate(inflater, container, false)
        // A bundle exists only on recreation; on a fresh start selectedRadioId stays null, so both
        // radios start unchecked.
        savedInstanceState?.run {
            selectedRadioId = getSerializable(SAVE_STATE)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.warning(TAG, "onResume")

        AnalyticsManager.sendViewItem(itemName = "dashboard_votre_compte")

        // Charge l'identification si elle n'est plus valable
        if (IdentificationManagerHolder.getManager().shouldReload || IdentificationManagerHolder.getManager().identificationCache == null) {
            viewModel.loadIdentification()
            // Removing earlier observers before observing again stops repeated onResume calls from
            // stacking duplicate callbacks on the same view lifecycle.
            viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
            viewModel.identificationLiveData.observe(viewLifecycleOwner) { state ->
                if (state is LoadResult.Success) {
                    onIdentificationLoaded(state.data)
                } else if (state is LoadResult.Failure) {
                    onError(state.exception)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key is written only after a choice, so restoring without a choice gives null.
        selectedRadioId?.run { outState.putSerializable(SAVE_STATE, this) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Keeps the two radios exclusive by hand and enables Validate, which buildView disables until
     * a choice exists.
     */
    private fun selectRadio(rbToCheck: Ob1RadioButtonList, rbToUncheck: Ob1RadioButtonList, btValidate: Button) {
        rbToCheck.checked = true
        rbToUncheck.checked = false
        selectedRadioId = rbToCheck.id
        btValidate.isEnabled = true
    }

    /**
     * Plain feedback on the generic error layout, with no status change and no action button.
     */
    fun showErrorMessage(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $message subMessage: $subMessage")
        showLayout(LayoutIds.errorLayout)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.genericErrorFvFeedback).apply {
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
        }
        setContentVisible(true)
    }

    /**
     * Warning variant with one action button: a tap finishes the host activity, then opens
     * buttonLink and tags analytics with itemName.
     */
    private fun showErrorView(message: String?, subMessage: String?, buttonLabel: String?, buttonLink: Link?, itemName: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        AnalyticsManager.sendViewItem("compte", itemName, "modification_adresse_postale")
        showLayout(LayoutIds.errorLayout)
        requireView().findViewById<Ob1FeedbackView>(ViewIds.genericErrorFvFeedback).apply {
            setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            setTitleOrGenericMessage(message)
            setDescriptionOrGenericMessage(subMessage)
            btDefault.text = buttonLabel
            btDefault.visibility = View.VISIBLE
            btDefault.setSafeClickListener {
                requireActivity().finish()
                LinkProvider(buttonLink).launchWithAnalyticsDefaults(requireContext(),"modifier_adresse_postale", "retour", "retour", itemName)
            }
        }
        setContentVisible(true)
    }

    private fun onIdentificationLoaded(identificationResponse: IdentificationResponse?) {
        // Signals a pending update
        pendingUpdate = true

        // If the response equals the stored one, the rebuild is skipped but pendingUpdate stays
        // true. If nothing is stored yet, the view is always built, even for a null response.
        if (identification == null || identification != identificationResponse) {
            // Assign the pending identification
            identification = identificationResponse

            // Request building the view
            buildView()
        }
    }

    override fun onError(throwable: Throwable?) {
        // An error is shown only while errorText is null.
        if (errorText == null) {
            var userMessage: String? = null
            var userSubMessage: String? = null
            // Only ErableException carries user texts; for any other throwable, both texts passed
            // to showErrorMessage are null.
            if (throwable is ErableException) {
                userMessage = throwable.userMessage
                userSubMessage = throwable.userSubMessage
            }
            showErrorMessage(userMessage, userSubMessage)
        }
    }

    private fun buildView() {
        // Consume pending update and exit if pas valide
        val hasPendingUpdate: Boolean = pendingUpdate
        if (!hasPendingUpdate) {
            return
        }
        pendingUpdate = false
        // Reads the manager's cache, not the identification field, so the screen shows whatever
        // the manager holds now.
        val identificationResponse: IdentificationResponse? = IdentificationManagerHolder.getManager().identificationCache
        // A null at any step of this chain means the address cannot be modified, which leads to
        // the restricted-user view.
        val linkMasonControl: LinkMasonControl? = identificationResponse?.postalAddressHolder?.addressMason?.modifyAddress
        // Display no authorization message
        if (linkMasonControl == null) {
            val message = getString(StringIds.restrictedUserTitle)
            val subMessage = getString(StringIds.restrictedUserSubtitle)
            val buttonLabel = getString(StringIds.restrictedUserButton)
            // This link is null when the identity has no verify link; it is passed on as is.
            val buttonLink = identificationResponse?.identity?.identityMason?.verifyIdentity?.link
            showErrorView(message, subMessage, buttonLabel, buttonLink, "erreur_utilisateur_restreint")
        } else {
            // Vérifie si l'affichage est limité
            if (identificationResponse?.identity?.isLimitedDisplay == true) {
                // A limited-display identity gets a not-eligible warning whose button points to
                // the in-app personal info route instead.
                showErrorView(
                        getString(StringIds.notEligibleTitle),
                        getString(StringIds.notEligibleSubtitle),
                        getString(StringIds.notEligibleButton),
                        Link(inApp = "/info-perso"),
                        "erreur_non_eligible")
            } else {
                // Utilise le lien Relocation si l'utilisateur est éligible
                val identificationMason: IdentificationResponse.IdentificationMason? = identificationResponse?.identificationMason
                // Only a relocation link leads to the move/not-move choice; without one, the
                // modify link is opened directly.
                if (identificationMason?.relocation != null) {
                    AppLogger.warning(TAG, "buildView")

                    showContent(this.viewBinding.root)
                    val rbMove: Ob1RadioButtonList = viewBinding.fragmentAccountEditAddressMoveRb
                    val rbNotMove: Ob1RadioButtonList = viewBinding.fragmentAccountEditAddressNotMoveRb
                    val btCancel: View = viewBinding.commonCancelValidate.btCancel
                    val btValidate: Button = viewBinding.commonCancelValidate.btValidate
                    btValidate.setText(CoreStrings.validate)
                    // Validate stays disabled until selectRadio runs, either from the restored id
                    // below or from a click.
                    btValidate.isEnabled = false

                    // Désactive les radiuo
                    rbMove.checked = false
                    rbNotMove.checked = false

                    // Sélectionne la position du radio après un changement de configuration (rotation d'écran par exemple)
                    selectedRadioId?.run {
                        // Any restored id other than rbMove's selects rbNotMove. For example, a
                        // saved rbNotMove.id comes back as rbNotMove checked and Validate enabled.
                        if (this == rbMove.id) {
                            selectRadio(rbMove, rbNotMove, btValidate)
                        } else {
                            selectRadio(rbNotMove, rbMove, btValidate)
                        }
                    }

                    rbMove.setOnClickListener {
                        onMoveChecked(it, rbMove, rbNotMove, btValidate)
                    }

                    // Radio Ne Devra Pas déménager
                    rbNotMove.setOnClickListener {
                        onNotMoveChecked(it, rbNotMove, rbMove, btValidate)
                    }

                    // Bouton continuer
                    btValidate.setOnClickListener(DebouncedClickListener {
                        // Passes the response captured when the view was built, not a fresh read
                        // of the cache.
                        onContinueClicked(identificationResponse, rbMove, rbNotMove, it)
                    })

                    // Bouton Annuler
                    btCancel.setOnClickListener {
                        onBackClicked(it)
                    }
                    setContentVisible(true)
                    AnalyticsManager.sendViewItem("compte", "modification_adresse_postale_motif_changement", "modification_adresse_postale")
                } else {
                    // Sinon ouvre le lien de modification d'adresse
                    LinkProvider(linkMasonControl.link).launchWithAnalyticsDefaults(requireContext())
                    activity?.finish()
                }
            }
        }
    }

    private fun onMoveChecked(view: View, rbMove: Ob1RadioButtonList, rbNotMove: Ob1RadioButtonList, btValidate: Button) {
        selectRadio(rbMove, rbNotMove, btValidate)
    }

    private fun onNotMoveChecked(view: View, rbNotMove: Ob1RadioButtonList, rbMove: Ob1RadioButtonList, btValidate: Button) {
        selectRadio(rbNotMove, rbMove, btValidate)
    }

    private fun onContinueClicked(identificationResponse: IdentificationResponse?, rbMove: Ob1RadioButtonList, rbNotMove: Ob1RadioButtonList, view: View) {
         // Checked radio decides the link: move opens the relocation link, not-move opens the
         // modify-address link. With neither checked nothing happens, which matches Validate still
         // being disabled.
         if (rbMove.checked) {
             LinkProvider(identificationResponse?.identificationMason?.relocation?.link)
                 .launchWithAnalyticsDefaults(
                     requireContext(),
                     ORIGIN,
                     "demenager_continuer",
                     "demenager_continuer",
                     "modification_adresse_postale_motif_changement")
        } else if (rbNotMove.checked) {
            LinkProvider(identificationResponse?.postalAddressHolder?.addressMason?.modifyAddress?.link)
                .launchWithAnalyticsDefaults(
                    requireContext(),
                    ORIGIN,
                    "modifier_adresse_continuer",
                    "modifier_adresse_continuer",
                    "modification_adresse_postale_motif_changement")
        }
    }

    /**
     * Sends the back selection to analytics before closing the activity.
     */
    private fun onBackClicked(view: View) {
        AnalyticsManager.sendSelectContent(ORIGIN, "retour", "modification_adresse_postale_motif_changement", "retour")
        requireActivity().finish()
    }

    companion object {
        /**
         * Used only as the log tag.
         */
        private const val TAG = "AccountEditAddressFragment"
        /**
         * Bundle key for selectedRadioId, written in onSaveInstanceState and read in onCreateView.
         */
        private const val SAVE_STATE = "SaveState"
        /**
         * Origin label passed to analytics by the continue and back actions.
         */
        private const val ORIGIN = "modifier_adresse_postale"
    }
}
