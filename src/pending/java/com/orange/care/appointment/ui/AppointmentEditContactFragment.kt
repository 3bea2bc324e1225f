/*
 * Edits the contact details and email-reminder choice of the appointment held by
 * AppointmentModule's manager. onActivityCreated fetches that appointment and then takes one of
 * three paths: it leaves when there is none, builds the form at once when a party already exists,
 * or first loads the contract's customer and builds the form from the result (or empty on
 * failure). buildView wires one ContactInputWatcher to every field and to the switch. Each edit
 * therefore rewrites the stored party and reminder and re-decides whether validate is enabled.
 * Validate checks the stored party with validateForm, then either shows a dialog for the first
 * failing field or finishes the activity.
 */
package com.orange.care.appointment.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.util.Pair
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import app.mobile.modules.core.util.ContractIntents
import app.mobile.modules.core.util.KeyboardUtils
import app.mobile.modules.shared.fragment.base.MessagingPaneFragment
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.rdv.model.appointment.AppointmentCustomer
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNotificationReminder
import com.orange.care.rdv.model.appointment.AppointmentParty
import com.orange.ob1.ui.Ob1Switch
import com.orange.ob1.utils.Ob1UIUtils

class AppointmentEditContactFragment : MessagingPaneFragment() {
    /**
     * A single watcher instance serves all four text fields and the email switch, so every edit
     * funnels into the same refreshState.
     */
    val changeListener = ContactInputWatcher()
    /**
     * Shared mutable state: refreshState writes the form into it and validateForm reads it back;
     * buildView, refreshState, applyCustomer and validateForm dereference it with !!.
     */
    var appointmentResponse: AppointmentGetResponse? = null
    var lastNameField: AppCompatEditText? = null
    var firstNameField: AppCompatEditText? = null
    var emailField: AppCompatEditText? = null
    var mobileNumberField: AppCompatEditText? = null
    var emailSwitch: Ob1Switch? = null
    private var validateButton: Button? = null
    /**
     * Disposes the pending customer load; it is set only when onActivityCreated starts that load
     * and is cleared in onDestroyView.
     */
    private var cancelCustomerRequest: (() -> Unit)? = null

    /**
     * Must run only after appointmentResponse is set and, on the load path, after the customer has
     * been applied, because fillFields reads both.
     */
    private fun buildView() {
        setContentLayout(R.layout.appointment_edit_contact_fragment)
        val view = getContentView()

        AnalyticsManager.sendViewItem("nr", "rdv_boutique_coordonnees", "boutique")

        validateButton = view.findViewById(R.id.bt_validate)

        lastNameField = view.findViewById(R.id.appointment_edit_contact_fragment_et_lastname)
        firstNameField = view.findViewById(R.id.appointment_edit_contact_fragment_et_firstname)
        mobileNumberField = view.findViewById(R.id.appointment_edit_contact_fragment_et_mobileNumber)
        emailField = view.findViewById(R.id.appointment_edit_contact_fragment_et_email)
        emailSwitch = view.findViewById(R.id.appointment_edit_contact_fragment_sc_email)

        // Listeners are attached before fillFields, so each setText there already fires
        // refreshState and rewrites the stored party from the partly filled form.
        lastNameField?.addTextChangedListener(changeListener)
        firstNameField?.addTextChangedListener(changeListener)
        emailField?.addTextChangedListener(changeListener)
        mobileNumberField?.addTextChangedListener(changeListener)

        emailSwitch?.setOnCheckedChangeListener(changeListener)

        val customer = appointmentResponse!!
        // fillFields receives the party object captured here, so the rewrites triggered by its own
        // setText calls do not lose the values still waiting to be copied.
        fillFields(customer.appointmentParty)

        // Only the validate button stays visible on this screen.
        view.findViewById<Button>(R.id.bt_cancel).visibility = View.GONE
        validateButton?.setSafeOnClickListener {
            KeyboardUtils.hideKeyboard(activity, it)

            // Validation reads the party that refreshState last stored, not the fields directly.
            val formErrorIds = validateForm()

            // Null means every check passed; otherwise first and second are the dialog's title and
            // message string ids.
            if (formErrorIds != null) {
                AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                        .setCancelable(true)
                        .setTitle(formErrorIds.first!!)
                        .setMessage(formErrorIds.second!!)
                        .setPositiveButton(R.string.dialog_button_OK, null)
                        .show()
            } else if (appointmentResponse != null) {
                // No save call happens here; the edits are already in appointmentResponse when the
                // activity finishes.
                AnalyticsManager.sendSelectContent("boutique", "Continuer", "rdv_boutique_coordonnees", "boutique")
                requireActivity().finish()
            }
        }
    }

