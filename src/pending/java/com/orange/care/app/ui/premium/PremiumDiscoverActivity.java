/*
 * Premium discovery screen. onCreate clears the root container's margins, sets the title and
 * builds a pane holding a PremiumDiscoverFragment. onClicLegal sends an analytics select-content
 * event and then opens PremiumLegalMentionsActivity.
 */
package com.orange.care.app.ui.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.orange.care.core.tools.analytics.AnalyticsManager;

import shared.mobile.base.app.screens.PaneActivity;
import shared.mobile.base.app.screens.premium.PremiumDiscoverFragment;
import com.orange.orangeetmoi.R;

public class PremiumDiscoverActivity extends PaneActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PremiumDiscoverActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootContainer = findViewById(R.id.root_container);
        // Runs after super.onCreate so that root_container exists. The cast needs the view's
        // parent to give it CoordinatorLayout params, or a ClassCastException is thrown.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rootContainer.getLayoutParams();
        // All four margins are set to zero, and the params are assigned back so the change takes
        // effect.
        params.setMargins(0, 0, 0, 0);
        rootContainer.setLayoutParams(params);
        setTitle(R.string.premium_discover_title);
        initPane();
    }

    @Override
    public Fragment onCreatePane() {

        return new PremiumDiscoverFragment();
    }

    public void onClicLegal(View v) {
        AnalyticsManager.INSTANCE.sendSelectContent(
                "footer",
                "mentions l\u00e9gales",
                "programme premium",
                "premium");
        // The analytics event is sent before the legal mentions screen starts.
        startActivity(PremiumLegalMentionsActivity.newIntent(this));
    }
}
