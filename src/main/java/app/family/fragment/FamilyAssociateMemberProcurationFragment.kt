/*
 * Shows a form where the user chooses full synchronization or none for a family member's contract,
 * then opens a profile link or shows a confirmation. onCreateView reads the contract id, contract
 * item and member from the arguments and restores savedState. onResume then either replays that
 * saved outcome (an error or a confirmation) or sends a view event and builds the form through
 * populateView. The two options enable the validate button, and validate or cancel end the flow.
 * savedState records which final view is showing: showConfirmation and handleLoadError write it,
 * and onSaveInstanceState keeps it across recreation.
 */
package app.family.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.resource.refs.FamilyStrings
import app.resource.refs.Id
import app.resource.refs.Layout2
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyAssociateMemberProcurationActivity
import com.orange.care.portfolio.model.ContractItem
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1RadioButtonList
import androidx.core.text.HtmlCompat
import java.io.Serializable

class FamilyAssociateMemberProcurationFragment : BaseFragment() {
    companion object {
        private const val TAG = "FamilyAssociateMemberProcurationFragment"
    }

    /**
     * Last family seen by populateView; it is compared with the session cache so the form is
     * rebuilt only when the cached family differs.
     */
    private var family: Family? = null
    private var contractId: String? = null
    private var contractItem: ContractItem? = null
    private var familyMember: FamilyMember? = null

    /**
     * A null value means the form is showing. A Throwable replays the error view and a
     * FamilyMember replays the confirmation.
     */
    private var savedState: Serializable? = null // Either an exception or a family member

    /**
     * Makes the two options act as an exclusive pair: checking one unchecks the other. Either
     * choice enables validate, which populateView starts disabled.
     */
    private fun onFirstOptionChecked(
        rb_full_synchronized: Ob1RadioButtonList,
        rb_not_synchronized: Ob1RadioButtonList,
        btn_validate: Button,
        v: View
    ) {
        rb_full_synchronized.setChecked(true)
        rb_not_synchronized.setChecked(false)
        btn_validate.isEnabled = true
    }

    /**
     * Same as onFirstOptionChecked, with the roles of the two options swapped.
     */
    private fun onSecondOptionChecked(
        rb_full_synchronized: Ob1RadioButtonList,
        rb_not_synchronized: Ob1RadioButtonList,
        btn_validate: Button,
        v: View
    ) {
        rb_full_synchronized.setChecked(false)
        rb_not_synchronized.setChecked(true)
        btn_validate.isEnabled = true
    }

    /**
     * The profile link is opened only when full synchronization is checked and some associated
     * contract has a procuration profileLink; the first such contract is used. In every other
     * case, including full synchronization with no link, a non-procuration event is sent and the
     * confirmation is shown.
     */
    private fun onValidateClicked(
        rb_full_synchronized: Ob1RadioButtonList,
        v: View
    ) {
        setLoading(false)
        val associatedContract = familyMember?.associatedContracts?.find { it.procuration?.profileLink != null }
        if (rb_full_synchronized.getChecked() && associatedContract != null) {
            // The activity gets result code 2933 and is finished before the link launch is
            // started.
            requireActivity().setResult(2933)
            requireActivity().finish()
            LinkProvider(associatedContract.procuration?.profileLink)
                .launchWithAnalyticsDefaults(
                    requireContext(),
                    "donner_procuration",
                    "valider_procuration",
                    "modification_membre_contrat_droit",
                    "valider_procuration",
                    null,
                    contractId
                )
        } else {
            AnalyticsManager.sendSelectContent(
                "donner_procuration",
                "valider_non_procuration",
                "modification_membre_contrat_droit",
                "valider_non_procuration",
                null,
                null,
                contractId,
                null,
                null)
            showConfirmation(familyMember)
        }
    }

    /**
     * Cancel sends its event and closes the activity without setting a result.
     */
    private fun onCancelClicked(v: View) {
        AnalyticsManager.sendSelectContent(
            "donner_procuration",
            "annuler",
            "modification_membre_contrat_droit",
            "annuler", null, null, contractId, null, null
        )
        requireActivity().finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        requireActivity().setTitle(FamilyStrings.PROCURATION)
        // The arguments are optional. A missing KEY_CID leaves contractId null, which later makes
        // populateView show the error view.
        if (arguments != null) {
            if (requireArguments().containsKey("KEY_CID")) {
                contractId = requireArguments().getString("KEY_CID")
                // populateView and showConfirmation read the offer name and telco public number
                // from this looked-up item.
                contractItem = SessionManager.contractsManager.getContractItem(contractId)
            }
            if (requireArguments().containsKey("FamilyMemberKey")) {
                familyMember = requireArguments().getSerializable("FamilyMemberKey") as FamilyMember?
            }
        }
        // Restoring savedState here lets onResume show the error or the confirmation again after
        // recreation, instead of the form.
        if (savedInstanceState != null)
            savedState = savedInstanceState.getSerializable("SaveState")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // A saved outcome takes priority and skips both the view event and the form. A Throwable
        // goes through handleLoadError with a null member.
        savedState?.let {
            if (it is Throwable)
                handleLoadError(it, null)
            if (it is FamilyMember)
                showConfirmation(it)
        } ?: run {
            AnalyticsManager.sendViewItem(
                "gestion",
                "modification_membre_contrat_droit",
                "transverse",
                null, null, null, contractId, null, null
            )
            populateView()
        }
    }

