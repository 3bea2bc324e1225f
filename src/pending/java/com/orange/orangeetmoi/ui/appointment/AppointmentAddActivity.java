/*
 * Hosts the appointment-creation fragment in a single-fragment activity; newIntent packs a title
 * and a reason into the launch intent.
 */
package com.orange.orangeetmoi.ui.appointment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.app.base.ui.activity.SingleFragmentActivity;
import common.app.base.ui.util.IntentExtras;
import common.app.feature.ui.appointment.AppointmentAddFragment;

public class AppointmentAddActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context, String title, String reason) {
        Intent intent = new Intent(context, AppointmentAddActivity.class);

        IntentExtras.putTitle(intent, title);
        // The reason is stored under the literal key "arg_motif", so anything reading it must use
        // that exact key.
        intent.putExtra("arg_motif", reason);

        return intent;
    }

    @Override
    public Fragment onCreatePane() {
        return new AppointmentAddFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
