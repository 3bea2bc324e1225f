/*
 * Builds an AccountConfirmationFragment from three intent extras: the message and action button
 * text, each null when absent, and the contact-confirmation flag, which defaults to false.
 */
package com.orange.care.account.ui

import androidx.fragment.app.Fragment

import app.modules.care.account.ui.AccountBaseActivity
import app.modules.care.account.ui.AccountConfirmationFragment

class AccountConfirmationActivity : AccountBaseActivity() {

    override fun onCreatePane(): Fragment {
        val message = intent.getStringExtra("bundle_key_message")
        val buttonText = intent.getStringExtra("bundle_key_message_action")
        val isContactConfirmation = intent.getBooleanExtra("bundle_is_contact_confirmation", false)
        return AccountConfirmationFragment.newInstance(message, buttonText, isContactConfirmation)
    }
}
