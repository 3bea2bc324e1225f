/*
 * Floating screen with a secondary toolbar in the BILL_E section and a new
 * BillSubscribeFormFragment as content. It declares no intent factory, so callers build the intent
 * themselves.
 */
package com.orange.coreapps.ui.bill;

import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarSection;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.coreapps.ui.bill.fragments.BillSubscribeFormFragment;

public class BillSubscribeFormActivity extends BaseFloatingActivity {

    @Override
    protected ToolbarConfig createToolbarConfig() {
        // This is the same BILL_E section that the subscribe and unsubscribe home screens use.
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.BILL_E);
    }

    @Override
    protected Fragment createFragment() {
        return new BillSubscribeFormFragment();
    }
}
