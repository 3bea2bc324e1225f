/*
 * Pane activity whose only pane is a confirmation fragment, built from the message, the action
 * text and the contact-confirmation flag carried by the launching intent.
 */
package com.orange.care.app.ui.account;

import androidx.fragment.app.Fragment;

import shared.client.mobile.app.ui.account.ConfirmationFragment;
import shared.client.mobile.app.ui.account.PaneActivity;

/**
 * activity to confirm a value
 */
public class AccountConfirmationActivity extends PaneActivity {

    @Override
    public Fragment onCreatePane() {
        // A missing string extra is passed on as null, and a missing flag as false.
        return ConfirmationFragment.newInstance(
                getIntent().getStringExtra("bundle_key_message"),
                getIntent().getStringExtra("bundle_key_message_action"),
                getIntent().getBooleanExtra("bundle_is_contact_confirmation", false));
    }
}
