/*
 * Runs a form screen for a family member's first name, last name, birth date and avatar, in one of
 * three modes: editing an existing member, adding one from scratch, or adding a hidden member
 * found by id. The member id, the mode and an optional cid come from saved state or from the
 * arguments. onResume fills the form from the member that SessionManager.familyManager finds; if
 * it finds none, it first asks FamilyMemberVM for the family and fills the form once that load
 * succeeds. Text watchers, the avatar chooser and the date picker write straight into the working
 * `member` and switch the primary button on or off. On submit the names are validated, and then
 * the member goes to FamilyEditMemberContractsActivity, into the family cache, or to the view
 * model to be created or updated. The view model's LiveData results end in a confirmation screen,
 * an error view or an error dialog.
 */
package com.orange.care.family.ui.member

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.UiUtils
import app.common3.scrollToTop
import app.ui.form.FormScreenBinding
import helpers.KeyboardUtils
import picker.DatePickerDialog
import com.orange.orangeetmoi.R.color as ColorResourceIds
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout2
import app.appointment.state.LoadResult
import java.util.Calendar

/**
 * The fragment is its own listener for the header buttons, for the error dialog's close button and
 * for the date picker, so `this` is passed to each of them.
 */
class FamilyEditMemberIdentityFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, View.OnClickListener,
    DialogInterface.OnClickListener {

    /**
     * The mode picks the title, the primary button label and what submit does: EDIT updates an
     * existing member, ADD_FROM_SCRATCH builds a new FamilyMember, and ADD_HIDDEN starts from a
     * member looked up by id.
     */
    enum class FamilyMemberEditMode {
        EDIT, ADD_FROM_SCRATCH, ADD_HIDDEN
    }

    /**
     * Key used with SessionManager.familyManager.findMember; populateForm accepts a failed lookup
     * only in ADD_FROM_SCRATCH.
     */
    private var memberId: String? = null

    private var birthDateView: TextView? = null
    private var actionButton: Button? = null
    private var avatarView: ImageView? = null
    /**
     * Set at the end of populateForm. Once it is true, onResume neither loads nor populates again,
     * and onActivityResult only updates the button and icon while it is true.
     */
    private var viewsBound = false
    /**
     * populateForm enables the primary button only when this is true. It becomes true when
     * onCreateView finds a hidden member or when an avatar comes back from the chooser.
     */
    private var avatarSet = false
    /**
     * Working copy that the form edits. It is a new FamilyMember in ADD_FROM_SCRATCH and a copy of
     * originalMember otherwise. It is saved in instance state so edits survive recreation.
     */
    private var member: FamilyMember? = null
    /**
     * Member as found through familyManager; it is only read to decide canEditIdentity and to make
     * the working copy.
     */
    private var originalMember: FamilyMember? = null
    /**
     * Optional value from the arguments. When it is set, both add modes attach an
     * AssociatedContract built from it instead of opening the contracts screen. It is also passed
     * to every analytics call.
     */
    private var cid: String? = null
    private lateinit var binding: FormScreenBinding
    /**
     * Stays EDIT when neither the saved state nor the arguments contain AddMode.
     */
    private var addMode: FamilyMemberEditMode? = FamilyMemberEditMode.EDIT
    /**
     * False when the member's id equals the family's ownerPid. In that case the name fields and
     * the birth date are disabled, and the birth-date label and clear icon are hidden.
     */
    private var canEditIdentity = true

    /**
     * Scoped to this fragment by viewModels(), so its LiveData outlive view recreation within the
     * same fragment.
     */
    private val viewModel: FamilyMemberVM by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.verbose(TAG, "onCreateView")
        binding = FormScreenBinding.inflate(inflater, container, false)
        // Saved state takes priority over the arguments, so a recreated screen keeps the member
        // being edited instead of copying the original again.
        if (savedInstanceState != null) {
            AppLogger.verbose(TAG, "onCreateView; restoreMode")
            // Only saved state carries a member object. When starting from the arguments, member
            // stays null and populateForm creates or copies it.
            member = savedInstanceState.getSerializable("FamilyMemberKey") as FamilyMember?
            if (savedInstanceState.containsKey("FamilyMemberIdKey")) {
                memberId = savedInstanceState.getString("FamilyMemberIdKey")
            }
            if (savedInstanceState.containsKey("AddMode")) {
                addMode = savedInstanceState.getSerializable("AddMode") as FamilyMemberEditMode?
            }
            if (savedInstanceState.containsKey("CID")) {
                cid = savedInstanceState.getString("CID", null)
            }
        } else if (arguments != null) {
            if (requireArguments().containsKey("FamilyMemberIdKey")) {
                memberId = requireArguments().getString("FamilyMemberIdKey")
            }
            if (requireArguments().containsKey("AddMode")) {
                addMode = requireArguments().getSerializable("AddMode") as FamilyMemberEditMode?
            }
            if (requireArguments().containsKey("CID")) {
                cid = requireArguments().getString("CID", null)
            }
        }
        AppLogger.verbose(TAG, "memberId : $memberId, addMode $addMode")
        // The title is set before any data loads. For example, in ADD_HIDDEN an id already known
        // to familyManager makes that member's first name the title; an unknown id falls back to
        // the generic add title.
        when (addMode) {
            FamilyMemberEditMode.ADD_FROM_SCRATCH -> {
                requireActivity().setTitle(FamilyStrings.add_member_title)
            }

            FamilyMemberEditMode.ADD_HIDDEN -> {
                if (SessionManager.familyManager.findMember(memberId) != null) {
                    requireActivity().setTitle(SessionManager.familyManager.findMember(memberId)!!.firstName)
                    // A hidden member found here counts as already having an avatar, so
                    // populateForm will enable the primary button.
                    avatarSet = true
                } else {
                    requireActivity().setTitle(FamilyStrings.add_member_title)
                }
            }

            else -> {
                requireActivity().setTitle(FamilyStrings.edit_member_title)
            }
        }
        // The form binding is not returned here; populateForm later places binding.root through
        // setContentLayout.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")
        // Work is done only until populateForm sets viewsBound; later resumes skip this block.
        if (!viewsBound) {
            if (SessionManager.familyManager.findMember(memberId) != null) {
                populateForm()
            } else {
                // Requests the family with true, then reacts to each LoadResult state: Success
                // goes to onFamilyLoaded and Failure goes to showError.
                viewModel.getFamily(true)
                // A load failure shows the error view.
                viewModel.family.observe(viewLifecycleOwner) {
                    when (it) {
                        is LoadResult.Loading -> setLoadingState(false)
                        is LoadResult.Success -> onFamilyLoaded(it.data)
                        is LoadResult.Failure -> showError(it.exception)
                    }
                }
            }
        }
    }

    /**
     * Writes under the same keys that onCreateView reads. CID is stored with putSerializable and
     * read back with getString.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("FamilyMemberKey", member)
        outState.putString("FamilyMemberIdKey", memberId)
        outState.putSerializable("AddMode", addMode)
        outState.putSerializable("CID", cid)
        super.onSaveInstanceState(outState)
    }

    /**
     * Compares the clicked view's id with Id.secondButton, which logs a cancel and finishes the
     * activity, and with Id.firstButton, which validates and submits.
     */
    override fun onClick(v: View) {
        if (v.id == Id.secondButton) {
            // EDIT logs a modification action and both add modes log an addition action; only
            // ADD_FROM_SCRATCH uses the add page name.
            val action = if (addMode == FamilyMemberEditMode.EDIT) {
                "care_modification_membre_identite"
            } else {
                "care_ajout_membre_identite"
            }
            AnalyticsManager.sendSelectContent(
                    action, "annuler",
                    if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) {
                        "ajouter_un_membre_identite"
                    } else {
                        "modifier_identite_membre"
                    },
                    "annuler", null, null, cid, null, null)
            requireActivity().finish()
        } else if (v.id == Id.firstButton) {
            // The footer is hidden on every submit and shown again only by the duplicate-member
            // alert branches.
            binding.formBinding.footerBinding.root.visibility = View.GONE

            // Both validators return true on error, so this branch runs only when both names are
            // valid. Because of &&, validateFirstName runs only after the last name has passed.
            if (!validateLastName() && !validateFirstName()) {
                // Empty strings become null before saving. populateForm seeds a new member's
                // birthDate with "", so an unset or cleared birth date leaves here as null.
                if (member?.firstName?.isEmpty() == true) {
                    member?.firstName = null
                }
                if (member?.birthDate?.isEmpty() == true) {
                    member?.birthDate = null
                }
                if (member?.lastName?.isEmpty() == true) {
                    member?.lastName = null
                }
                when (addMode) {
                    FamilyMemberEditMode.ADD_FROM_SCRATCH -> {
                        // If familyCache is null, submitting in this mode only hides the footer.
                        if (null != SessionManager.familyManager.familyCache) {
    
                            // When hasSameMember reports a match, the else branch shows the footer
                            // alert and nothing is saved.
                            if (!SessionManager.familyManager.familyCache!!.hasSameMember(member!!)) {
                                binding.formBinding.footerBinding.root.visibility = View.GONE
    
                                // Without a cid the new member continues to the contracts screen
                                // with no id. With a cid the contract is attached here and the
                                // member is created at once.
                                if (null == cid) {
                                    AnalyticsManager.sendSelectContent(
                                        "care_ajout_membre_identite", "continuer",
                                        "ajouter_un_membre_identite", "continuer", null, null, cid, null, null
                                    )
                                    val intent =
                                        FamilyEditMemberContractsActivity.createIntent(context, null, member)
                                    // When that activity finishes with
                                    // ID_FROM_EDIT_IDENTITY_ACTIVITY, onActivityResult passes the
                                    // result up and closes this screen too.
                                    startActivityForResult(intent, 1984)
                                } else {
                                    // Attaching the contract before creation means onMemberAdded
                                    // later sees a non-empty contract list and passes true to
                                    // selectMember.
                                    member!!.associatedContracts!!.add(AssociatedContract(cid!!))
                                    AnalyticsManager.sendSelectContent(
                                        "bandeau", "valider",
                                        "ajouter_un_membre_contrat", "valider", null, null, cid, null, null
                                    )
                                    // Remove keyboard
                                    UiUtils.hideKeyboard(requireActivity(), v)
                                    // Call Repo
                                    viewModel.createFamilyMember(SessionManager.familyManager.familyCache!!, member!!)
                                    // Observers from an earlier click are removed first. Loading
                                    // calls setLoadingState(false), Success confirms the add, and
                                    // Failure goes through handleSaveError.
                                    viewModel.createdMember.removeObservers(viewLifecycleOwner)
                                    viewModel.createdMember.observe(viewLifecycleOwner) {
                                        when (it) {
                                            is LoadResult.Loading -> setLoadingState(false)
                                            is LoadResult.Success -> onMemberAdded(it.data)
                                            is LoadResult.Failure -> handleSaveError(it.exception)
                                        }
                                    }
                                }
                            } else {
                                // Display alert
                                binding.formBinding.footerBinding.root.visibility = View.VISIBLE
                                // Clears the error styling on both name inputs before scrolling to
                                // the footer alert at the top.
                                binding.formBinding.nameInput.setValidDesign()
                                binding.formBinding.emailInput.setValidDesign()
                                binding.scrollView.scrollToTop()
                                KeyboardUtils.hideKeyboard(requireActivity())
                            }
                        } else {
                            binding.formBinding.footerBinding.root.visibility = View.GONE
                        }
                    }

                    // Unlike ADD_FROM_SCRATCH, there is no hasSameMember check here, and the
                    // contracts screen receives the member's existing id as well as the member.
                    FamilyMemberEditMode.ADD_HIDDEN -> {
                        if (null != SessionManager.familyManager.familyCache) {
                            binding.formBinding.footerBinding.root.visibility = View.GONE
                            if (null == cid) {
                                AnalyticsManager.sendSelectContent(
                                    "care_ajout_membre_identite", "continuer",
                                    "ajouter_un_membre_identite", "continuer", null, null, cid, null, null
                                )
                                val intent = FamilyEditMemberContractsActivity.createIntent(
                                    context,
                                    member!!.id,
                                    member
                                )
                                startActivityForResult(intent, 1984)
                            } else {
                                member!!.associatedContracts!!.add(AssociatedContract(cid!!))
                                // With a cid, the change is written only to the local family
                                // cache. No view-model call is made, and the screen stays open.
                                SessionManager.familyManager.familyCache!!.updateFamilyMember(member!!)
                                setLoadingState(false)
                            }
                        } else {
                            binding.formBinding.footerBinding.root.visibility = View.GONE
                        }
                    }

                    // EDIT reads familyCache without a null check and uses hasSameMember as a
                    // gate, in the same way as ADD_FROM_SCRATCH.
                    FamilyMemberEditMode.EDIT -> {
                        // Edit full member
                        if (!SessionManager.familyManager.familyCache!!.hasSameMember(member!!)) {
                            AnalyticsManager.sendSelectContent(
                                "care_modification_membre_identite",
                                "valider", "modifier_identite_membre", "valider", null, null, cid, null, null
                            )
                            // Call Repo
                            viewModel.updatePersonalInfo(SessionManager.familyManager.familyCache!!, member!!)
                            // Removing earlier observers first stops a repeated submit from
                            // attaching a second observer that would handle each result again.
                            viewModel.updatedMember.removeObservers(viewLifecycleOwner)
                            viewModel.updatedMember.observe(viewLifecycleOwner) {
                                when (it) {
                                    is LoadResult.Loading -> setLoadingState(false)
                                    is LoadResult.Success -> onMemberUpdated(it.data)
                                    is LoadResult.Failure -> handleUpdateError(it.exception)
                                }
                            }
                        } else {
                            // Display alert
                            binding.formBinding.footerBinding.root.visibility = View.VISIBLE
                            binding.formBinding.nameInput.setValidDesign()
                            binding.formBinding.emailInput.setValidDesign()
                            binding.scrollView.scrollToTop()
                            KeyboardUtils.hideKeyboard(requireActivity())
                        }
                    }

                    // With no mode set, submit does nothing after validation.
                    null -> {}
                }
            } else {
                // On a validation failure only the keyboard is hidden; the validators have already
                // set the error design on the failing input.
                KeyboardUtils.hideKeyboard(requireActivity())
            }
        }
    }

    /**
     * populateForm looks the member up again through SessionManager.familyManager rather than
     * reading the family parameter.
     */
    fun onFamilyLoaded(family: Family?) {
        populateForm()
    }

    /**
     * Handles an error raised while adding a member
     */
    private fun handleSaveError(throwable: Throwable) {
        // An ErableEmptyBodyException counts as a successful add with no body, so onMemberAdded
        // falls back to the local member.
        if (throwable is ErableEmptyBodyException) {
            onMemberAdded(null)
        } else {
            showError(throwable)
        }
    }

    /**
     * Displays a confirmation once the member has been added
     */
    private fun onMemberAdded(familyMemberResponse: FamilyMember?) {
        // Logs the validation view and opens the confirmation, whose label is built from the
        // working member's first name; member must be non-null here.
        AnalyticsManager.sendViewItem(
            null, "ajouter_un_membre_validation", "famille", null,
            null, null, cid, null, null)
        ConfirmationActivity.start(
                requireContext(),
                resources.getString(FamilyStrings.add_member_confirmation_label, member!!.firstName),
                ""
        )

        // Marks the session for reload, then selects the server's member if one came back and the
        // local one otherwise. The flag is true only when the member has at least one associated
        // contract.
        SessionManager.mustReload()
        SessionManager.familyManager.selectMember(
            familyMemberResponse ?: member,
            member?.associatedContracts?.isNotEmpty() ?: false
        )

        // Returning ID_FROM_EDIT_IDENTITY_ACTIVITY lets a caller whose onActivityResult follows
        // the same rule finish in turn.
        requireActivity().setResult(FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY)
        requireActivity().finish()
    }

    /**
     * Unlike a failed add, a failed update opens a dialog and leaves the form in place. An
     * ErableException supplies the title and description when extractMessageFromError returns a
     * pair; otherwise both stay null.
     */
    private fun handleUpdateError(throwable: Throwable) {
        setLoadingState(true)
        if (throwable is ErableEmptyBodyException) {
            onMemberUpdated(null)
        } else {
            var title: String? = null
            var description: String? = null
            if (throwable is ErableException) {
                val error = throwable.error
                val result = error?.extractMessageFromError()
                if (result != null) {
                    title = result.first
                    description = result.second
                }
            }
            showErrorDialog(title, description)
        }
    }

    /**
     * Displays a confirmation once the member has been updated
     */
    private fun onMemberUpdated(familyMemberResponse: FamilyMember?) {
        // Selects the member the same way as onMemberAdded, but afterwards no result code is set,
        // so the caller only sees the activity finish.
        SessionManager.mustReload()
        SessionManager.familyManager.selectMember(
            familyMemberResponse ?: member,
            member?.associatedContracts?.isNotEmpty() ?: false)

        AnalyticsManager.sendViewItem(
            null, "modifier_un_membre_validation", null, null,
            null, null, cid, null, null)
        ConfirmationActivity.start(
                requireContext(),
                resources.getString(FamilyStrings.family_edit_confirmation),
                ""
        )
        requireActivity().finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult, requestCode $requestCode, resultCode $resultCode, data $data")
        // A child returning ID_FROM_EDIT_IDENTITY_ACTIVITY means the member flow finished there,
        // so the result is passed up and this screen closes too.
        if (resultCode == FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY) {
            requireActivity().setResult(FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY)
            requireActivity().finish()
        }
        // SELECT_AVATAR_REQUEST_CODE and the contracts request code are both 1984, so this branch
        // also requires resultCode 1984 and then looks for the FamilyMemberIdAvatar extra.
        if (requestCode == FamilyEditMemberIdentityFragment.SELECT_AVATAR_REQUEST_CODE
            && resultCode == 1984
        ) {
            if (null != data && data.hasExtra("FamilyMemberIdAvatar")) {
                if (null != member) {
                    AppLogger.verbose(TAG, "Avatar id found in data " + data.getStringExtra("FamilyMemberIdAvatar"))
                    // Stores the returned avatar id and sets avatarSet. If the form is already
                    // bound, the icon is refreshed and the button is enabled only when the first
                    // name is non-empty.
                    member!!.avatar = Avatar(
                            data.getStringExtra(
                                    "FamilyMemberIdAvatar"
                            )
                    )
                    avatarSet = true
                    if (viewsBound && null != actionButton) {
                        actionButton!!.isEnabled = !TextUtils.isEmpty(member!!.firstName)
                        avatarView!!.setImageResource(
                                member!!.avatar!!.getIconForAvatar(requireContext())
                        )
                    }
                }
            } else {
                AppLogger.verbose(TAG, "No avatar data found")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds a yyyy-MM-dd string from the picker's zero-based month and pads single digits with 0.
     * For example, year 1990, monthOfYear 2 and day 5 give 1990-03-05, while monthOfYear 11 gives
     * month 12 with no padding.
     */
    override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val birthDate = year.toString() + "-" + (if (monthOfYear + 1 > 9) "" else "0") +
            (monthOfYear + 1) + "-" + (if (dayOfMonth > 9) "" else "0") + dayOfMonth
        birthDateView!!.text = UiUtils.formatLongDate(birthDate)
        member!!.birthDate = birthDate
        // Check if we can activate button
        if (null != member!!.firstName) {
            actionButton!!.isEnabled = true
            actionButton!!.contentDescription = getString(FamilyStrings.forms_button_content_description)
        }
    }

    /**
     * Close button of the dialog from showErrorDialog; it only dismisses it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showErrorDialog(title: String?, description: String?) {
        // The back key can cancel the dialog, but setCanceledOnTouchOutside(false), applied after
        // show, stops a tap outside from closing it.
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext(), CoreApplication.dialogTheme())
            .setCancelable(true)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(FamilyStrings.resource_alert_dialog_button_close, this)
            .show()
        alertDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Takes the user-facing messages from an ErableException. Any other throwable passes null for
     * both title and description.
     */
    private fun showError(throwable: Throwable) {
        var title: String? = null
        var description: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            description = throwable.userSubMessage
        }

        // Print Error view
        showErrorView(title, description)
    }

    /**
     * Swaps the content for the generic error layout and then fills its feedback view, passing
     * title and description as given, null included.
     */
    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning(TAG, "buildErrorView")
        setErrorLayout(Layout2.generic_error)
        val errorView = requireView().findViewById<Ob1FeedbackView>(Id.generic_error_fv_feeback)
        errorView.setTitleOrGenericMessage(title)
        errorView.setDescriptionOrGenericMessage(description)
        setLoadingState(true)
    }

    /** Populates the form once the data set is ready */
    private fun populateForm() {
        // Outside ADD_FROM_SCRATCH an unknown member id shows the error view and leaves viewsBound
        // false, so the next onResume fetches the family again.
        if (SessionManager.familyManager.findMember(memberId) == null && FamilyMemberEditMode.ADD_FROM_SCRATCH != addMode) {
            // Unknown member id
            showErrorView(null, null)
        } else {
            setContentLayout(binding.root)
            binding.formBinding.footerBinding.root.visibility = View.GONE
            binding.scrollView.scrollToTop()

            if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) {
                // A member restored from saved state is kept. Only a fresh screen creates one,
                // with birthDate "" and, when the cache exists, its nextDefaultAvatarId.
                if (null == member) {
                    member = FamilyMember()
                    member!!.birthDate = ""
                    if (SessionManager.familyManager.familyCache != null) {
                        member!!.avatar = Avatar(SessionManager.familyManager.familyCache!!.nextDefaultAvatarId)
                    }
                }
            } else {
                originalMember = SessionManager.familyManager.findMember(memberId)
                // The owner's identity is locked. When familyCache is null, the id is compared
                // with null.
                canEditIdentity = originalMember!!.id != SessionManager.familyManager.familyCache?.ownerPid
                // Copy data locally
                if (null == member) {
                    // The form edits the result of copy(), while originalMember keeps the object
                    // returned by findMember.
                    member = originalMember!!.copy()
                }
            }

            actionButton = binding.headerBinding.primaryButton

            // Manage CTA
            if (null == cid) {
                // With no cid, both add modes relabel the primary button to "next", because they
                // continue to the contracts screen.
                if ((FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode || FamilyMemberEditMode.ADD_HIDDEN == addMode) &&
                    null != actionButton
                ) {
                    actionButton!!.setText(FamilyStrings.forms_button_next)
                }
            }
            binding.headerBinding.secondaryButton.setOnClickListener(this)
            // Both header buttons share onClick, which tells them apart by view id.
            actionButton?.setOnClickListener(this)

            // The next line sets isEnabled from avatarSet in every mode, so the button starts
            // enabled only when avatarSet is true.
            if (FamilyMemberEditMode.ADD_HIDDEN != addMode) {
                actionButton?.isEnabled = false
            }

            actionButton?.isEnabled = avatarSet

            avatarView = binding.formBinding.iconImage

            val avatarButton = binding.formBinding.submitButton
            avatarButton.setOnClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_ajout_membre_identite", avatarButton.text?.toString(),
                    if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre",
                    avatarButton.text?.toString(), null, null, cid, null, null
                )
                // Passes the current avatar id, or null when the member or its avatar is missing.
                // The choice comes back in onActivityResult.
                startActivityForResult(FamilyEditMemberChooseAvatarActivity.createIntent(context, if (member != null && member!!.avatar != null) member!!.avatar!!.id else null),
                    SELECT_AVATAR_REQUEST_CODE
                )
            }

            // Fetch and set name and birthdate
            if (null != member) {
                if (member!!.avatar != null) {
                    avatarView?.setImageResource(
                        member!!.avatar!!.getIconForAvatar(requireContext())
                    )
                } else {
                    // Falls back to the icon of Avatar.defaultAvatar when the member has no
                    // avatar.
                    avatarView?.setImageResource(
                        Avatar.defaultAvatar.getIconForAvatar(requireContext())
                    )
                }
                val firstNameEditText = binding.formBinding.nameInput
                firstNameEditText.setText(member!!.firstName)

                val lastNameEditText = binding.formBinding.emailInput
                lastNameEditText.setText(member!!.lastName)

                // Watchers are attached only when the identity is editable; otherwise both fields
                // are disabled below.
                if (canEditIdentity) {

                    // Shared by both watchers and starting as true, so a valid first-name edit
                    // enables the button unless the last name was last judged invalid.
                    var firstNameValid = true
                    var lastNameValid = true

                    firstNameEditText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            AppLogger.verbose(TAG, "beforeTextChanged")
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            AppLogger.verbose(TAG, "onTextChanged")
                        }

                        override fun afterTextChanged(text: Editable) {
                            AppLogger.verbose(TAG, "afterTextChanged")
                            // If FirstName is empty, disable button
                            // If not disable according to validity

                            val firstNameText = text.toString()
                            member!!.firstName = firstNameText
                            // An empty first name disables the button outright. Otherwise
                            // validateFirstName, which returns true on error, is combined with the
                            // last name's last state. For example, "Anne" with a valid last name
                            // enables the button, while "Anne-" fails isValidName and disables it.
                            if (TextUtils.isEmpty(firstNameText)) {
                                actionButton?.isEnabled = false
                                actionButton?.contentDescription = getString(FamilyStrings.forms_button_disabled_content_description)
                            } else {
                                firstNameValid = !validateFirstName()
                                if (firstNameValid && lastNameValid) {
                                    actionButton?.isEnabled = true
                                    actionButton?.contentDescription =
                                        getString(FamilyStrings.forms_button_content_description)
                                } else {
                                    actionButton?.isEnabled = false
                                    actionButton?.contentDescription = getString(FamilyStrings.forms_button_disabled_content_description)
                                }
                            }
                        }
                    })
                    lastNameEditText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            AppLogger.verbose(TAG, "beforeTextChanged")
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            AppLogger.verbose(TAG, "onTextChanged")
                        }

                        override fun afterTextChanged(text: Editable) {
                            AppLogger.verbose(TAG, "afterTextChanged")
                            val lastNameText = text.toString()
                            member!!.lastName = lastNameText
                            // An empty last name counts as valid. Otherwise validateLastName both
                            // decides validity and updates the input's design.
                            if (0 == lastNameText.length || !validateLastName()) {
                                lastNameValid = true
                            } else {
                                lastNameValid = false
                            }
                            if (firstNameValid && lastNameValid) {
                                actionButton?.isEnabled = true
                                actionButton?.contentDescription = getString(FamilyStrings.forms_button_content_description)
                            } else {
                                actionButton?.isEnabled = false
                                actionButton?.contentDescription = getString(FamilyStrings.forms_button_disabled_content_description)
                            }
                        }
                    })
                } else {
                    firstNameEditText.isEnabled = false
                    lastNameEditText.isEnabled = false
                }

                // The header notice is shown only when the identity cannot be edited.
                binding.formBinding.headerBinding.root.visibility = if (canEditIdentity) View.GONE else View.VISIBLE

                // errorText shows the birth date, hintText is its label and helpImage is the clear
                // icon.
                birthDateView = binding.formBinding.errorText

                val birthDateLabel = binding.formBinding.hintText
                val birthDateCloseIcon = binding.formBinding.helpImage

                if (canEditIdentity) {
                    birthDateLabel.visibility = View.VISIBLE
                    // Clearing sets birthDate to "", which submit turns into null, and enables the
                    // button without rechecking the names.
                    birthDateCloseIcon.setOnClickListener {
                        member!!.birthDate = ""
                        birthDateView?.text = null
                        actionButton?.isEnabled = true
                        birthDateView?.contentDescription = getString(FamilyStrings.forms_identity_input_birthdate)
                    }
                } else {
                    birthDateLabel.visibility = View.GONE
                    birthDateCloseIcon.visibility = View.GONE
                }

                // A stored date is shown formatted by formatLongDate; otherwise the field only
                // gets its accessibility description.
                if (!TextUtils.isEmpty(member!!.birthDate)) {
                    birthDateView?.text = UiUtils.formatLongDate(member!!.birthDate)
                } else {
                    birthDateView?.contentDescription = getString(FamilyStrings.forms_identity_input_birthdate)
                }

                if (canEditIdentity) {

                    // The footer's container is hidden whenever the birth date is editable.
                    val cannotUpdateBirthdate = binding.formBinding.footerBinding.container
                    cannotUpdateBirthdate.visibility = View.GONE

                    birthDateView?.setOnClickListener {
                        AnalyticsManager.sendSelectContent(
                            "date_de_naissance", "date de naissance",
                            if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre",
                            "famille", null, null, cid, null, null
                        )

                        // Show Datepicker dialog
                        val datePickerDialog = DatePickerDialog.newInstance(
                            UiUtils.startOfYearMillis(1900),
                            System.currentTimeMillis())
                        // The picker opens on 1 January 2000 (Calendar month 0) unless a birth
                        // date is set, in which case that date's year, zero-based month and day
                        // are used. Selectable dates run from the start of 1900 to now.
                        var currentYear = 2000
                        var currentMonth = 0
                        var currentDay = 1
                        if (!TextUtils.isEmpty(member!!.birthDate)) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = UiUtils.isoDateToMillis(member!!.birthDate)
                            currentYear = calendar[Calendar.YEAR]
                            currentMonth = calendar[Calendar.MONTH]
                            currentDay = calendar[Calendar.DAY_OF_MONTH]
                        }
                        // Passing this makes onDateSet receive the chosen date.
                        datePickerDialog.initialize(this, currentYear, currentMonth, currentDay)
                        datePickerDialog.show(
                            requireFragmentManager(),
                            "material date picker"
                        )
                    }
                } else {
                    birthDateView?.isEnabled = false

                    // When the identity is locked, the label and divider take the color
                    // firstColorId.
                    val disabledColor: Int = resources.getColor(ColorResourceIds.firstColorId)
                    binding.formBinding.labelText.setTextColor(disabledColor)
                    binding.formBinding.divider.setBackgroundColor(disabledColor)
                }
            }
            // Set only after every listener is wired, so onResume's skip and onActivityResult's
            // view updates only apply to a fully built form.
            viewsBound = true
            showContent(true)

            AnalyticsManager.sendViewItem(
                "gestion",
                if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre",
                "transverse", null, null, null, cid, null, null
            )
        }
    }

    /**
     * Returns true on error, the inverse of isValidName, and styles the first-name input to match;
     * a null or empty first name is an error.
     */
    private fun validateFirstName(): Boolean {
        var error = false
        if (!isValidName(member!!.firstName)) {
            binding.formBinding.nameInput.setErrorDesign(FamilyStrings.forms_input_error_firstname)
            error = true
        } else {
            binding.formBinding.nameInput.setValidDesign()
        }
        return error
    }

    /**
     * Returns true on error. A null or empty last name is accepted and gets the valid design,
     * since it is optional.
     */
    private fun validateLastName(): Boolean {
        if (!TextUtils.isEmpty(member!!.lastName)) {
            if (!isValidName(member!!.lastName)) {
                binding.formBinding.emailInput.setErrorDesign(FamilyStrings.forms_input_error_lastname)
                return true
            }
        }
        binding.formBinding.emailInput.setValidDesign()
        return false
    }

    /**
     * A name is valid when it is non-empty, at most 25 characters long, made only of the listed
     * characters, and does not end in a hyphen or apostrophe. For example, "Jean-Luc" passes, "O'"
     * fails on its last character, "Anne2" fails the pattern, and 26 letters fail on length.
     */
    private fun isValidName(field: String?): Boolean {
        var valid = !TextUtils.isEmpty(field)
        if (valid) {
            valid = field!!.length <= 25
            if (valid) {
                // Only allows letters (accented ones included), space, parentheses, hyphen, apostrophe and ampersand
                val pattern = Regex("[a-zA-Zàèìòù" +
                    "ÀÈÌÒÙáéíóúýÁÉÍÓÚÝâêîôûÂÊÎÔÛãñõÃÑÕäëïöüÿÄËÏÖÜŸçÇßØøÅåÆæœ" +
                    " ()\\-'&]+")
                valid = pattern.matches(field)
                // Reject names ending with a hyphen or an apostrophe
                if (valid) {
                    // The pattern allows hyphens and apostrophes anywhere, including first, so
                    // only this check rejects them in last position.
                    val lastChar = field.substring(field.length - 1)
                    if (lastChar.contains("-") || lastChar.contains("'")) {
                        valid = false
                    }
                }
            }
        }
        return valid
    }

    /**
     * Only calls the superclass.
     */
    override fun onPause() {
        super.onPause()
    }

    companion object {

        const val TAG = "FamilyEditMemberIdentityFragment"

        /**
         * Same value as the request code used when starting FamilyEditMemberContractsActivity.
         */
        private const val SELECT_AVATAR_REQUEST_CODE = 1984
        /**
         * Result code set by onMemberAdded and passed on by onActivityResult, so each screen that
         * receives it also finishes.
         */
        const val ID_FROM_EDIT_IDENTITY_ACTIVITY = 2984
    }
}
