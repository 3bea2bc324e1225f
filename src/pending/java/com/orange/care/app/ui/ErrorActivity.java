/*
 * Shows an error pane built from the title and message extras that createIntent puts into the
 * intent. onCreate reads both extras before calling super.onCreate. The title falls back to
 * generic_error_title when none was given, and onCreatePane passes the stored message to
 * PaneFactory.
 */
package com.orange.care.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import lib.core.base.feature.ui.PaneFactory;
import lib.core.base.feature.ui.BaseActivity;
import com.orange.orangeetmoi.R;

public class ErrorActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_TITLE = "extra_title";

    public String message;

    public static Intent createIntent(final Context context, final String title, final String message) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intents from createIntent always carry both extras, even when their values are null, and
        // getExtras() relies on that.
        setTitle(getIntent().getExtras().getString(EXTRA_TITLE) == null ? getString(R.string.generic_error_title) : getIntent().getExtras().getString(EXTRA_TITLE));
        message = getIntent().getExtras().getString(EXTRA_MESSAGE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment onCreatePane() {
        return PaneFactory.createErrorPane(message);
    }
}
