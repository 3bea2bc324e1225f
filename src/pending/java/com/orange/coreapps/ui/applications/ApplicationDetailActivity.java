/*
 * Shows an application detail fragment with a NEVER toolbar style and no section, a back button, a
 * new OrderController set after the base onCreate, and the inherited default drawer position.
 */
package com.orange.coreapps.ui.applications;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.coreapps.util.OrderController;

public class ApplicationDetailActivity extends BaseActivity2 {
    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected Fragment createFragment() {
        return new ApplicationDetailFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderController is inherited, and each creation of the activity, including a recreation,
        // replaces it with a new instance.
        orderController = new OrderController();
    }

    @Override
    public int getNavPosition() {
        return defaultPosition;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
