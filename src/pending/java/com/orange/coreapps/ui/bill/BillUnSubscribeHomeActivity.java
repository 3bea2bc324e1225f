/*
 * Floating screen hosting BillUnSubscribeFragment under a secondary toolbar in the BILL_E section.
 * newIntent builds a launch intent with no extras, and start launches it from the given context.
 */
package com.orange.coreapps.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;

public class BillUnSubscribeHomeActivity extends BaseFloatingActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BillUnSubscribeHomeActivity.class);
    }

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity context.
        context.startActivity(newIntent(context));
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.BILL_E);
    }

    @Override
    protected Fragment createFragment() {
        return new BillUnSubscribeFragment();
    }
}
