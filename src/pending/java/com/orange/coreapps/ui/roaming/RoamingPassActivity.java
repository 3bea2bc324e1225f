/*
 * Hosts the roaming pass screen with a secondary toolbar in the ROAMING section and a fragment
 * from PassRoamingFragment.create(). It takes no intent extras, and its title comes from the
 * inherited defaultTitleRes. Its result and create overrides only delegate to the base class.
 */
package com.orange.coreapps.ui.roaming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.coreapps.ui.roaming.passroaming.PassRoamingFragment;

public class RoamingPassActivity extends BaseActivity2 {

    public static Intent newIntent(Context context) {
        return new Intent(context, RoamingPassActivity.class);
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.ROAMING);
    }

    @Override
    protected Fragment createFragment() {
        return PassRoamingFragment.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; results for fragments still reach them through super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the base setup, so all screen construction happens in BaseActivity2
        // and createFragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getTitleRes() {
        // The roaming section's title is not resolved here; the inherited default is returned
        // unchanged.
        return defaultTitleRes;
    }
}
