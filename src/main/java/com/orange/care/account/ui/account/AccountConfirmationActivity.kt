/*
 * Shows a ValidationSuccessFragment built from the message, action and contact-confirmation flag
 * passed in the launching intent.
 */
package com.orange.care.account.ui.account

import androidx.fragment.app.Fragment
import account.validation.CloseOnBackActivity
import account.validation.ValidationSuccessFragment

class AccountConfirmationActivity : CloseOnBackActivity() {

    companion object {}

    override fun onCreatePane(): Fragment {

        val message = intent.getStringExtra("bundle_key_message")
        val action = intent.getStringExtra("bundle_key_message_action")
        // The flag defaults to false when the intent lacks it.
        val isContactConfirmation = intent.getBooleanExtra("bundle_is_contact_confirmation", false)

        return ValidationSuccessFragment.newInstance(message, action, isContactConfirmation)
    }
}
