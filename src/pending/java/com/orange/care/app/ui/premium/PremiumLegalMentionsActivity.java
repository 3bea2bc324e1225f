/*
 * Shows the premium legal mentions in a PremiumLegalMentionsFragment pane, with the title taken
 * from string resources.
 */
package com.orange.care.app.ui.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.mobile.base.app.screens.BaseActivity;
import shared.mobile.base.app.screens.premium.PremiumLegalMentionsFragment;
import com.orange.orangeetmoi.R;

public class PremiumLegalMentionsActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PremiumLegalMentionsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, once the base class has run its own setup.
        setTitle(R.string.premium_legal_mention_title);
    }

    @Override
    public Fragment onCreatePane() {
        return new PremiumLegalMentionsFragment();
    }
}
