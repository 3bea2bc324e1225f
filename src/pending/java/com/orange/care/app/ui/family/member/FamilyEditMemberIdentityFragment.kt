/*
 * Edits or creates the identity of a family member (avatar, first name, last name, birth date) and
 * then saves it or hands it on to the contracts screen. onCreateView reads the mode, member id and
 * contract id from saved state or arguments and sets the title. onResume runs setupViews once,
 * reloading the family first when the member is missing. setupViews builds the working copy
 * `editedMember` and wires the listeners that change it: name watchers, the date picker through
 * onDateSet, and the avatar chooser through onActivityResult. The validate button in onClick
 * branches on the mode to add, update or continue, and the Rx results go to the confirmation or
 * error handlers; `editedMember` is saved in onSaveInstanceState so edits survive recreation.
 */
package com.orange.care.app.ui.family.member

import android.annotation.SuppressLint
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
import com.orange.care.app.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.family.AssociatedContract
import com.orange.care.app.data.family.Avatar
import com.orange.care.app.data.family.Family
import com.orange.care.app.data.family.FamilyMember
import com.orange.care.app.ui.common.ConfirmationActivity
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import app.shared.ui.picker.DialogHelper
import app.shared.util.DateHelper
import com.orange.orangeetmoi.R.color as ColorIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds
import app.main.ui.base.MessagingPaneFragment
import io.reactivex.functions.Consumer
import java.util.Calendar

/**
 * The fragment is its own listener for the date picker (onDateSet), for the cancel and validate
 * buttons (onClick(View)) and for the error dialog's OK button (onClick(DialogInterface, Int)).
 */
