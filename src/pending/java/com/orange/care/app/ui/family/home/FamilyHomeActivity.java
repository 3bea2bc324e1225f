/*
 * Navigation activity that shows the family home fragment as its pane, sets up the toolbar once
 * the base creation has run, and marks tab 4 as the active tab.
 */
package com.orange.care.app.ui.family.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.client.mobile.app.ui.NavigationActivity;
import shared.client.mobile.app.ui.family.home.FamilyHomeFragment;

public class FamilyHomeActivity extends NavigationActivity {

    /**
     * Explicit intent with no extras, since the pane needs no arguments.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FamilyHomeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setActiveTab(4);
    }

    @Override
    public Fragment onCreatePane() {
        return new FamilyHomeFragment();
    }
}
