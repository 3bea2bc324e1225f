/*
 * Hosts the order list. It uses a secondary toolbar in the ORDER section, an OrdersFragment, and
 * home navigation enabled. The title resource is resolved from ItemKey.ORDERS on first request and
 * then cached in the inherited titleRes field.
 */
package com.orange.coreapps.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.data.init.ItemKey;
import com.orange.coreapps.util.OrderController;
import com.orange.coreapps.ui.BaseActivity2;

public class OrdersActivity extends BaseActivity2 {

    public static Intent newIntent(Context context) {
        return new Intent(context, OrdersActivity.class);
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.ORDER);
    }

    @Override
    protected Fragment createFragment() {
        return new OrdersFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance, including one recreated after a configuration change, gets its own
        // OrderController.
        orderController = new OrderController();
    }

    @Override
    public int getTitleRes() {
        // -1 marks an unresolved title. The first call looks it up and stores the result so later
        // calls skip the lookup; if the lookup itself yields -1, it is retried on every call.
        if (titleRes == -1) {
            titleRes = resolveTitleRes(ItemKey.ORDERS);
        }
        return titleRes;
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }
}
