/*
 * Hosts the offer section screen. The factory builds a plain intent with no extras. The
 * BaseActivity2 overrides give a primary-style toolbar tied to the OFFER section, an OfferFragment
 * as content, and the inherited default title.
 */
package com.orange.coreapps.ui.offer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;

public class OfferActivity extends BaseActivity2 {

    public static Intent newIntent(Context context) {
        return new Intent(context, OfferActivity.class);
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        // Primary style pairs with the OFFER section, unlike the secondary style used by the order
        // and roaming screens.
        return new ToolbarConfig(ActionBarStyle.PRIMARY, ActionBarSection.OFFER);
    }

    @Override
    protected Fragment createFragment() {
        return new OfferFragment();
    }

    @Override
    public int getTitleRes() {
        return defaultTitleRes;
    }
}
