/*
 * Hosts TBDOfferFragment with no toolbar: the style is NEVER and no section is given. The caller's
 * title travels only as the "arg_title" extra, which this class itself never reads.
 */
package com.orange.coreapps.ui.offer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;

public class OfferTBDActivity extends BaseActivity2 {

    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, OfferTBDActivity.class);
        // The "arg_title" key is the only link to whoever reads this value, so renaming it on one
        // side alone loses the title; a null title is stored as given.
        intent.putExtra("arg_title", title);
        return intent;
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER,null);
    }

    @Override
    protected Fragment createFragment() {
        return new TBDOfferFragment();
    }

    @Override
    public int getTitleRes() {
        return defaultTitleRes;
    }
}
