/*
 * Builds the help screen as a single pane holding a new HelpFragment. newIntent packs the screen's
 * configuration into the Intent: a target element supplied by the caller plus a header key,
 * analytics page name and zone, and a type value that do not depend on the arguments.
 */
package com.orange.care.app.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.orange.care.app.data.summary.TargetElement;

import shared.mobile.base.app.screens.PaneActivity;
import shared.mobile.base.app.screens.HelpFragment;
import shared.mobile.base.common.NsruCipherHelper;

public class HelpActivity extends PaneActivity {

    public static Intent newIntent(Context context, TargetElement targetElement) {
        Intent intent = new Intent(context, HelpActivity.class);

        // Paramètres utilisés pour la configuration de l'écran Aide
        intent.putExtra("targetElementKey", targetElement);
        // The header key is read from the static NsruCipherHelper.view_help_header. Only the
        // target element changes from call to call.
        intent.putExtra("targetHeaderKey", NsruCipherHelper.view_help_header);
        // The page name and the page zone carry the same value for this screen.
        intent.putExtra("targetComscorePageName", "aide_et_contacts");
        intent.putExtra("targetComscorePageZone", "aide_et_contacts");
        // The type is stored as an int extra, so it has to be read back with getIntExtra.
        intent.putExtra("targetType", 1);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPane();
    }

    @Override
    public Fragment onCreatePane() {
        return new HelpFragment();
    }
}
