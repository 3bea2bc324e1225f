/*
 * Shows one order's details. newIntent packs the order id and a from-request flag into the
 * "orderId" and "fromRequest" extras. The fragment comes from OrderDetailFragmentFactory. onCreate
 * gives the inherited orderController field a fresh OrderController after the base setup.
 */
package com.orange.coreapps.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.util.OrderController;
import com.orange.coreapps.ui.BaseActivity2;

public class OrderDetailActivity extends BaseActivity2 {

    public static Intent newIntent(Context context, String orderId, boolean fromRequest) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromRequest", fromRequest);
        return intent;
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.ORDER);
    }

    @Override
    protected Fragment createFragment() {
        // The factory takes no arguments, so the order id reaches the screen only through the
        // intent extras set in newIntent.
        return OrderDetailFragmentFactory.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so code the base runs inside its own onCreate does not
        // yet see this controller.
        orderController = new OrderController();
    }

    @Override
    public int getTitleRes() {
        // Returns -1, the value OrdersActivity treats as "not resolved yet", instead of a resource
        // id.
        return -1;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }
}
