/*
 * Floating form screen for bill parameters, launched without extras through newIntent or start. It
 * uses a secondary toolbar in the BILL_PARAMETER section and a new BillParametersFragment as
 * content.
 */
package com.orange.coreapps.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.coreapps.ui.bill.fragments.BillParametersFragment;

public class BillParametersFormActivity extends BaseFloatingActivity {

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the given context should be an Activity.
        context.startActivity(newIntent(context));
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, BillParametersFormActivity.class);
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.BILL_PARAMETER);
    }

    @Override
    protected Fragment createFragment() {
        return new BillParametersFragment();
    }
}
