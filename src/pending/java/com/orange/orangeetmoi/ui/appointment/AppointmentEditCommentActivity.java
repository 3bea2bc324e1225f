/*
 * Hosts the appointment comment-editing fragment; newIntent stores the given text as the title
 * extra, and onResume refreshes the title after the superclass has resumed.
 */
package com.orange.orangeetmoi.ui.appointment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import common.app.base.ui.activity.SingleFragmentActivity;
import common.app.base.ui.util.IntentExtras;
import common.app.feature.ui.appointment.AppointmentEditCommentFragment;

public class AppointmentEditCommentActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context, String text) {
        Intent intent = new Intent(context, AppointmentEditCommentActivity.class);
        IntentExtras.putTitle(intent, text);
        return intent;
    }

    @Override
    public Fragment onCreatePane() {
        return new AppointmentEditCommentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, and always after super.onResume.
        updateTitle();
    }
}
