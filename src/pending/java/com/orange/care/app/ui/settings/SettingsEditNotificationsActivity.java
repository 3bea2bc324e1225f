/*
 * Notification settings screen that shows a NotificationSettingsFragment. Unlike the other screens
 * here, its factory starts the activity itself instead of returning an Intent.
 */
package com.orange.care.app.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.BaseActivity;
import shared.mobile.base.app.screens.settings.NotificationSettingsFragment;

public class SettingsEditNotificationsActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsEditNotificationsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public Fragment onCreatePane() {
        return new NotificationSettingsFragment();
    }

}