    /**
     * Implements the text, checked-change and Ob1Switch toggle callbacks, and all three routes end
     * in refreshState; buildView registers it as a text watcher and as the switch's checked-change
     * listener.
     */
    inner class ContactInputWatcher : TextWatcher, CompoundButton.OnCheckedChangeListener, Ob1Switch.OnToggledListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            refreshState()
        }

        override fun afterTextChanged(s: Editable) {
            refreshState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun onSwitched(labeledSwitch: Ob1Switch, value: Boolean) {
            refreshState()
        }

        /**
         * Copies the form into appointmentResponse and decides whether validate is enabled; it
         * needs all four fields, the switch and the button bound, so it must not fire before
         * buildView has looked them up.
         */
        fun refreshState() {
            val lastName = lastNameField!!.text.toString()
            val firstName = firstNameField!!.text.toString()
            val phoneNumber = mobileNumberField!!.text.toString()
            val email = emailField!!.text.toString()

            appointmentResponse!!.appointmentParty = AppointmentParty(firstName, lastName, phoneNumber, email)
            // The reminder's first constructor argument is always true; only the second follows
            // the email switch.
            appointmentResponse!!.notificationReminder = AppointmentNotificationReminder(true, emailSwitch!!.isChecked)

            // When the mobile field has no Editable, the else branch simply disables the button.
            if (mobileNumberField!!.text != null) {
                val mobileNumber = mobileNumberField!!.text.toString()

                // The email is kept only while the switch is checked; with it off, the stored
                // party has a null email even if the field holds text.
                var emailToUpdate: String? = null

                if (emailSwitch!!.isChecked) {
                    emailToUpdate = emailField!!.text.toString()
                }

                val customer = AppointmentParty(
                        firstNameField!!.text.toString(),
                        lastNameField!!.text.toString(),
                        mobileNumber,
                        emailToUpdate)

                // Replaces the party stored above, so the final party carries the conditional
                // email. Example: mobile "0612", switch on and empty email give emailToUpdate ""
                // and a disabled button; turning the switch off enables it.
                appointmentResponse!!.appointmentParty = customer

                // The mobile number is required; the email only when the email reminder is on
                validateButton!!.isEnabled = (mobileNumber.isNotEmpty())
                        && (!emailSwitch!!.isChecked
                        || (emailSwitch!!.isChecked && !emailToUpdate.isNullOrEmpty()))

            } else {
                validateButton!!.isEnabled = false
            }
        }
    }

    /**
     * A failed customer load still builds the form; the party is still null, so fillFields leaves
     * every text field empty.
     */
    private fun onLoadError(e: Throwable) {
        buildView()
        setContentShown(true)
    }

    /**
     * First name, last name and mobile number must be non-null or the !! throws; only the email
     * may be missing. The party is set before buildView so that fillFields can show it.
     */
    private fun applyCustomer(customer: AppointmentCustomer) {
        appointmentResponse!!.appointmentParty =
                AppointmentParty(customer.firstName!!, customer.lastName!!,
                        customer.mobilephoneNumber!!, customer.email)
        buildView()
        setContentShown(true)
    }

    private fun fillFields(party: AppointmentParty?) {
        // A null value, or a null party, leaves that field untouched.
        if (party?.firstName != null) firstNameField!!.setText(party.firstName)
        if (party?.lastName != null) lastNameField!!.setText(party.lastName)
        if (party?.phoneContact != null) mobileNumberField!!.setText(party.phoneContact)
        if (party?.email != null) emailField!!.setText(party.email)

        // The switch is checked only when the stored reminder's email flag is true; a missing
        // reminder leaves it unchecked.
        emailSwitch!!.isChecked = appointmentResponse?.notificationReminder?.email == true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val contractId = ContractIntents.getContractId(arguments)

        // Exactly one of three paths follows: leave the screen, load the customer first, or build
        // the form immediately.
        appointmentResponse = AppointmentModule.getManager().getCurrentAppointment()

        if (appointmentResponse == null) {
            // Without a current appointment the screen is left and no view is built.
            requireActivity().onBackPressed()
        } else {
            // No contact details yet: load the customer of the contract
            if (appointmentResponse!!.appointmentParty == null) {
                val manager = AppointmentModule.getManager()
                // A contract id must be present in the arguments on this path, otherwise the !!
                // throws.
                val request = manager.getCustomer(contractId!!)!!
                        .compose(getSchedulerProvider().applySchedulers())
                        .subscribe({ customer ->
                            applyCustomer(customer)
                        }, { throwable ->
                            onLoadError(throwable)
                        })
                // Keeping the Disposable lets onDestroyView stop the load, so applyCustomer or
                // onLoadError cannot run buildView after the view is gone.
                cancelCustomerRequest = { request.dispose() }

            } else {
                buildView()
                setContentShown(true)
            }
        }
    }

    override fun onDestroyView() {
        cancelCustomerRequest?.invoke()
        cancelCustomerRequest = null
        super.onDestroyView()
    }

    /**
     * Marks a field as wrong by putting the themed error icon in the right compound drawable,
     * turning the text red and moving focus to the field.
     */
    private fun showFieldError(field: EditText?) {
        val context = this.requireContext()
        val drawable = Ob1UIUtils.getRessourceValue(context,
                CoreApplication.themeFont,
                R.attr.ob1_ico_s_error)

        field!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable,
                0)
        field.setTextColor(resources.getColor(R.color.red_error))

        field.requestFocus()
    }

    /**
     * Undoes showFieldError by removing every compound drawable and resetting the text colour to
     * black.
     */
    private fun clearFieldError(field: EditText?) {
        field!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        field.setTextColor(resources.getColor(R.color.black))
    }

    /**
     * Checks the stored party in a fixed order (last name, first name, phone, then email only when
     * the reminder's email flag is true) and stops at the first failure, which alone is
     * highlighted. Example: valid names with a bad phone highlight the mobile field, return the
     * incorrect-format title with the SMS-format message and send the phone analytics event.
     */
    private fun validateForm(): Pair<Int, Int>? {
        var errorDialogTitleId: Int? = null
        var errorDialogMessageId: Int? = null

        // Every mark is cleared first, so errors from an earlier attempt do not linger.
        clearFieldError(lastNameField)
        clearFieldError(firstNameField)
        clearFieldError(mobileNumberField)
        clearFieldError(emailField)

        var errorGAFormatKey: String? = null
        // The party must be non-null here, and the reminder too once the email branch is reached.
        if (!appointmentResponse!!.appointmentParty!!.isLastNameValid) {
            showFieldError(lastNameField)
            errorDialogTitleId = R.string.appointment_incorrect_input_title
            errorDialogMessageId = R.string.appointment_incorrect_input_message_identity
        } else if (!appointmentResponse!!.appointmentParty!!.isFirstNameValid) {
            showFieldError(firstNameField)
            errorDialogTitleId = R.string.appointment_incorrect_input_title
            errorDialogMessageId = R.string.appointment_incorrect_input_message_identity

        } else if (!appointmentResponse!!.appointmentParty!!.isPhoneValid) {
            showFieldError(mobileNumberField)
            errorDialogTitleId = R.string.appointment_incorrect_format_title
            errorDialogMessageId = R.string.appointment_incorrect_smsformat_message
            errorGAFormatKey = "rdv_boutique_erreur_format_mobile"
        } else if (!appointmentResponse!!.appointmentParty!!.isEmailValid
                && appointmentResponse!!.notificationReminder!!.email == true) {
            showFieldError(emailField)
            errorDialogTitleId = R.string.appointment_incorrect_format_title
            errorDialogMessageId = R.string.appointment_incorrect_emailformat_message
            errorGAFormatKey = "rdv_boutique_erreur_format_mail"
        }

        // Only format errors (phone or email) are sent to analytics; identity errors are not.
        if (errorGAFormatKey != null) AnalyticsManager.sendViewItem("nr", errorGAFormatKey, "boutique")

        // Each failing branch sets both ids together, so the result is either a full pair or null.
        return if (errorDialogTitleId != null && errorDialogMessageId != null) Pair<Int, Int>(errorDialogTitleId, errorDialogMessageId) else null
    }
}
