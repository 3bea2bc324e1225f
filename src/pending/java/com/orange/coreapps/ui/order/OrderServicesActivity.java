/*
 * Hosts OrderServicesFragment for one OrderServices value passed in the "services" extra. It has
 * no toolbar (style NEVER, no section) and returns -1 as its title. Like the other order screens,
 * it installs a new OrderController after the base onCreate.
 */
package com.orange.coreapps.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.data.order.OrderServices;
import com.orange.coreapps.util.OrderController;
import com.orange.coreapps.ui.BaseActivity2;

public class OrderServicesActivity extends BaseActivity2 {

    public static Intent newIntent(Context context, OrderServices services) {
        Intent intent = new Intent(context, OrderServicesActivity.class);
        // putExtra accepts this object only because OrderServices is Serializable or Parcelable;
        // changing that type breaks this call at compile time.
        intent.putExtra("services", services);
        return intent;
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER,null);
    }

    @Override
    protected Fragment createFragment() {
        return new OrderServicesFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the base class's own onCreate work runs before this
        // controller exists.
        orderController = new OrderController();
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

}