class FamilyEditMemberIdentityFragment : MessagingPaneFragment(), DialogHelper.OnDateSetListener, View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Id used to look the member up through familyManager; in ADD_FROM_SCRATCH that lookup may
     * return null without showing an error.
     */
    private var memberId: String? = null
    private var birthDateView: TextView? = null
    private var validateButton: Button? = null
    private var avatarView: ImageView? = null
    private var errorMessageView: View? = null
    /**
     * Set at the end of setupViews; onResume skips setup once it is true, and onActivityResult
     * touches the views only when it is true.
     */
    private var viewInitialized: Boolean = false
    /**
     * Initial enabled state of the validate button in setupViews; set true when an avatar is
     * picked or when ADD_HIDDEN finds an existing member in onCreateView.
     */
    private var readyToValidate: Boolean = false
    /**
     * Working copy changed by the text watchers, onDateSet and the avatar result; setupViews
     * builds it only when null, so a copy restored from saved state keeps its edits.
     */
    private var editedMember: FamilyMember? = null
    /**
     * Set only outside ADD_FROM_SCRATCH, from the member found by memberId.
     */
    private var originalMember: FamilyMember? = null
    /**
     * In the add modes, a non-null value makes validation attach this contract and save, instead
     * of opening the contracts screen.
     */
    private var contractId: String? = null
    /**
     * Stays EDIT when neither saved state nor arguments carry an "AddMode" entry.
     */
    private var addMode: FamilyMemberEditMode? = FamilyMemberEditMode.EDIT
    /**
     * False when the member's id equals the family's ownerPid; the name fields and the birth date
     * are then locked.
     */
    private var editable = true

    /**
     * EDIT updates an existing member, ADD_FROM_SCRATCH builds a new one, and ADD_HIDDEN takes an
     * existing member by id and goes on to contracts.
     */
    enum class FamilyMemberEditMode {
        EDIT, ADD_FROM_SCRATCH, ADD_HIDDEN
    }

    /**
     * Stores the picked date as a zero-padded year-month-day string; month arrives zero-based, so
     * month + 1 is written.
     */
    override fun onDateSet(dialog: DialogHelper, year: Int, month: Int, day: Int) {
        // Example: year 1990, month 0, day 5 gives "0" + "1" and "0" + "5", so "1990-01-05"; month
        // 10 is above 8, so it gives "11" with no padding.
        val birthDate = (year.toString() + "-" + (if (month > 8) "" else "0") + (month + 1).toString() + "-"
                + (if (day > 9) "" else "0") + day.toString())
        birthDateView!!.text = DateHelper.formatDisplayDate(birthDate)
        editedMember!!.birthDate = birthDate
        // The button is enabled only once a first name has been set; its validity is rechecked
        // later in onClick.
        if (editedMember!!.firstName != null) {
            validateButton!!.setEnabled(true)
            validateButton!!.setContentDescription(getString(StringIds.acc_continue_button))
        }
    }

    /**
     * The OK button calls onClick(DialogInterface, Int), which dismisses the dialog; back cancels
     * it, an outside touch does not.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        val dialog = AlertDialog.Builder(requireContext(), CoreApplication.getThemeDialog())
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringIds.button_ok, this)
                .show()
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun showFeedbackError(title: String?, message: String?) {
        // Replaces the form with the generic error layout; used when the member cannot be found or
        // when loading or adding fails.
        inflateLayout(LayoutIds.fragment_generic_error)
        val view = requireView().findViewById<Ob1FeedbackView>(ViewIds.fragment_generic_error_fv_feeback)
        view.setTitleOrGenericMessage(title)
        view.setDescriptionOrGenericMessage(message)
        setLoading(true)
    }

    /**
     * Builds the form from familyManager and addMode; it needs contentView, so it runs from
     * onResume or after the family reload.
     */
    @SuppressLint("CheckResult")
    private fun setupViews() {
        val familyMember : FamilyMember? = SessionManager.familyManager.getFamilyMember(memberId)
        // EDIT and ADD_HIDDEN need an existing member; returning here leaves viewInitialized
        // false, so the next onResume tries again.
        if (familyMember == null && FamilyMemberEditMode.ADD_FROM_SCRATCH != addMode) {
            showFeedbackError(null, null)
            return
        }
        inflateLayout(LayoutIds.family_edit_member_identity_fragment)

        errorMessageView = contentView.findViewById(ViewIds.family_edit_member_identity_header_error_message)
        errorMessageView?.visibility = View.GONE

        if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) {
            // A non-null editedMember here was restored from saved state and is kept as it is.
            if (editedMember == null) {
                editedMember = FamilyMember()
                // An empty string marks the birth date as unset for every TextUtils.isEmpty check
                // below.
                editedMember!!.birthDate = ""
                if(SessionManager.familyManager.getFamily() != null){
                    // Without a loaded family the avatar stays null and the default avatar icon is
                    // shown further down.
                    editedMember!!.avatar = Avatar(SessionManager.familyManager.getFamily()!!.nextDefaultAvatarId)
                }
            }
        } else {
            originalMember = SessionManager.familyManager.getFamilyMember(memberId)
            // When no family is loaded, the id is compared with null.
            editable = !(originalMember!!.id == SessionManager.familyManager.getFamily()?.ownerPid)
            if (editedMember == null) {
                editedMember = originalMember!!.copy()
            }
        }

        val cancelButton = contentView.findViewById<Button>(ViewIds.bt_cancel)
        validateButton = contentView.findViewById(ViewIds.bt_validate)

        if(contractId == null && (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode || FamilyMemberEditMode.ADD_HIDDEN == addMode)) {
            // The label reads "continue" when validating will open the contracts screen rather
            // than save.
            validateButton?.setText(StringIds.ob1_button_continue)
        }

        cancelButton.setOnClickListener(this)
        validateButton?.setOnClickListener(this)
        if (FamilyMemberEditMode.ADD_HIDDEN != addMode) {
            validateButton?.setEnabled(false)
        }
        // This overrides the call above, so the button starts enabled exactly when readyToValidate
        // is true.
        validateButton?.setEnabled(readyToValidate)

        avatarView = contentView.findViewById(ViewIds.family_edit_member_identity_header_iv_avatar)

        val button = contentView.findViewById<Button>(ViewIds.family_edit_member_identity_header_bt_avatar)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AnalyticsManager.sendSelectContent("modifier_l_image", button.text?.let { button.getText().toString() }?:  null, if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre", "famille")
                // The current avatar id, or null when there is no member or no avatar, is passed
                // to the chooser.
                val currentAvatarId = editedMember?.let {
                    editedMember!!.avatar?.let {
                        editedMember!!.avatar!!.id
                    }
                } ?: null
                // Request code 1984; onActivityResult needs the same value as both request and
                // result code to apply the chosen avatar.
                startActivityForResult(FamilyEditMemberChooseAvatarActivity.launch(context, currentAvatarId), 1984)
            }
        })
        if (editedMember != null) {
            if(editedMember!!.avatar != null && avatarView != null) {
                avatarView!!.setImageResource(editedMember!!.avatar!!.getIconForAvatar(requireContext()))
            }else if(avatarView!= null){
                avatarView!!.setImageResource(Avatar.getDefaultAvatar().getIconForAvatar(requireContext()))
            }
            // lastname & firstname
            val firstNameEdit = contentView.findViewById<Ob1FormEditText>(
                    ViewIds.family_edit_member_identity_header_et_firstname)
            firstNameEdit.setText(editedMember!!.firstName)
            val lastNameEdit = contentView.findViewById<Ob1FormEditText>(
                    ViewIds.family_edit_member_identity_header_et_lastname)
            lastNameEdit.setText(editedMember!!.lastName)
            if (editable) {
                // Both flags are captured by the two watchers, so each one combines its own check
                // with the other field's last result; both start true.
                var validFirstName = true
                var validLastName = true
                firstNameEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable) {
                        val firstName = s.toString()
                        editedMember!!.firstName = firstName
                        // An empty first name disables the button without calling
                        // isFirstNameInvalid, so no error design is painted for it.
                        if (TextUtils.isEmpty(firstName)) {
                            validateButton?.setEnabled(false)
                            validateButton?.setContentDescription(getString(StringIds.acc_continue_button_unavailable))
                        } else {
                            validFirstName = !isFirstNameInvalid()
                            validateButton?.setEnabled(validFirstName && validLastName)
                            validateButton?.setContentDescription(getString(if (validFirstName && validLastName) StringIds.acc_continue_button else StringIds.acc_continue_button_unavailable))
                        }
                    }
                })
                lastNameEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable) {
                        val lastName = s.toString()
                        editedMember!!.lastName = lastName
                        // An empty last name is accepted, because the last name is optional.
                        validLastName = lastName.length == 0 || !isLastNameInvalid()
                        validateButton?.setEnabled(validFirstName && validLastName)
                        validateButton?.setContentDescription(getString(if (validFirstName && validLastName) StringIds.acc_continue_button else StringIds.acc_continue_button_unavailable))
                    }
                })
            } else {
                firstNameEdit.setEnabled(false)
                lastNameEdit.setEnabled(false)
            }
            // birthdate
            val birthDatePush = contentView.findViewById<View>(ViewIds.family_edit_member_birthdate_push)
            // The push row is shown only when the fields are locked.
            birthDatePush.visibility = if (editable) View.GONE else View.VISIBLE
            birthDateView = contentView.findViewById(ViewIds.family_edit_member_identity_header_et_birthdate)
            val legalMentionsView = contentView.findViewById<TextView>(ViewIds.family_edit_member_identity_header_tv_legal_mentions)
            val imageView = contentView.findViewById<View>(ViewIds.family_edit_member_identity_header_iv_birthdate)
            if (editable) {
                legalMentionsView.setVisibility(View.VISIBLE)
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Clearing resets the birth date to the empty "unset" marker and clears
                        // the displayed text.
                        editedMember!!.birthDate = ""
                        birthDateView?.setText(null as String?)
                        validateButton?.setEnabled(true)
                    }
                })
            } else {
                legalMentionsView.setVisibility(View.GONE)
                imageView.visibility = View.GONE
            }
            // A stored date is shown through formatDisplayDate; an empty one leaves the field
            // blank.
            if (!TextUtils.isEmpty(editedMember!!.birthDate)) {
                birthDateView?.setText(DateHelper.formatDisplayDate(editedMember!!.birthDate!!))
            }
            if (editable) {
                val rightView = contentView.findViewById<View>(ViewIds.family_member_part_push_ll_push)
                rightView?.setVisibility(View.GONE)
                birthDateView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AnalyticsManager.sendSelectContent("date_de_naissance", "date de naissance", if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre", "famille")
                        // The picker is limited to dates from the year 1900 up to now.
                        val datePickerDialog = DialogHelper.newInstance(DateHelper.getTimeInMillisForYear(1900), System.currentTimeMillis())
                        // When no date is stored, the picker opens on 2000, month 0 (January), day
                        // 1.
                        var year = 2000
                        var month = 0
                        var day = 1
                        if (!TextUtils.isEmpty(editedMember!!.birthDate)) {
                            val cal = Calendar.getInstance()
                            // Parses the stored string back to millis and splits it into Calendar
                            // fields; Calendar.MONTH is zero-based, as onDateSet expects.
                            cal.setTimeInMillis(DateHelper.parseDateInMillis(editedMember!!.birthDate!!))
                            year = cal.get(Calendar.YEAR)
                            month = cal.get(Calendar.MONTH)
                            day = cal.get(Calendar.DAY_OF_MONTH)
                        }
                        // This fragment is passed as the listener, so the pick comes back through
                        // onDateSet.
                        datePickerDialog.setDate(this@FamilyEditMemberIdentityFragment, year, month, day)
                        datePickerDialog.show(requireFragmentManager(), "material date picker")
                    }
                })
            } else {
                birthDateView?.setEnabled(false)
                val darkGrey = getResources().getColor(ColorIds.orange_grey3)
                val label = contentView.findViewById<View>(ViewIds.family_edit_member_identity_header_tv_birthdate_label) as TextView
                label.setTextColor(darkGrey)
                val line = contentView.findViewById<TextView>(ViewIds.family_edit_member_identity_header_view_liner)
                line.setBackgroundColor(darkGrey)
            }
        }
        // Setup has completed; onResume will not rebuild the form.
        viewInitialized = true
        showContent(true)
        AnalyticsManager.sendViewItem(null, if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre", "famille")
    }

    /**
     * Returns true when the first name fails isValidName, and paints the field's error or valid
     * design as a side effect; it needs the view to exist.
     */
    fun isFirstNameInvalid(): Boolean {
        if (!isValidName(editedMember!!.firstName)) {
            requireView().findViewById<Ob1FormEditText>(ViewIds.family_edit_member_identity_header_et_firstname).setErrorDesign(intArrayOf(StringIds.family_edit_member_error_firstname))
            return true
        } else {
            requireView().findViewById<Ob1FormEditText>(ViewIds.family_edit_member_identity_header_et_firstname).setValidDesign()
            return false
        }
    }

    /**
     * An empty last name counts as valid and resets the field to its valid design.
     */
    fun isLastNameInvalid(): Boolean {
        if (!TextUtils.isEmpty(editedMember!!.lastName) && !isValidName(editedMember!!.lastName)) {
            requireView().findViewById<Ob1FormEditText>(ViewIds.family_edit_member_identity_header_et_lastname).setErrorDesign(intArrayOf(StringIds.family_edit_member_error_lastname))
            return true
        } else {
            requireView().findViewById<Ob1FormEditText>(ViewIds.family_edit_member_identity_header_et_lastname).setValidDesign()
            return false
        }
    }

    /**
     * A name is valid when it is non-empty, at most 25 characters long, made only of the listed
     * Latin letters (accented ones included), spaces, parentheses, hyphen, apostrophe and
     * ampersand, and does not end with a hyphen or an apostrophe. Examples: "Anne-Marie" passes,
     * "Anne-" and "Jean2" fail, and a 26-letter name fails.
     */
    private fun isValidName(name: String?): Boolean {
        var isValid = !TextUtils.isEmpty(name)
        if (isValid) {
            //max 25 car.
            isValid = name!!.length <= 25
        }
        if (isValid) { // Keep in mind accents and spaces !
            isValid = name!!.matches(Regex("[a-zA-Zàèìòù" + "ÀÈÌÒÙáéíóúýÁÉÍÓÚÝâêîôûÂÊÎÔÛãñõÃÑÕäëïöüÿÄËÏÖÜŸçÇß" + "ØøÅåÆæœ ()\\-'&]+"))
            if (isValid) {
                // The last character is tested alone; hyphens and apostrophes are allowed inside
                // the name.
                val lastCar = name.substring(name.length - 1)
                if (lastCar.contains("-") || lastCar.contains("'")) {
                    isValid = false
                }
            }
        }
        return isValid
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A 2984 result from any screen started here is passed up to this activity, which also
        // finishes; showAddMemberConfirmation sets the same result.
        if (resultCode == 2984) {
            // transmission du code retour et fin de l'activité
            requireActivity().setResult(2984)
            requireActivity().finish()
        }
        // The avatar is applied only for request 1984 with result 1984, a "FamilyMemberIdAvatar"
        // extra and an existing editedMember.
        if (requestCode == 1984 && resultCode == 1984 && data != null && data.hasExtra("FamilyMemberIdAvatar") && editedMember != null) {
            val avatar = Avatar(data.getStringExtra("FamilyMemberIdAvatar"))
            editedMember!!.avatar = avatar
            // Makes a later setupViews start with the validate button enabled.
            readyToValidate = true
            // Before setup only the model changes; setupViews later draws the avatar from
            // editedMember.
            if (viewInitialized && validateButton != null) {
                // Enabled on a non-empty first name alone; onClick rechecks both names before
                // saving.
                validateButton!!.setEnabled(!TextUtils.isEmpty(editedMember!!.firstName))
                avatarView!!.setImageResource(editedMember!!.avatar!!.getIconForAvatar(context!!))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cancel finishes the activity; validate rechecks the names and then branches on addMode.
     */
    override fun onClick(v: View) {
        if (v.id == ViewIds.bt_cancel) {
            AnalyticsManager.sendSelectContent("bandeau", "annuler",if (FamilyMemberEditMode.ADD_FROM_SCRATCH == addMode) "ajouter_un_membre_identite" else "modifier_identite_membre", "famille")
            requireActivity().finish()
        } else if (v.id == ViewIds.bt_validate) {
            // Rechecking also paints the error designs; because of short-circuiting, the first
            // name is not checked when the last name already fails.
            if (isLastNameInvalid() || isFirstNameInvalid()) {
                return
            }
            when (addMode) {
                FamilyMemberEditMode.ADD_FROM_SCRATCH -> {
                    if(SessionManager.familyManager.getFamily() != null){
                        // A duplicate member shows the header error and stops, with nothing saved
                        // and no screen opened.
                        if (SessionManager.familyManager.getFamily()!!.hasSameMember(editedMember!!)) {
                            errorMessageView!!.visibility = View.VISIBLE
                        } else {
                            errorMessageView!!.visibility = View.GONE
                            // With no contract, only analytics are sent and the code goes on to
                            // open the contracts screen below; with a contract, it is attached and
                            // the member is added right away.
                            when (contractId) {
                                null -> AnalyticsManager.sendSelectContent("bandeau", "continuer","ajouter_un_membre_identite", "famille")
                                else -> {
                                    // The `!!` throws if the member has no associatedContracts
                                    // list.
                                    editedMember!!.associatedContracts!!.add(AssociatedContract(contractId!!))
                                    AnalyticsManager.sendSelectContent("bandeau", "valider", "ajouter_un_membre_contrat", "famille")
                                    DateHelper.hideKeyboard(getActivity(), v)
                                    // Success goes to showAddMemberConfirmation and failure to
                                    // handleSaveError, bound to the fragment lifecycle.
                                    SessionManager.familyManager.addMember(SessionManager.familyManager.getFamily()!!, editedMember!!)
                                            .compose(bindLifecycle().transformer())
                                            .subscribe(Consumer<Void> { this.showAddMemberConfirmation(it) }, Consumer<Throwable> { this.handleSaveError(it) })
                                    setLoading(false)
                                    return
                                }
                            }
                            // When the contracts screen returns 2984, onActivityResult closes this
                            // screen as well.
                            startActivityForResult(FamilyEditMemberContractsActivity.launch(context, null, editedMember), 1984)
                        }
                    }else{
                        errorMessageView!!.visibility = View.GONE
                    }
                }
                // ADD_HIDDEN does no duplicate check and passes the existing member id to the
                // contracts screen.
                FamilyMemberEditMode.ADD_HIDDEN -> if(SessionManager.familyManager.getFamily() != null){
                    errorMessageView!!.visibility = View.GONE
                    if (contractId == null) {
                        AnalyticsManager.sendSelectContent("bandeau", "continuer", "ajouter_un_membre_identite", "famille")
                        startActivityForResult(FamilyEditMemberContractsActivity.launch(context, editedMember!!.id, editedMember), 1984)
                    }else {
                        editedMember!!.associatedContracts!!.add(AssociatedContract(contractId!!))
                        // The contract is added through the Family object; no confirmation is
                        // shown and the activity stays open.
                        SessionManager.familyManager.getFamily()!!.updateFamilyMember(editedMember!!)
                        setLoading(false)
                    }
                }else {
                    errorMessageView!!.visibility = View.GONE
                }
                // The `!!` throws if no family is loaded at this point.
                FamilyMemberEditMode.EDIT -> if (SessionManager.familyManager.getFamily()!!.hasSameMember(editedMember!!)) {
                    errorMessageView!!.visibility = View.VISIBLE
                } else {
                    AnalyticsManager.sendSelectContent("bandeau", "valider", "modifier_identite_membre","famille")
                    setLoading(false)
                    // Success goes to showEditConfirmation and failure to showEditError.
                    SessionManager.familyManager.updateMember(SessionManager.familyManager.getFamily()!!,editedMember!!)
                            .compose(bindLifecycle().transformer<Void>())
                            .subscribe(Consumer<Void> { this.showEditConfirmation(it) }, Consumer<Throwable> { this.showEditError(it) })
                }
            }
        }
    }

    /**
     * An empty-body exception counts as success. For an ErableException, its error is parsed into
     * a title and subtitle pair; any other failure shows the dialog with null title and message.
     */
    private fun showEditError(throwable: Throwable) {
        setLoading(true)
        if (throwable is ErableEmptyBodyException) {
            this.showEditConfirmation(null)
        } else {
            var title: String? = null
            var subtitle: String? = null
            if (throwable is ErableException) {
                val error = throwable.error
                val values = error?.extractMessageFromError()
                title = values?.first
                subtitle = values?.second
            }
            this.showErrorDialog(title, subtitle)
        }
    }

    /**
     * Flags the session for a reload, shows the confirmation and closes this screen.
     */
    private fun showEditConfirmation(voids: Void?) {
        SessionManager.mustReload()
        AnalyticsManager.sendViewItem(itemName = "modifier_un_membre_validation")
        ConfirmationActivity.launch(requireContext(), getResources().getString(StringIds.family_edit_confirmation), "")
        requireActivity().finish()
    }

    /**
     * An empty-body exception counts as a successful add; other failures replace the form with the
     * feedback error screen, not a dialog.
     */
    private fun handleSaveError(throwable: Throwable) {
        if (throwable is ErableEmptyBodyException) {
            this.showAddMemberConfirmation(null)
        } else {
            this.showErrorFromException(throwable)
        }
    }

    /**
     * The loaded family argument is not used; setupViews reads the member again from
     * familyManager.
     */
    fun onFamilyLoaded(family: Family?) {
        setupViews()
    }

    @SuppressLint("CheckResult")
    fun onFamilyLoadFailed(throwable: Throwable?) {
        showErrorFromException(throwable)
    }

    /**
     * Only an ErableException supplies user messages; other throwables pass null title and
     * description.
     */
    private fun showErrorFromException(throwable: Throwable?) {
        var title: String? = null
        var description: String? = null
        if (throwable is ErableException) {
            title = throwable.userMessage
            description = throwable.userSubMessage
        }
        showFeedbackError(title, description)
    }

    /**
     * Sets result 2984 so that a screen that started this activity for a result can close too, as
     * onActivityResult does here.
     */
    private fun showAddMemberConfirmation(voids: Void?) {
        AnalyticsManager.sendViewItem(null, "ajouter_un_membre_validation", "famille")
        val firstName = editedMember!!.firstName
        ConfirmationActivity.launch(requireContext(), resources.getString(StringIds.family_add_member_confirmation_label, firstName), "")
        SessionManager.mustReload()
        requireActivity().setResult(2984)
        requireActivity().finish()
    }

    /**
     * Serves only the error dialog's OK button.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if (!viewInitialized) {
            // If the member is not cached (in any mode but ADD_FROM_SCRATCH), the family is
            // force-reloaded first; setupViews still shows the error screen when the member is
            // missing after the reload.
            if (addMode != FamilyMemberEditMode.ADD_FROM_SCRATCH && SessionManager.familyManager.getFamilyMember(memberId) == null) {
                SessionManager.familyManager.loadFamily(forceReload = true)
                        .compose(bindLifecycle().transformer())
                        .subscribe(Consumer<Family> { this.onFamilyLoaded(it) }, Consumer<Throwable> { this.onFamilyLoadFailed(it) })
            } else {
                setupViews()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Saved state takes priority over arguments, so a recreated fragment keeps its mode, ids and
     * edited member; setupViews inflates the content later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // A restored editedMember (possibly null) is kept by setupViews instead of being
            // rebuilt.
            editedMember = savedInstanceState.getSerializable("FamilyMemberKey") as FamilyMember?
            if (savedInstanceState.containsKey("FamilyMemberIdKey")) {
                memberId = savedInstanceState.getString("FamilyMemberIdKey")
            }
            if (savedInstanceState.containsKey("AddMode")) {
                addMode = savedInstanceState.getSerializable("AddMode") as FamilyMemberEditMode?
            }
            if (savedInstanceState.containsKey("CID")) {
                contractId = savedInstanceState.getString("CID", null)
            }
        } else if (arguments != null) {
            if (requireArguments().containsKey("FamilyMemberIdKey")) {
                memberId = requireArguments().getString("FamilyMemberIdKey")
            }

            if (requireArguments().containsKey("AddMode")) {
                addMode = requireArguments().getSerializable("AddMode") as FamilyMemberEditMode?
            }
            if (requireArguments().containsKey("CID")) {
                contractId = requireArguments().getString("CID", null)
            }
        }

        when (addMode) {
            FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH -> {
                requireActivity().setTitle(StringIds.family_add_member_identity_title)
            }
            FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_HIDDEN  -> {
                // For an existing member, the title is the member's first name and the validate
                // button starts enabled.
                if (SessionManager.familyManager.getFamilyMember(memberId)!= null) {
                    requireActivity().setTitle(SessionManager.familyManager.getFamilyMember(memberId)!!.firstName)
                    readyToValidate = true
                } else {
                    requireActivity().setTitle(StringIds.family_add_member_identity_title)
                }
            }
            else -> {
                requireActivity().setTitle(StringIds.family_edit_member_title)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Keys match those read in onCreateView; contractId is a String, so getString reads back what
     * putSerializable stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("FamilyMemberKey", editedMember)
        outState.putString("FamilyMemberIdKey", memberId)
        outState.putSerializable("AddMode", addMode)
        outState.putSerializable("CID", contractId)
        super.onSaveInstanceState(outState)
    }
}
