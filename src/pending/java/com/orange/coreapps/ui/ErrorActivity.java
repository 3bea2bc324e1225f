/*
 * Shows an error screen whose title and message travel as intent extras. createIntent packs them,
 * and onCreate reads them back before calling the base onCreate. createContentFragment then hands
 * the stored message to ErrorFragment.
 */
package com.orange.coreapps.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.manager.policy.ActionBarStyle;
import com.orange.coreapps.manager.policy.ToolbarConfig;
import com.orange.orangeetmoi.R;

public class ErrorActivity extends BaseFloatingActivity {

    private String message;

    public static Intent createIntent(Context context, String title, String message) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("extra_message", message);
        intent.putExtra("extra_title", title);
        return intent;
    }

    @Override
    protected ToolbarConfig getCachePolicy() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing or null title extra falls back to the generic_error_title string. getExtras()
        // is read directly, so the intent is expected to carry extras, as createIntent always adds
        // two.
        String title = getIntent().getExtras().getString("extra_title") == null ? getString(R.string.generic_error_title) : getIntent().getExtras().getString("extra_title");
        String displayedMessage = getIntent().getExtras().getString("extra_message");
        setTitle(title);
        // The field is set before super.onCreate runs. createContentFragment reads it, so it must
        // already hold the message then.
        message = displayedMessage;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createContentFragment() {
        return ErrorFragment.create(message);
    }
}