    /**
     * Needs a contractId and a family, either cached or stored earlier; otherwise it shows the
     * error view. The form is built only when the cache holds a family different from the stored
     * one, so a resume with an equal family keeps the existing views and listeners. When the cache
     * is null but a family is stored, nothing is rebuilt.
     */
    fun populateView() {
        var afamily = SessionManager.familyManager.familyCache

        if ((afamily == null && family == null) || contractId == null) {
            showErrorView(null, null)
        } else {
            var familyHasChanged = false
            if (afamily != null) {
                AppLogger.verbose(TAG, "Family is equal : ${afamily == family}")
                // For example, on the first call family is null and the cache holds a family, so
                // they differ and the form is built; a later resume with an equal cache skips the
                // rebuild.
                familyHasChanged = afamily != family
            }

            if (familyHasChanged) {
                family = afamily
                showLayout(Layout2.PROCURATION)

                LayoutInflater.from(context)
                val containerView = contentView
                val tvMemberPublicNumber = containerView.findViewById<TextView>(Id.TV_MEMBER_PUBLIC_NUMBER)
                val tvTitle = containerView.findViewById<TextView>(Id.PROCURATION_TITLE)

                tvMemberPublicNumber.text =
                    contractItem?.offerName + " " +
                            UiUtils.formatPhoneNumber(contractItem?.telco?.publicNumber!!)

                tvTitle.text =
                    getString(FamilyStrings.SYNCHRONIZE_PROCURATION_TITLE, familyMember?.firstName)

                val rbSynchro = requireView().findViewById<Ob1RadioButtonList>(Id.RB_SYNCHRO)
                val rbNotSynchro = requireView().findViewById<Ob1RadioButtonList>(Id.RB_NOT_SYNCHRO)
                val btnCancel = containerView.findViewById<Button>(Id.BTN_CANCEL)
                val btnValidate = containerView.findViewById<Button>(Id.BTN_VALIDATE)

                btnValidate.setText(FamilyStrings.VALIDATE)

                // Validate stays disabled and both options stay unchecked until the user picks
                // one.
                btnValidate.isEnabled = false
                rbSynchro.setChecked(false)
                rbNotSynchro.setChecked(false)

                rbSynchro.setOnClickListener { onFirstOptionChecked(rbSynchro, rbNotSynchro, btnValidate, it) }
                rbNotSynchro.setOnClickListener { onSecondOptionChecked(rbSynchro, rbNotSynchro, btnValidate, it) }
                // Only validate is wrapped in DebouncedClickListener; the option and cancel
                // listeners react to every tap.
                btnValidate.setOnClickListener(DebouncedClickListener(View.OnClickListener { onValidateClicked(rbSynchro, it) }))
                btnCancel.setOnClickListener { onCancelClicked(it) }
            }
            // Reached whether or not the form was rebuilt.
            setLoaded(true)
        }
    }

    /**
     * An ErableException supplies its own user message and sub-message; any other throwable passes
     * nulls.
     */
    fun showError(throwable: Throwable) {
        if (throwable is ErableException)
            showErrorView(throwable.userMessage, throwable.userSubMessage)
        else
            showErrorView(null, null)
    }


    /**
     * An ErableEmptyBodyException counts as success and leads to the confirmation. Only other
     * errors are stored in savedState; after recreation, onResume sends them back here with a null
     * member.
     */
    fun handleLoadError(throwable: Throwable, familyMember: FamilyMember?) {
        if (throwable is ErableEmptyBodyException) {
            showConfirmation(familyMember)
        } else {
            savedState = throwable
            showError(throwable)
        }
    }

    /**
     * The cast requires the host activity to be FamilyAssociateMemberProcurationActivity. A null
     * member leaves savedState null, so recreation shows the form again. The description is filled
     * with the first name, the short type label plus " de " plus the first name, the formatted
     * number and the offer name, and is then parsed as HTML.
     */
    fun showConfirmation(familyMember: FamilyMember?) {
        savedState = familyMember
        SessionManager.mustReload()

        (requireActivity() as FamilyAssociateMemberProcurationActivity).setupNavigationToolbar()
        showLayout(LayoutIds.COMMON_CONFIRM)

        val tvResultView = contentView.findViewById<Ob1FeedbackView>(ViewIds.COMMON_CONFIRM_FEEDBACK)
        tvResultView.tvTitle.text = HtmlCompat.fromHtml(getString(FamilyStrings.TEXT_SUCCESS_ASSOCIATE_PROCURATION), 0)
        tvResultView.tvSimpleDescription.text =
            HtmlCompat.fromHtml(
                getString(
                    FamilyStrings.TEXT_DESCRIPTION_SUCCESS_ASSOCIATE_PROCURATION,
                    familyMember?.firstName,
                    contractItem?.telco?.getLabelTypeSubTypeShort(requireContext()) + " de " + familyMember?.firstName,
                    UiUtils.formatPhoneNumber(contractItem?.telco?.publicNumber!!),
                    contractItem?.offerName
                ),
                0
            )

        setLoading(true)
    }


    /**
     * Only a non-null outcome is written; onCreateView reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        savedState?.let { outState.putSerializable("SaveState", it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Swaps in the generic error layout and passes the title and description, which may be null,
     * to the feedback view as they are.
     */
    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        showLayout(Layout2.GENERIC_ERROR)
        val ob1FeedbackView = requireView().findViewById<Ob1FeedbackView>(Id.GENERIC_ERROR_FEEDBACK)
        ob1FeedbackView.setTitleOrGenericMessage(title)
        ob1FeedbackView.setDescriptionOrGenericMessage((description))
        setLoading(true)
    }

    override fun onPause() {
        super.onPause()
    }
}
