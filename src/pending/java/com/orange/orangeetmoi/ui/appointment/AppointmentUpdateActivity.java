/*
 * Hosts the appointment-update fragment; newIntent stores the reason as the title extra, but
 * onResume then sets a fixed confirmation string resource as the title.
 */
package com.orange.orangeetmoi.ui.appointment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.orange.orangeetmoi.R;

import common.app.base.ui.activity.SingleFragmentActivity;
import common.app.base.ui.util.IntentExtras;
import common.app.feature.ui.appointment.AppointmentUpdateFragment;

public class AppointmentUpdateActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context, String reason) {
        Intent intent = new Intent(context, AppointmentUpdateActivity.class);
        IntentExtras.putTitle(intent, reason);
        return intent;
    }

    @Override
    public Fragment onCreatePane() {
        return new AppointmentUpdateFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after super.onResume, so this string is the last title set by this
        // class.
        setTitle(R.string.appointment_confirmation);
    }

}
