package com.orange.care.account.ui.appointment.newappointment

import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import app.common3.CommonUtils

/**
 * Step 2 of the appointment flow: the phone number (required) and e-mail (optional) of the
 * customer, kept on [NewAppointmentMainActivity] for the summary step.
 */
class NewAppointmentContactDetailsFragment : BaseFragment() {

    private lateinit var mainActivity: NewAppointmentMainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.new_appointment_contact_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = requireActivity() as NewAppointmentMainActivity
        mainActivity.setCurrentStep(2)

        val etPhone: EditText = view.findViewById(ViewIds.new_appointment_contact_details_et_phone)
        val etEmail: EditText = view.findViewById(ViewIds.new_appointment_contact_details_et_email)
        val cbReminder: CheckBox = view.findViewById(ViewIds.new_appointment_contact_details_cb_reminder)
        etPhone.setText(mainActivity.getPhoneNumber())
        etEmail.setText(mainActivity.getEmail())
        cbReminder.isChecked = mainActivity.isReminderRequested()

        view.findViewById<Button>(ViewIds.new_appointment_contact_details_bt_back).setSafeOnClickListener {
            mainActivity.supportFragmentManager.popBackStack()
        }
        view.findViewById<Button>(ViewIds.new_appointment_contact_details_bt_validate).setSafeOnClickListener {
            val phone = etPhone.text.toString().trim()
            val email = etEmail.text.toString().trim()
            if (!CommonUtils.isValidPhoneNumber(phone)) {
                etPhone.error = getString(StringIds.appointment_contact_details_phone_error)
                return@setSafeOnClickListener
            }
            if (email.isNotEmpty() && !CommonUtils.isValidEmail(email)) {
                etEmail.error = getString(StringIds.appointment_contact_details_email_error)
                return@setSafeOnClickListener
            }
            mainActivity.setContactDetails(phone, email.ifEmpty { null }, cbReminder.isChecked && email.isNotEmpty())
            // Step 3: the summary, pushed like the contact step so that back returns here.
            mainActivity.supportFragmentManager
                .beginTransaction()
                .replace(
                    ViewIds.fragment_container,
                    NewAppointmentSummaryFragment(),
                    NewAppointmentSummaryFragment::class.java.name
                )
                .addToBackStack(NewAppointmentSummaryFragment::class.java.name)
                .setReorderingAllowed(true)
                .commit()
        }
    }
}
