/*
 * Floating screen hosting BillSubscribeHomeFragment under a secondary toolbar in the BILL_E
 * section. newIntent and start record as a boolean extra whether the launch came from home, and
 * back presses are logged after the base handling.
 */
package com.orange.coreapps.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.coreapps.util.Logger;

public class BillSubscribeHomeActivity extends BaseFloatingActivity {

    public static Intent newIntent(Context context, boolean isFromHome) {
        Intent intent = new Intent(context, BillSubscribeHomeActivity.class);
        // The flag is stored under "param_from_home", and both factories require it, so every
        // launch through them carries an explicit value.
        intent.putExtra("param_from_home", isFromHome);
        return intent;
    }

    public static void start(Context context, boolean isFromHome) {
        context.startActivity(newIntent(context, isFromHome));
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY,ActionBarSection.BILL_E);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The log entry is written after super.onBackPressed has returned, so it appears even when
        // the base handling has already begun finishing the activity.
        Logger.log("BillSubscribeHomeAct", "onBackPressed");
    }

    @Override
    protected Fragment createFragment() {
        return new BillSubscribeHomeFragment();
    }
}
